/*
 * Full-screen dialog listing configured video broadcasts, with an add button, a delete button on
 * each row and a placeholder for an empty list. Callers set one listener, which receives add taps
 * here and delete taps through the list adapter. They then call showVideos with the current list
 * to refresh and open the dialog. Tapping the background view or cancel closes it.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.bean.VideoBroadcast;
import com.huiaichang.sdm.desktop.R;

import java.util.List;

public class VideoBroadcastConfigDialog {

    private final Context context;
    private final FullScreenDialog dialog;
    private RecyclerView listView;
    private VideoBroadcastListAdapter adapter;
    private View emptyView;
    private VideoBroadcastConfigListener listener;

    public VideoBroadcastConfigDialog(Context context) {
        this.context = context;
        this.dialog = this.createDialog();
    }

    private FullScreenDialog createDialog() {
        View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.video_broadcast_config_dialog, null);

        // A tap on the background view closes the dialog, acting like a touch outside.
        dialogView.findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClicked);

        View cancelButton = dialogView.findViewById(R.id.button_cancel);
        // Cancel and add may be absent from the layout, and a missing one is simply skipped.
        if (cancelButton != null){
            cancelButton.setOnClickListener(this::onCancelClicked);
        }

        View addButton = dialogView.findViewById(R.id.button_add);
        if (addButton != null) {
            addButton.setOnClickListener(this::onAddClicked);
        }

        emptyView = dialogView.findViewById(R.id.list_empty);
        listView = dialogView.findViewById(R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new VideoBroadcastListAdapter();
        listView.setAdapter(adapter);

        FullScreenDialog dialog = new FullScreenDialog(context);
        dialog.setContentView(dialogView,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    private void onAddClicked(View view) {
        if (listener != null) {
            listener.onAddClicked();
        }
    }

    private void onCancelClicked(View view) {
        dialog.dismiss();
    }

    private void onBackgroundClicked(View view) {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Hands the same listener to the adapter so delete taps on rows reach it.
     */
    public void setListener(VideoBroadcastConfigListener listener) {
        this.listener = listener;
        adapter.setListener(this.listener);
    }

    /**
     * Can be called while the dialog is already showing to refresh the rows. The placeholder is
     * toggled but the list is always left visible; for example, zero videos show the placeholder
     * alongside an empty list.
     */
    public void showVideos(List<VideoBroadcast> videos) {
        if (videos.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // The adapter skips the refresh when this list matches the one it already shows.
        adapter.setItems(videos);
        listView.setVisibility(View.VISIBLE);
        dialog.show();
    }

    public interface VideoBroadcastConfigListener {
        void onAddClicked();

        void onVideoDeleteClicked(VideoBroadcast video);
    }
}
