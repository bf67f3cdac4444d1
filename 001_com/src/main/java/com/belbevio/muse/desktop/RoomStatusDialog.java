/*
 * A full-screen dialog lists BannerItem rows that the user toggles on and off, then confirms as a
 * whole list. setItems stores the list and forwards it to the adapter once onCreate has made one,
 * so items can be set before or after the view exists. Row clicks flip the selected flag on the
 * item itself and rebind every row. Confirm requires at least one selected item, passes the full
 * list to the listener and then dismisses.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.bean.BannerItem;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class RoomStatusDialog extends FullScreenDialog {

    private BannerConfirmListener confirmListener;
    private BannerSelectAdapter adapter;

    /**
     * Shared by reference with the adapter, so toggles made in onItemClick are what hasSelection
     * and the listener read.
     */
    private List<BannerItem> items = new ArrayList<>();
    private TextView confirmButton;

    public RoomStatusDialog(@NonNull Context context) {
        super(context);
    }

    public void setOnConfirmListener(BannerConfirmListener listener) {
        confirmListener = listener;
    }


    public void setItems(List<BannerItem> items) {
        this.items = items;
        // The adapter is null before onCreate; onCreate then picks up the stored list.
        if (null != adapter) {
            adapter.setItems(items);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.ott_dialog_banner_select, null));

        findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClick);
        findViewById(R.id.layout_content).setOnClickListener(null);

        TextView cancelButton = findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(this::onCancelClick);
        // Focus moves to the cancel button on show only when AppConfig.flagJ is set.
        setOnShowListener(dialogInterface -> requestFocusOnShow(cancelButton, dialogInterface));
        confirmButton = findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(this::onConfirmClick);

        RecyclerView bannersView = findViewById(R.id.banner_list);
        bannersView.setLayoutManager(new LinearLayoutManager(getContext()));
        bannersView.setItemAnimator(null);
        bannersView.setAdapter(adapter = new BannerSelectAdapter(this::onItemClick));
        adapter.setItems(items);
    }


    private void onConfirmClick(View button) {
        confirmSelection();
    }

    private static void requestFocusOnShow(TextView cancelButton, DialogInterface dialogInterface) {
        if (AppConfig.flagJ) {
            cancelButton.requestFocus();
        }
    }

    /**
     * Walks items for one whose href equals the clicked item's. On a match, the clicked item is
     * flipped to the opposite of the state its row showed, so a checked row becomes unchecked, and
     * the walk stops. If no href matches, nothing changes.
     */
    private void onItemClick(BannerItem bannerItem, boolean isSelected) {
        for (BannerItem item : items) {
            if (TextUtils.equals(bannerItem.getHref(), item.getHref())) {
                bannerItem.setSelected(!isSelected);
                // Same list reference, so this only rebinds all rows.
                adapter.setItems(items);
                if (AppConfig.flagJ) {
                    confirmButton.requestFocus();
                }
                break;
            }
        }

    }

    private void onCancelClick(View button) {
        dismiss();
    }

    private boolean hasSelection() {
        for (BannerItem item : items) {
            if (item.isSelected()) {
                return true;
            }
        }
        return false;
    }

    private void onBackgroundClick(View background) {
        dismiss();
    }

    private void confirmSelection() {
        // With nothing selected, a toast is shown and the dialog stays open.
        if (!hasSelection()) {
            ToastUtils.showLong(getContext(), R.string.setting_banner_select_none);
            return;
        }
        if (null != confirmListener) {
            // Receives every item, selected or not, so the receiver must check isSelected itself.
            confirmListener.onConfirm(items);
        }
        dismiss();
    }

    public interface BannerConfirmListener {

        void onConfirm(List<BannerItem> items);
    }
}
