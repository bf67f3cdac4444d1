/*
 * Wraps a full-screen dialog that lists video broadcasts and forwards selection and playing-state
 * changes to its adapter. The constructor builds the whole view tree once, so every later call
 * reuses the same dialog, list and adapter. The background and the optional close button both
 * dismiss the dialog. showBroadcasts marks the playing entry, passes the list to the adapter and
 * shows the dialog, while hide only hides it.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.bean.VideoBroadcast;
import com.huiaichang.sdm.desktop.R;

import java.util.List;

/**
 * 视频直播列表对话框
 */
public class VideoBroadcastDialog {

  private final Context     context;
  private       FullScreenDialog  dialog;

  private VideoBroadcastAdapter    adapter;
  private RecyclerView             recyclerView;

  private View emptyView;

  public VideoBroadcastDialog(Context context) {
    this.context = context;
    dialog = createDialog();
  }

  private void onCloseClicked(View view) {
    dialog.dismiss();
  }

  private FullScreenDialog createDialog() {
    LayoutInflater inflater = LayoutInflater.from(context);
    // The view is inflated with a null parent because the dialog receives it through
    // setContentView with explicit MATCH_PARENT parameters.
    View container = inflater.inflate(R.layout.video_broadcast_dialog, null);

    container.findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClicked);

    View closeButton = container.findViewById(R.id.image_close);
    // Only the close button is optional. layout_background, list and list_empty are used without a
    // null check and must exist in the layout.
    if (closeButton != null) {
      closeButton.setOnClickListener(this::onCloseClicked);
    }

    emptyView = container.findViewById(R.id.list_empty);
    recyclerView = container.findViewById(R.id.list);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    adapter = new VideoBroadcastAdapter();
    recyclerView.setAdapter(adapter);

    FullScreenDialog dialog = new FullScreenDialog(context);
    dialog.setContentView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    return dialog;
  }

  public void clearPlaying() {
    if (adapter != null) {
      adapter.clearPlaying();
    }
  }

  private void onBackgroundClicked(View view) {
    dialog.dismiss();
  }

  public void setOnSelectedListener(OnBroadcastSelectedListener listener) {
    // No null check is needed here, because the constructor always creates the adapter through
    // createDialog.
    adapter.setOnSelectedListener(listener);
  }
  public void setPlayingId(String id) {
      if (adapter != null) {
            adapter.setPlayingId(id);
          }
  }

  /**
   * 显示直播列表
   *
   * @param items 直播列表
   */
  public void showBroadcasts(List<VideoBroadcast> items,String playingId) {
    // items must be non-null. For a non-empty list, the first item whose id equals playingId is
    // flagged as playing on the caller's own objects, before the adapter copies them. Other items
    // keep their flags, and a null playingId matches nothing.
    if (items.size() == 0) {
      emptyView.setVisibility(View.VISIBLE);
    } else {
      emptyView.setVisibility(View.GONE);
      for (VideoBroadcast item :items){
          if(item.getId().equals(playingId)){
            item.setPlaying(true);
            break;
          }
        }
    }

    // If the list matches what the adapter already holds, the adapter keeps its current items and
    // only the dialog is shown.
    adapter.updateItems(items);
    recyclerView.setVisibility(View.VISIBLE);
    dialog.show();
  }

  public void hide() {
    // This hides the dialog without dismissing it, unlike the close and background taps.
    dialog.hide();
  }

  public interface OnBroadcastSelectedListener {
    void onSelected(VideoBroadcast broadcast);
  }
}
