/*
 * Shows songs as rows with a 1-based index, song name and singer name. onCreateViewHolder()
 * inflates each row and caches its three text views, onBindViewHolder() fills them by position,
 * and setSongs() replaces the list and redraws every row.
 */
package com.belbevio.muse.desktop.ui.base.dialog.ai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.bean.media.Song;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class AiSongListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty and setSongs() never stores null, so getItemCount() and bindSong() can read it
     * without a null check.
     */
    private List<Song> songs = new ArrayList<>();
    private AiSongListAdapterListener listener = null;

    public interface AiSongListAdapterListener {
    }

    class SongViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled by createSongViewHolder() right after construction, not by the constructor.
         */
        private TextView indexView, nameView, singerView;

        SongViewHolder(View view) {
            super(view);
        }
    }

    public AiSongListAdapter(Context context) {
        this.context = context;
    }

    private void onSongItemClick(SongViewHolder holder, View view) {
        onSongClicked(holder);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSongViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder() only ever returns SongViewHolder.
        bindSong((SongViewHolder) holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void bindSong(SongViewHolder holder, int position) {
        // A position past the list end leaves the row's old text in place.
        if (position < songs.size()) {
            Song song = songs.get(position);

            // Shown 1-based: position 0 displays "1".
            holder.indexView.setText(String.valueOf(position + 1));
            holder.nameView.setText(song.name);
            holder.singerView.setText(song.getSingerName());
        }
    }

    public void setSongs(List<Song> songs) {
        // A null list becomes a new empty list. Any other list is held by reference, so later
        // changes to it show on the next bind.
        this.songs = songs == null ? new ArrayList<>() : songs;
        notifyDataSetChanged();
    }

    private void onSongClicked(SongViewHolder holder) {
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public SongViewHolder createSongViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_song_list_view_item, parent, false);
        SongViewHolder holder = new SongViewHolder(view);
        holder.indexView = view.findViewById(R.id.textview_index);
        holder.nameView = view.findViewById(R.id.textview_song);
        holder.singerView = view.findViewById(R.id.textview_singer);
        // The listener is attached once per holder, so rebinding to a new position does not add
        // another.
        view.setOnClickListener(v -> onSongItemClick(holder, v));
        return holder;
    }
}
