/*
 * A RecyclerView that sets itself up from its XML constructor with a one-column grid and its own
 * AiSongListAdapter, and hands setSongs() on to that adapter.
 */
package com.belbevio.muse.desktop.ui.base.dialog.ai;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.bean.media.Song;

import java.util.List;

public class AiSongListView extends RecyclerView {
    private AiSongListAdapter adapter;

    public AiSongListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupList(context);
    }

    private void setupList(Context context) {
        setHasFixedSize(true);
        // No item animator, so full redraws from setSongs() happen without animation.
        setItemAnimator(null);

        setLayoutManager(new GridLayoutManager(context, 1));
        adapter = new AiSongListAdapter(context);
        setAdapter(adapter);
    }

    public void setSongs(List<Song> songs) {
        adapter.setSongs(songs);
    }
}
