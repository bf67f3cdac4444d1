/*
 * Base holder for song rows: each subclass fills its item view in bind from a Song, its adapter
 * position and the SongListAdapter listener.
 */
package com.belbevio.muse.desktop.common.view.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.ui.base.main.songlist.SongListAdapter;

public abstract class SongViewHolder extends RecyclerView.ViewHolder {
    public SongViewHolder(@NonNull View itemView) {
        super(itemView);
    }
    public abstract void bind(Song song, int position, SongListAdapter.ItemListener listener);
}
