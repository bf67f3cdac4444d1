/*
 * Displays a playlist advert row in a song list, inflating the tradition layout in legacy or trial
 * mode and the ott layout otherwise. A click on the row or on the advert image reports the bound
 * song to the listener's onSongMenuClick. Focus changes show or hide the background image. bind
 * must run before any click, since it sets both the listener and the song.
 */
package com.belbevio.muse.desktop.ui.ott.playlist;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.media.PlaylistAdvertMedia;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.view.recyclerview.SongViewHolder;
import com.belbevio.muse.desktop.ui.base.main.songlist.SongListAdapter;
import com.huiaichang.sdm.desktop.R;

import java.io.File;

public class PlaylistAdvertViewHolder extends SongViewHolder {

  private SongListAdapter.ItemListener listener;

  private Song song;

  private ImageView backgroundImage;

  private ImageView advertImage;

  public static PlaylistAdvertViewHolder create(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(
            FeatureFlags.isLegacyOrTrialMode() ?
                R.layout.tradition_song_list_playlist_advert_item_view
                : R.layout.ott_song_list_playlist_advert_item_view,
            parent,
            false);
    return new PlaylistAdvertViewHolder(view);
  }

  public PlaylistAdvertViewHolder(View itemView) {
    super(itemView);
    // Both click handlers pass itemView, not the view that was clicked, so the listener gets the
    // row either way.
    itemView.setOnClickListener(view -> onItemClick(itemView, view));
    itemView.setOnFocusChangeListener((view, hasFocus) -> onFocusChanged(view, hasFocus));
    backgroundImage = itemView.findViewById(R.id.playlist_advert_image_bg);
    advertImage = itemView.findViewById(R.id.playlist_advert_image_advert);
    advertImage.setOnClickListener(view -> onAdvertClick(itemView, view));
  }

  private void onAdvertClick(View itemView, View view) {
    listener.onSongMenuClick(song, itemView);
  }

  private void onFocusChanged(View view, boolean hasFocus) {
    if (hasFocus) {
      // The null checks cover a layout without the background view, where findViewById returns
      // null.
      if (backgroundImage != null) {
        backgroundImage.setVisibility(View.VISIBLE);
      }
    } else {
      if (backgroundImage != null) {
        backgroundImage.setVisibility(View.GONE);
      }
    }
  }

  private void onItemClick(View itemView, View view) {
    listener.onSongMenuClick(song, itemView);
  }

  @Override
  public void bind(Song song, int position, SongListAdapter.ItemListener listener) {
    this.listener = listener;
    this.song = song;
    // Cleared first because holders are reused, so a row without a valid file does not show an
    // earlier row's image.
    advertImage.setImageDrawable(null);
    if (song instanceof PlaylistAdvertMedia) {
      PlaylistAdvertMedia media = (PlaylistAdvertMedia) song;
      // For other songs, or when the file is missing or not a regular file, advertImage stays
      // cleared.
      File file = new File(media.playlistAdvertImage);
      if (file.exists() && file.isFile()) {
        Uri uri = Uri.fromFile(file);
        advertImage.setImageURI(uri);
      }
    }
  }
}
