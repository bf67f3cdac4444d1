/*
 * Wraps a full-screen dialog that shows room-service call types through a CallTypeAdapter in a
 * horizontally scrolling grid. show sets the title, hands the list to the adapter and opens the
 * dialog. updateCallTypes passes newer lists only while the dialog is showing. Item taps reach
 * whichever listener is given to setOnCallTypeClickListener, and the close button and background
 * both dismiss.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.common.bean.CallType;
import com.huiaichang.sdm.desktop.R;

import java.util.List;

public class RoomServiceDialog {

    private MuseTextView titleView;
    private CallTypeAdapter callTypeAdapter;
    private RecyclerView callTypeList;
    private Context context;
    private FullScreenDialog dialog;
    private ImageView closeButton;

    public RoomServiceDialog(Context context) {
        this.context = context;
        dialog = createDialog();
    }

    private void onCloseClick(View v) {
        dialog.dismiss();
    }

    private FullScreenDialog createDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.ott_room_service_dialog, null);
        view.findViewById(R.id.layout_background).setOnClickListener(v -> onBackgroundClick(v));
        closeButton = view.findViewById(R.id.image_close);
        // The layout may lack the close button, so each use of it is guarded against null.
        if (closeButton != null) {
            closeButton.setOnClickListener(v -> onCloseClick(v));
        }

        titleView = view.findViewById(R.id.text_title);
        callTypeList = view.findViewById(R.id.list_call_type);
        // With a span count of 2 and horizontal orientation, the items fill two rows and scroll
        // sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        callTypeList.setLayoutManager(layoutManager);
        callTypeAdapter = new CallTypeAdapter();
        callTypeList.setAdapter(callTypeAdapter);
        FullScreenDialog roomDialog = new FullScreenDialog(context);
        roomDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return roomDialog;
    }

    private void onBackgroundClick(View v) {
        dialog.dismiss();
    }

    /**
     * Rebinds every item and re-applies the title's skin colour. It does not call dialog.dismiss;
     * only the close and background handlers do.
     */
    public void dismiss() {
        if (callTypeAdapter != null) {
            callTypeAdapter.refreshAdapter();
        }

        titleView.refreshSkinColor();
    }

    public void setOnCallTypeClickListener(CallTypeAdapter.CallTypeClickListener listener) {
        callTypeAdapter.setOnCallTypeClickListener(listener);
    }

    public void show(List<CallType> list) {
        titleView.setText(context.getString(R.string.call_room_service));
        callTypeAdapter.setCallTypes(list);
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
        }
        callTypeList.setVisibility(View.VISIBLE);
        dialog.show();
    }

    /**
     * Lists that arrive while the dialog is hidden are dropped, and the next show supplies the
     * list. The adapter skips the refresh when names and statuses are unchanged.
     */
    public void updateCallTypes(List<CallType> callTypes) {
        if (dialog.isShowing()) {
            callTypeAdapter.setCallTypes(callTypes);
        }
    }
}
