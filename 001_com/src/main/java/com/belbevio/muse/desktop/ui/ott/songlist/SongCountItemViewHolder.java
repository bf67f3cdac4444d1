/*
 * Shows one song as a list row with its title, singer, a formatted play count with an icon, and a
 * download icon, and sends taps on the row, the download icon and the more button to a
 * SongListAdapter.ItemListener. The constructor finds each view once and wires the three click
 * handlers. bind then stores the song and listener that those handlers read, so a tap does nothing
 * until bind has run with both non-null. A null song hides the row, and the next non-null bind
 * makes it visible again.
 */
package com.belbevio.muse.desktop.ui.ott.songlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.view.recyclerview.SongViewHolder;
import com.belbevio.muse.desktop.ui.base.main.songlist.SongListAdapter;
import com.huiaichang.sdm.desktop.R;

public class SongCountItemViewHolder extends SongViewHolder {
    private View rootView;
    private TextView songNameView;
    private TextView singerNameView;

    private TextView countTextView;

    private ImageView downloadImageView;
    private View moreView;
    private View countIconView;

    private SongListAdapter.ItemListener listener;
    private Song song;

    public static SongCountItemViewHolder create(ViewGroup parentView, int layoutId) {
        // attachToRoot is false so that RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parentView.getContext()).inflate(layoutId, parentView, false);
        return new SongCountItemViewHolder(view);
    }

    public SongCountItemViewHolder(View itemView) {
        super(itemView);
        rootView = itemView.findViewById(R.id.root_view);
        itemView.setOnClickListener(v -> onItemClick(itemView, v));
        songNameView = itemView.findViewById(R.id.text_song_name);
        singerNameView = itemView.findViewById(R.id.text_song_singer_name);
        // The device check runs once per holder, so the singer colour is fixed for the holder's
        // lifetime and is never reset in bind.
        if (FeatureFlags.isOnePlusDevice()){
            singerNameView.setTextColor(itemView.getResources().getColor(R.color.color_969696));
        }
        countTextView = itemView.findViewById(R.id.text_song_count);
        downloadImageView = itemView.findViewById(R.id.image_download);
        downloadImageView.setOnClickListener(v -> onDownloadClick(itemView, v));
        moreView = itemView.findViewById(R.id.image_more);
        moreView.setOnClickListener(v -> onMoreClick(itemView, v));
        countIconView = itemView.findViewById(R.id.image_count);
    }

    private void onMoreClick(View itemView, View v) {
        if (listener != null && song != null) {
            // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) while the item is removed
            // or waiting for layout, and that value is passed on as is.
            listener.onSongItemClick(getAdapterPosition(), song, itemView);
        }
    }

    private void onDownloadClick(View itemView, View v) {
        if (listener != null && song != null) {
            listener.onSongAdvertClick(song, itemView);
        }
    }

    private void onItemClick(View itemView, View v) {
        if (listener == null || song == null) {
            return;
        }
        // Cloud songs go to the same advert callback as the download icon. Every other song opens
        // the menu.
        if (song.isInCloud()) {
            listener.onSongAdvertClick(song, itemView);
        } else {
            listener.onSongMenuClick(song, itemView);
        }
    }


    @Override
    public void bind(Song song, int pos, SongListAdapter.ItemListener listener) {
        this.song = song;
        this.listener = listener;
        // The fields are assigned before this check, so a null song also clears the song the click
        // handlers use. The old texts stay in the views while the row is hidden.
        if (song == null) {
            if (itemView.getVisibility() == View.VISIBLE) {
                itemView.setVisibility(View.GONE);
            }
            return;
        }
        songNameView.setText(song.getMediaName());
        singerNameView.setText(song.getSingerName());
        // The count is substituted into the song_click_count format string, for example count 5
        // fills its placeholder with 5.
        countTextView.setText(String.format(itemView.getResources().getString(R.string.song_click_count), song.count));

        // INVISIBLE keeps the icon's space so the row layout stays the same. Only INVISIBLE is
        // switched back to VISIBLE, so an icon that starts GONE stays GONE.
        if (song.isInCloud() && !FeatureFlags.preferNewApi) {
            if (downloadImageView.getVisibility() == View.INVISIBLE) {
                downloadImageView.setVisibility(View.VISIBLE);
            }
            // A cloud song that is also from local storage gets the file-not-exist icon instead of
            // the download icon.
            if (song.isFromLocal()) {
                downloadImageView.setImageResource(R.drawable.ott_ic_file_not_exist);
            } else {
                downloadImageView.setImageResource(R.drawable.ott_ic_download);
            }
        } else {
            if (downloadImageView.getVisibility() == View.VISIBLE) {
                downloadImageView.setVisibility(View.INVISIBLE);
            }

        }
        // The count and its icon are hidden together with GONE, freeing their space. For example
        // count 0 hides both and count 3 shows "3" with the icon.
        if (song.count < 1) {
            if (countTextView.getVisibility() == View.VISIBLE) {
                countTextView.setVisibility(View.GONE);
            }
            if (countIconView.getVisibility() == View.VISIBLE) {
                countIconView.setVisibility(View.GONE);
            }
        } else {
            if (countTextView.getVisibility() == View.GONE) {
                countTextView.setVisibility(View.VISIBLE);
            }
            if (countIconView.getVisibility() == View.GONE) {
                countIconView.setVisibility(View.VISIBLE);
            }
        }

        // This is needed because a recycled holder may have been hidden by an earlier null bind.
        if (itemView.getVisibility() == View.GONE) {
            itemView.setVisibility(View.VISIBLE);
        }
    }
}
