/*
 * Renders one row of the ordered song list whose media is still downloading, combining queue
 * controls with download progress. The factory chooses the tradition or ott layout by feature
 * mode, and the constructor wires handlers that read the media field at click time. bindMedia lays
 * out the row by position, then hands off to updateDownloadState. bindMediaWithPayloads is the
 * partial path: it redraws only the download area when the payload bundle names a download key,
 * and leaves the rest of the row as last bound.
 */
package com.belbevio.muse.desktop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belbevio.muse.desktop.common.bean.media.Media;
import com.huiaichang.sdm.desktop.R;

import java.util.List;

public class OrderedDownloadViewHolder extends MediaPayloadViewHolder {

  private       ImageView   orderImage;
  private       TextView    orderText;
  private       TextView    songNameText;
  private       TextView    singerNameText;
  private       TextView    tableNoText;
  private       ImageView   addToTopButton;
  private       ImageView   deleteButton;
  private       ImageView   switchSongButton;

  private       ProgressBar progressBar;
  private       TextView    downloadStatusText;
  private       TextView    fullSizeText;
  private       TextView    downloadSpeedText;

  /**
   * The last item bound, replaced by both bind paths.
   */
  private       Media       media;

  public OrderedDownloadViewHolder(View itemView,
                                   MuseRequestManager requestManager,
                                   OrderListSongAdapter.SongActionListener listener) {
    super(itemView, requestManager, listener);
    orderImage = itemView.findViewById(R.id.image_order);
    orderText = itemView.findViewById(R.id.text_order);
    songNameText = itemView.findViewById(R.id.text_song_name);
    singerNameText = itemView.findViewById(R.id.text_song_singer_name);
    tableNoText = itemView.findViewById(R.id.text_song_table_no);
    addToTopButton = itemView.findViewById(R.id.image_add_to_top);
    addToTopButton.setOnClickListener(v -> onAddToTopClick(listener, v));
    deleteButton = itemView.findViewById(R.id.image_delete);
    deleteButton.setOnClickListener(v -> onDeleteClick(listener, v));
    switchSongButton = itemView.findViewById(R.id.image_switch_song);
    switchSongButton.setOnClickListener(v -> onSwitchSongClick(listener, v));

    progressBar = itemView.findViewById(R.id.download_progress);
    downloadStatusText = itemView.findViewById(R.id.text_download_status);
    downloadStatusText.setOnClickListener(v -> onDownloadClick(listener, v));
    fullSizeText = itemView.findViewById(R.id.text_full_size);
    downloadSpeedText = itemView.findViewById(R.id.text_download_speed);

    // When preferNewApi is set, the cloud marker is hidden but keeps its space. Every layout used
    // here must contain image_cloud for this lookup.
    if (FeatureFlags.preferNewApi) {
      itemView.findViewById(R.id.image_cloud).setVisibility(View.INVISIBLE);
    }
  }

  public static OrderedDownloadViewHolder create(ViewGroup parent,
                                                 MuseRequestManager requestManager,
                                                 OrderListSongAdapter.SongActionListener listener) {
    int layoutRes = FeatureFlags.isLegacyOrTrialMode() ?
      R.layout.tradition_orderlist_ordered_download_item_view :
      R.layout.ott_orderlist_ordered_download_item_view;
    View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    return new OrderedDownloadViewHolder(itemView, requestManager, listener);
  }

  @Override
  public void bindMedia(Media media, int position) {
    this.media = media;
    if (media == null) {
      itemView.setVisibility(View.INVISIBLE);
      return;
    }

    itemView.setVisibility(View.VISIBLE);
    // Position 0 shows orderImage instead of a number. The switch-song button is made visible
    // there only in legacy/trial mode; in other modes this branch leaves its visibility as it was.
    if (position == 0) {
      orderImage.setVisibility(View.VISIBLE);
      orderText.setVisibility(View.GONE);
      if (FeatureFlags.isLegacyOrTrialMode()) {
        switchSongButton.setVisibility(View.VISIBLE);
      }
    } else {
      // INVISIBLE keeps the image's space in the layout. The number is position + 1, so position 2
      // shows "3.".
      orderImage.setVisibility(View.INVISIBLE);
      orderText.setVisibility(View.VISIBLE);
      orderText.setText(String.format("%s.", String.valueOf(position + 1)));
      switchSongButton.setVisibility(View.GONE);
    }
    songNameText.setText(media.getMediaName());
    if (media.getSingers() != null &&
        !media.getSingers().isEmpty() &&
        (media.isSong() || media.isUserMv())) {
      singerNameText.setText(media.getSingerName());
    } else {
      singerNameText.setText("");
    }

    // The table number view may be absent from a layout, hence the null check. An empty or null
    // tableNo hides it; otherwise the table_broadcast_table_no format string gets the number as
    // its only argument.
    if (tableNoText != null) {
      if (TextUtils.isEmpty(media.tableNo)) {
        tableNoText.setVisibility(View.GONE);
      } else {
        // This local String shadows the field, which is why the next lines use this.tableNoText.
        String tableNoText = String.format(this.itemView.getContext().getString(R.string.table_broadcast_table_no),
          media.tableNo);
        this.tableNoText.setText(tableNoText);
        this.tableNoText.setVisibility(View.VISIBLE);
      }
    }

    // Add-to-top appears from position 2 on and delete from position 1 on. For position 1, 1 > 1
    // is false and 1 > 0 is true, so the second row shows only delete and the first row shows
    // neither.
    addToTopButton.setVisibility(position > 1 ? View.VISIBLE : View.GONE);
    deleteButton.setVisibility(position > 0 ? View.VISIBLE : View.GONE);

    // This call comes last, after the row's buttons are laid out, because it sets focus ids that
    // point at them.
    updateDownloadState(media);
  }

  // 下载状态：1 下载中，2 下载失败，3 已暂停
  private void updateDownloadState(Media d) {
    // A status outside 1–3 changes nothing here. This switch links only the row, the status text
    // and add-to-top into the focus chain.
    switch (d.getDownloadStatus()) {
      case 1: {
        progressBar.setProgress(d.getDownloadProgress());
        downloadStatusText.setText("");
        downloadStatusText.setVisibility(View.GONE);
        fullSizeText.setText(d.getFullSize());
        downloadSpeedText.setText(d.getDownloadSpeed());
        fullSizeText.setVisibility(View.VISIBLE);
        downloadSpeedText.setVisibility(View.VISIBLE);

        // With the status text gone, right from the row goes to add-to-top, and left from
        // add-to-top returns to the row.
        itemView.setNextFocusRightId(R.id.image_add_to_top);
        addToTopButton.setNextFocusLeftId(R.id.root_view);
      }
      break;
      case 2: {
        progressBar.setProgress(0);
        downloadStatusText.setText(R.string.download_fail_detail_retry);
        downloadStatusText.setVisibility(View.VISIBLE);
        fullSizeText.setVisibility(View.GONE);
        downloadSpeedText.setVisibility(View.GONE);

        // The visible status text sits between the row and add-to-top in both focus directions.
        itemView.setNextFocusRightId(R.id.text_download_status);
        addToTopButton.setNextFocusLeftId(R.id.text_download_status);
      }
      break;
      case 3: {
        progressBar.setProgress(d.getDownloadProgress());
        downloadStatusText.setText(R.string.download_continue);
        downloadStatusText.setVisibility(View.VISIBLE);
        fullSizeText.setVisibility(View.GONE);
        downloadSpeedText.setVisibility(View.GONE);

        itemView.setNextFocusRightId(R.id.text_download_status);
        addToTopButton.setNextFocusLeftId(R.id.text_download_status);
      }
      break;
    }
  }

  /**
   * Paused and failed rows both call onItemDownload so the listener can resume or retry. Rows in
   * other states ignore the tap.
   */
  private void onDownloadClick(OrderListSongAdapter.SongActionListener listener, View view) {
    if (listener != null && (media.getDownloadStatus() == 3 || media.getDownloadStatus() == 2)) {
      listener.onItemDownload(media);
    }
  }

  /**
   * This handler is static because it needs no row data. Every switch-song tap is reported as
   * onSelectionCleared, whichever row was tapped.
   */
  private static void onSwitchSongClick(OrderListSongAdapter.SongActionListener listener, View view) {
    if (listener != null) {
      listener.onSelectionCleared();
    }
  }

  private void onDeleteClick(OrderListSongAdapter.SongActionListener listener, View view) {
    if (listener != null && media != null) {
      listener.onItemDelete(media);
    }
  }

  /**
   * Add-to-top is reported as a plain item click carrying the media, and the listener interprets
   * it.
   */
  private void onAddToTopClick(OrderListSongAdapter.SongActionListener listener, View view) {
    if (listener != null && media != null) {
      listener.onItemClick(media);
    }
  }

  @Override
  public void bindMediaWithPayloads(Media media, int position, List<Object> payloads) {
    this.media = media;

    // The list must be non-empty and its first element a Bundle, otherwise the get or the cast
    // throws. Only that first payload is read.
    final Bundle b = (Bundle) payloads.get(0);
    // Each of the three download keys triggers a redraw of the download area, so with several keys
    // present updateDownloadState runs once per key. Other keys are ignored, and position is
    // unused on this path.
    for (String key : b.keySet()) {
      switch (key) {
        case "download_progress":
        case "download_errcode":
        case "download_status":
          updateDownloadState(media);
          break;
      }
    }
  }
}
