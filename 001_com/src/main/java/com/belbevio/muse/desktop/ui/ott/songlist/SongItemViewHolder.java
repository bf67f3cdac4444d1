/*
 * Shows one song as a list row with its title, an optional one-letter language label, the singer
 * and a download icon, and sends taps to a SongListAdapter.ItemListener. The constructor finds the
 * views and wires taps on the row, the download icon and the more button. bind stores the song and
 * listener those handlers check, so a tap does nothing before a non-null bind. The language label
 * appears only when songConfig.ui.showLang is set, and a null song hides the whole row until a
 * later non-null bind.
 */
package com.belbevio.muse.desktop.ui.ott.songlist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.view.recyclerview.SongViewHolder;
import com.belbevio.muse.desktop.ui.base.main.songlist.SongListAdapter;
import com.huiaichang.sdm.desktop.R;

public class SongItemViewHolder extends SongViewHolder {
    private TextView songNameView;
    private TextView songLangView;
    private TextView singerNameView;
    private ImageView downloadImageView;

    private SongListAdapter.ItemListener listener;
    private Song song;

    public static SongItemViewHolder create(ViewGroup parentView, int layoutId) {
        View view = LayoutInflater.from(parentView.getContext()).inflate(layoutId, parentView, false);
        return new SongItemViewHolder(view);
    }

    public SongItemViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> onItemClick(itemView, v));
        songNameView = itemView.findViewById(R.id.song_text_song_name);

        songLangView = itemView.findViewById(R.id.song_text_song_lang);
        // The label is made visible only here and is never hidden again, so the flag is read in
        // effect once per holder for visibility.
        if (FeatureFlags.songConfig.ui.showLang) {
            songLangView.setVisibility(View.VISIBLE);
        }

        singerNameView = itemView.findViewById(R.id.song_text_singer_name);
        if (FeatureFlags.isOnePlusDevice()){
            singerNameView.setTextColor(itemView.getResources().getColor(R.color.color_969696));
        }
        downloadImageView = itemView.findViewById(R.id.song_image_download);
        downloadImageView.setOnClickListener(v -> onDownloadClick(itemView, v));
        // The more button is not kept in a field because its click listener is its only use.
        itemView.findViewById(R.id.song_image_more).setOnClickListener(v -> onMoreClick(itemView, v));
    }

    private void onMoreClick(View itemView, View v) {
        if (listener != null && song != null) {
            // Reports the current adapter position, which is NO_POSITION (-1) if the item is being
            // removed.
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
        // Cloud songs go to the advert callback, the same as a tap on the download icon. Other
        // songs open the menu.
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
        if (song == null) {
            // Unlike the count holder, this sets GONE unconditionally. The earlier texts remain in
            // the views.
            itemView.setVisibility(View.GONE);
            return;
        }

        // With the debug flag on, every bind forces the row to 244dp, converted to pixels for this
        // device. This changes the existing LayoutParams object in place.
        if (FeatureFlags.isDebugFlag()){
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = DensityUtils.dpToPx(itemView.getContext(),244);
            itemView.setLayoutParams(layoutParams);
        }

        // Restores a row hidden by an earlier null bind before it is filled.
        if (itemView.getVisibility() == View.GONE) {
            itemView.setVisibility(View.VISIBLE);
        }
        songNameView.setText(song.getMediaName());
        // When the flag is off, the label is never written and keeps its layout text.
        if (FeatureFlags.songConfig.ui.showLang) {
            if (!TextUtils.isEmpty(song.lang)) {
                // Only the first character of the language is shown, e.g. "abc" shows as "a". An
                // empty or null lang clears the label.
                songLangView.setText(song.lang.substring(0, 1));
            } else {
                songLangView.setText("");
            }
        }
        singerNameView.setText(song.getSingerName());
        // The icon shows only for cloud songs and only while preferNewApi is off. A local cloud
        // song shows the file-not-exist icon. Hiding uses INVISIBLE so the row keeps its width.
        if (song.isInCloud() && !FeatureFlags.preferNewApi) {
            if (downloadImageView.getVisibility() == View.INVISIBLE) {
                downloadImageView.setVisibility(View.VISIBLE);
            }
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
    }
}
