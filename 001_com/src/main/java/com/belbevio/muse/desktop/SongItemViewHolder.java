/*
 * Renders one row of the ordered song list for items that are not downloading, with controls to
 * move a song to the top, delete it or switch song. The factory picks the tradition or ott layout
 * by feature mode, and the constructor wires handlers that read the media field at click time.
 * bindMedia lays out the row by position and hides the queue buttons for in-cloud items. Both
 * bindMedia and the delete handler move focus before a focused control vanishes, so a
 * remote-control user stays in the list. Payload binds do nothing, so the row changes only on a
 * full bind.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.bean.media.Media;
import com.huiaichang.sdm.desktop.R;

import java.util.List;

public class SongItemViewHolder extends MediaPayloadViewHolder {

  private       ImageView  orderImage;
  private       TextView   orderText;
  private       TextView   songNameText;
  private       TextView   singerNameText;
  private       TextView   tableNoText;
  private       ImageView  addToTopButton;
  private       ImageView  deleteButton;
  private       ImageView  switchSongButton;

  private       Media      media;

  private       MuseRequestManager  requestManager;

  public SongItemViewHolder(View itemView,
                            MuseRequestManager requestManager,
                            OrderListSongAdapter.SongActionListener listener) {
    super(itemView, requestManager, listener);
    this.requestManager = requestManager;
    orderImage = (ImageView) itemView.findViewById(R.id.image_order);
    orderText = (TextView) itemView.findViewById(R.id.text_order);
    songNameText = (TextView) itemView.findViewById(R.id.text_song_name);
    singerNameText = (TextView) itemView.findViewById(R.id.text_song_singer_name);
    tableNoText = (TextView) itemView.findViewById(R.id.text_song_table_no);
    addToTopButton = (ImageView) itemView.findViewById(R.id.image_add_to_top);
    addToTopButton.setOnClickListener(v -> onAddToTopClick(listener, v));
    deleteButton = (ImageView) itemView.findViewById(R.id.image_delete);
    deleteButton.setOnClickListener(v-> onDeleteClick(listener, v));
    switchSongButton = (ImageView) itemView.findViewById(R.id.image_switch_song);
    switchSongButton.setOnClickListener(v -> onSwitchSongClick(listener, v));

  }

  public static SongItemViewHolder create(ViewGroup parent,
                                          MuseRequestManager requestManager,
                                          OrderListSongAdapter.SongActionListener listener) {
    int layoutRes = FeatureFlags.isLegacyOrTrialMode() ?
      R.layout.tradition_orderlist_song_item_view :
      R.layout.ott_orderlist_song_item_view;
    View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    return new SongItemViewHolder(itemView, requestManager, listener);
  }

  private static void onSwitchSongClick(OrderListSongAdapter.SongActionListener listener, View view) {
    if (listener != null) {
      listener.onSelectionCleared();
    }
  }

  private void onDeleteClick(OrderListSongAdapter.SongActionListener listener, View view) {
    if (listener != null && media != null) {
      // The row goes, and the remote's focus with it would leave the list: it moves first to the
      // song that follows (after the last, to the one before), which then takes this row's place.
      RecyclerView list = (RecyclerView) itemView.getParent();
      // Adapter positions are read before the listener deletes anything, so +1 and -1 name the
      // current neighbours. With 5 items, deleting position 2 focuses position 3; deleting
      // position 4, the last, finds no holder at 5 and falls back to 3.
      RecyclerView.ViewHolder next = list.findViewHolderForAdapterPosition(getAdapterPosition() + 1);
      // A neighbour that exists but is not VISIBLE, such as one bound to null media, is treated as
      // missing.
      if (next == null || next.itemView.getVisibility() != View.VISIBLE) {
        next = list.findViewHolderForAdapterPosition(getAdapterPosition() - 1);
      }
      // If neither neighbour has a holder, focus is left where it is.
      if (next != null) {
        next.itemView.requestFocus();
      }
      listener.onItemDelete(media);
    }
  }

  private void onAddToTopClick(OrderListSongAdapter.SongActionListener listener, View view) {
    if (listener != null && media != null) {
      listener.onItemClick(media);
    }
  }

  @Override
  public void bindMedia(Media media, int position) {
    this.media = media;
    if (media == null) {
      itemView.setVisibility(View.INVISIBLE);
      return;
    }

    itemView.setVisibility(View.VISIBLE);
    // Same position layout as the downloading row: an image marker on position 0 and "n." from
    // position 1 on, with switch-song only on position 0 in legacy/trial mode.
    if (position == 0) {
      orderImage.setVisibility(View.VISIBLE);
      orderText.setVisibility(View.GONE);
      if (FeatureFlags.isLegacyOrTrialMode()) {
        switchSongButton.setVisibility(View.VISIBLE);
      }
    } else {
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

    // A null view means the layout has no table number. An empty tableNo hides it; otherwise the
    // formatted table number is shown.
    if (tableNoText != null) {
      if (TextUtils.isEmpty(media.tableNo)) {
        tableNoText.setVisibility(View.GONE);
      } else {
        String tableNoText = String.format(this.itemView.getContext().getString(R.string.table_broadcast_table_no),
          media.tableNo);
        this.tableNoText.setText(tableNoText);
        this.tableNoText.setVisibility(View.VISIBLE);
      }
    }
    // In-cloud items get neither queue button. Otherwise add-to-top appears from position 2 and
    // delete from position 1; for example, a local item at position 1 gives addToTopShown false
    // and deleteShown true.
    final boolean inCloud = media.isInCloud();
    final boolean addToTopShown = !inCloud && position > 1;
    final boolean deleteShown = !inCloud && position > 0;
    // A button hidden while it holds the remote's focus (its song moved up) hands the focus to its
    // row, so the focus stays on the song instead of leaving the list.
    if ((addToTopButton.isFocused() && !addToTopShown) || (deleteButton.isFocused() && !deleteShown)) {
      itemView.requestFocus();
    }
    // These calls must come after the focus check above, because a button hidden first would
    // already have lost focus and the check would miss it. INVISIBLE rather than GONE keeps the
    // buttons' space in the row.
    addToTopButton.setVisibility(addToTopShown ? View.VISIBLE : View.INVISIBLE);
    deleteButton.setVisibility(deleteShown ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * Payload updates are ignored, so this row redraws only through bindMedia.
   */
  @Override
  public void bindMediaWithPayloads(Media media, int position, List<Object> payloads) {}
}
