/*
 * Shows search results as numbered rows in a RecyclerView, each with a name, a singer and a marker
 * for songs already in the cloud. The selection is stored in the Song objects themselves.
 * selectSong sets isSelected on every song in the current list, and both bind and the focus
 * listener read that flag to choose each row's background. A click passes the row's last bound
 * song to the listener given at construction.
 */
package com.belbevio.muse.desktop.ui.ott.setting.pubplay;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.Logger2;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty. setSongs keeps the given list itself, so selectSong changes the isSelected
     * flags on the caller's Song objects.
     */
    private List<Song> songs = new ArrayList<>();

    private OnSongClickListener clickListener;

    public interface OnSongClickListener {
        void onClick(Song song);
    }

    public SongAdapter(OnSongClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SongViewHolder) holder).bind(songs.get(position), position);
    }

    /**
     * Marks each song whose id equals songId and clears the flag on all others in the same pass. A
     * null songId matches songs whose id is null. Every row is then redrawn so the backgrounds
     * update.
     */
    public void selectSong(String songId) {
        for (Song song : songs) {
            song.isSelected = TextUtils.equals(song.id, songId);
        }

        notifyDataSetChanged();
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger2.log("onCreateViewHolder");
        return new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ott_pub_play_song_item_layout, parent, false), clickListener);
    }

    public static class SongViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private Song currentSong;
        private MuseTextView nameText;
        private MuseTextView singerText;
        private View downloadIcon;

        public SongViewHolder(View rootView, OnSongClickListener listener) {
            super(rootView);

            this.rootView = rootView;

            this.nameText = rootView.findViewById(R.id.text_song_name);
            this.singerText = rootView.findViewById(R.id.text_singer_name);

            this.downloadIcon = rootView.findViewById(R.id.image_download);

            // Both listeners act on whichever song bind stored last, not on the song present when
            // the holder was created.
            rootView.setOnFocusChangeListener((v, hasFocus) -> this.onFocusChanged(rootView, v, hasFocus));
            rootView.setOnClickListener(v -> onItemClick(listener, v));
        }

        /**
         * Focus always shows the highlight. On losing focus isSelected decides the
         * background, as in bind.
         */
        private void onFocusChanged(View rootView, View v, boolean hasFocus) {
            if (hasFocus) {
                rootView.setBackgroundResource(R.drawable.ott_bg_item_selected);
            } else {
                if (currentSong.isSelected) {
                    rootView.setBackgroundResource(R.drawable.ott_bg_item_selected);
                } else {
                    rootView.setBackgroundResource(R.color.transparent);
                }
            }
        }

        private void onItemClick(OnSongClickListener listener, View view) {
            // currentSong is null before the first bind, and a click at that point does nothing.
            if (listener != null && currentSong != null) {
                listener.onClick(currentSong);
            }
        }

        public void bind(Song song, int position) {
            this.currentSong = song;
            // Numbering starts at 1: position 2 with name "X" shows "3. X".
            this.nameText.setText(String.format("%d. %s", position + 1, song.name));
            this.singerText.setText(song.getSingerName());

            // Both branches are needed because holders are reused. Without the else branch, a row
            // bound earlier to a selected song would keep its highlight.
            if (song.isSelected) {
                this.rootView.setBackgroundResource(R.drawable.ott_bg_item_selected);
            } else {
                this.rootView.setBackgroundResource(R.color.transparent);
            }

            this.downloadIcon.setVisibility(song.isInCloud() ? View.VISIBLE : View.GONE);
        }
    }
}
