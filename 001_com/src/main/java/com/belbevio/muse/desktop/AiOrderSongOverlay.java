package com.belbevio.muse.desktop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbevio.muse.desktop.common.bean.media.Song;
import com.bumptech.glide.Glide;
import com.huiaichang.sdm.desktop.R;

import java.util.List;

/**
 * The strip over the main screen that shows what the voice assistant found or did: a line of text
 * or notice, or the songs it found (which of how many). It stays until dismissed or replaced.
 */
public class AiOrderSongOverlay {
    private final LinearLayout layout;
    private final TextView titleView;
    private final TextView contentView;
    private final ImageView coverView;

    public AiOrderSongOverlay(Context context, FrameLayout parent) {
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.drawable.ott_bg_dialog_transparent);
        titleView = new TextView(context, null, 0, R.style.OttText);
        contentView = new TextView(context, null, 0, R.style.OttText);
        coverView = new ImageView(context);
        coverView.setVisibility(View.GONE);
        layout.addView(coverView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(titleView);
        layout.addView(contentView);
        layout.setVisibility(View.GONE);
        if (parent != null) {
            parent.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void showText(String text) {
        show("", text);
    }

    public void showNotice(String notice) {
        show(notice, "");
    }

    /** index is the position of the first song shown among total results; top marks ordering to the top. */
    public void showSongs(List<Song> songs, int index, int total, boolean top) {
        StringBuilder names = new StringBuilder();
        if (songs != null) {
            for (int i = 0; i < songs.size(); i++) {
                names.append(index + i + 1).append(". ").append(songs.get(i).getMediaName()).append('\n');
            }
        }
        show(layout.getContext().getString(top ? R.string.ai_song_list_top : R.string.ai_song_list, total),
                names.toString().trim());
    }

    public void dismiss() {
        layout.setVisibility(View.GONE);
    }

    public void hide() {
        dismiss();
    }

    /** A line that tells what the assistant is doing (e.g. the song being ordered). */
    public void showInfo(String info) {
        showNotice(info);
    }

    public void update(List<Song> songs, int index, int total, boolean top) {
        showSongs(songs, index, total, top);
    }

    /** The cover of the song the assistant found; an empty url hides it. */
    public void setCover(String coverUrl) {
        if (coverUrl == null || coverUrl.isEmpty()) {
            coverView.setVisibility(View.GONE);
            return;
        }
        Glide.with(coverView).load(coverUrl).into(coverView);
        coverView.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
    }

    public void show(String coverUrl) {
        setCover(coverUrl);
    }

    private void show(String title, String content) {
        titleView.setText(title);
        titleView.setVisibility(title.isEmpty() ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        contentView.setVisibility(content.isEmpty() ? View.GONE : View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
    }
}
