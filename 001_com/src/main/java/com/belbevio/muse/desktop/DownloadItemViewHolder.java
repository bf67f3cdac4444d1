/*
 * Renders one row of a download list and turns its buttons into listener calls that depend on the
 * row's download state. The static factory picks one of two layouts by a feature-mode check and
 * passes the inflated view to the constructor. The constructor looks up the child views and
 * attaches the click handlers once. bindMedia stores the Media in a field that those handlers read
 * later, fills the text fields, then delegates to updateDownloadState. That method shows either
 * progress figures or a status prompt and rewires the remote-control focus chain to match the
 * visible controls.
 */
package com.belbevio.muse.desktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belbevio.muse.desktop.common.bean.media.Media;
import com.huiaichang.sdm.desktop.R;

public class DownloadItemViewHolder extends MediaViewHolder {

  private       TextView    orderText;
  private       TextView    songNameText;
  private       TextView    singerNameText;
  private       ImageView   pauseButton;
  private       ImageView   deleteButton;
  private       ProgressBar progressBar;
  private       TextView    downloadStatusText;
  private       TextView    fullSizeText;
  private       TextView    downloadSpeedText;

  /**
   * The Media last bound. The click handlers read it at click time, so it is null before the first
   * bind and again after a null bind.
   */
  private       Media       media;

  /**
   * Listeners are attached here once per view, not on each bind. Each lambda captures the listener
   * passed in and reads the current media field when clicked, so a recycled holder needs no
   * re-registration.
   */
  public DownloadItemViewHolder(View itemView,
                                MuseRequestManager requestManager,
                                MediaListAdapter.MediaActionListener listener) {
    super(itemView, requestManager, listener);
    orderText = itemView.findViewById(R.id.text_order);
    songNameText = itemView.findViewById(R.id.text_song_name);
    singerNameText = itemView.findViewById(R.id.text_song_singer_name);
    pauseButton = itemView.findViewById(R.id.image_pause);
    pauseButton.setOnClickListener(v -> onPauseClick(listener, v));
    deleteButton = itemView.findViewById(R.id.image_delete);
    deleteButton.setOnClickListener(v -> onDeleteClick(listener, v));
    progressBar = itemView.findViewById(R.id.download_progress);
    downloadStatusText = itemView.findViewById(R.id.text_download_status);
    downloadStatusText.setOnClickListener(v -> onDownloadClick(listener, v));
    fullSizeText = itemView.findViewById(R.id.text_full_size);
    downloadSpeedText = itemView.findViewById(R.id.text_download_speed);


  }

  public static DownloadItemViewHolder create(ViewGroup parent,
                                              MuseRequestManager requestManager,
                                              MediaListAdapter.MediaActionListener listener) {
    // Legacy/trial mode selects the tradition layout, otherwise the ott one. Both layouts must
    // define every id the constructor looks up and wires a listener to, or setOnClickListener is
    // called on null.
    int layoutRes = FeatureFlags.isLegacyOrTrialMode() ?
      R.layout.tradition_orderlist_download_item_view :
      R.layout.ott_orderlist_download_item_view;
    View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    return new DownloadItemViewHolder(itemView, requestManager, listener);
  }

  @Override
  public void bindMedia(Media media, int position) {
    this.media = media;
    // A null item hides the row with INVISIBLE, which keeps its space in the list. The assignment
    // above still clears the field, so click handlers that check media do nothing for this row.
    if (media == null) {
      itemView.setVisibility(View.INVISIBLE);
      return;
    }
    itemView.setVisibility(View.VISIBLE);

    // Positions are zero-based, so position 0 reads "1." and position 9 reads "10.".
    orderText.setText(String.format("%s.", String.valueOf(position + 1)));
    songNameText.setText(media.getMediaName());
    // The singer name is shown only for songs or user MVs with a non-empty singer list. Every
    // other case blanks the field, so a recycled row never keeps the previous singer.
    if (media.getSingers() != null &&
      !media.getSingers().isEmpty() &&
      (media.isSong() || media.isUserMv())) {
      singerNameText.setText(media.getSingerName());
    } else {
      singerNameText.setText("");
    }
    updateDownloadState(media);
  }

  // 下载状态：1 下载中，2 下载失败，3 已暂停
  private void updateDownloadState(Media d) {
    // A status other than 1, 2 or 3 matches no case and leaves the progress, texts and focus ids
    // as the previous bind left them. Only the pause button's visibility below is still updated.
    switch (d.getDownloadStatus()) {
      case 1: {
        progressBar.setProgress(d.getDownloadProgress());
        downloadStatusText.setText("");
        downloadStatusText.setVisibility(View.GONE);
        fullSizeText.setText(d.getFullSize());
        downloadSpeedText.setText(d.getDownloadSpeed());
        fullSizeText.setVisibility(View.VISIBLE);
        downloadSpeedText.setVisibility(View.VISIBLE);

        // The status text is gone in this state, so focus runs row → pause → delete and back.
        itemView.setNextFocusRightId(R.id.image_pause);
        pauseButton.setNextFocusLeftId(R.id.root_view);
        pauseButton.setNextFocusRightId(R.id.image_delete);
        deleteButton.setNextFocusLeftId(R.id.image_pause);

      }
      break;
      case 2: {
        // A failed download resets the bar to 0 instead of showing partial progress.
        progressBar.setProgress(0);
        downloadStatusText.setText(R.string.download_fail_detail_retry);
        downloadStatusText.setVisibility(View.VISIBLE);
        fullSizeText.setVisibility(View.GONE);
        downloadSpeedText.setVisibility(View.GONE);

        // Pause is hidden here, so focus runs row → status text → delete, skipping it.
        itemView.setNextFocusRightId(R.id.text_download_status);
        downloadStatusText.setNextFocusLeftId(R.id.root_view);
        downloadStatusText.setNextFocusRightId(R.id.image_delete);
        deleteButton.setNextFocusLeftId(R.id.text_download_status);

      }
      break;
      case 3: {
        progressBar.setProgress(d.getDownloadProgress());
        downloadStatusText.setText(R.string.download_continue);
        downloadStatusText.setVisibility(View.VISIBLE);
        fullSizeText.setVisibility(View.GONE);
        downloadSpeedText.setVisibility(View.GONE);

        itemView.setNextFocusRightId(R.id.text_download_status);
        downloadStatusText.setNextFocusLeftId(R.id.root_view);
        downloadStatusText.setNextFocusRightId(R.id.image_delete);
        deleteButton.setNextFocusLeftId(R.id.text_download_status);

      }
      break;
    }
    // Pause is visible only while downloading, which matches the focus chain set in case 1.
    pauseButton.setVisibility(d.getDownloadStatus() == 1 ?
      View.VISIBLE : View.GONE);
  }
  /**
   * Status 3 maps to onItemClick and status 1 to onItemLongClick. Any other status, or a missing
   * listener or media, does nothing.
   */
  private void onPauseClick(MediaListAdapter.MediaActionListener listener, View view) {
    if (listener != null && media != null) {
        if(media.getDownloadStatus() == 3){
          listener.onItemClick(media);
        }else if(media.getDownloadStatus() == 1 ){
          listener.onItemLongClick(media);
        }
    }
  }

  private void onDeleteClick(MediaListAdapter.MediaActionListener listener, View view) {
    if (listener != null && media != null) {
        // A delete tap is reported through onItemDownloadClick, and the listener decides what
        // happens.
        listener.onItemDownloadClick(media);
    }
  }
  private void onDownloadClick(MediaListAdapter.MediaActionListener listener, View view) {
    // Only paused (3) or failed (2) rows react, both sending onItemClick so the listener can
    // resume or retry.
    if (listener != null && (media.getDownloadStatus()==3||media.getDownloadStatus()==2)) {
      listener.onItemClick(media);
    }
  }
}
