/*
 * Shows a full-screen list of storage devices, lets the user pick one, and hands the pick to an
 * AuthStorageConfirmListener. setDevices copies the caller's disks into a local list and pushes
 * that list to a DeviceAdapter. The readOnly flag on each copy serves as the selection mark:
 * clicks rewrite it and confirm reads it back. The dialog is built once in the constructor, and
 * show opens it only after setDevices has supplied at least one device.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AuthStorageDialog {


    private final Context context;

    private RecyclerView deviceList;

    private DeviceAdapter adapter;

    /**
     * Holds copies rather than the caller's objects, so marking a selection leaves the source list
     * untouched.
     */
    private List<DiskInfo> devices = new ArrayList<>();

    private FullScreenDialog dialog;
    private AuthStorageConfirmListener listener;

    public AuthStorageDialog(Context context, AuthStorageConfirmListener listener) {
        this.context = context;
        this.listener = listener;
        this.dialog = createDialog();
    }

    private void onConfirmClick(View confirm) {
        confirmSelection();
    }

    /**
     * Marks every device whose name equals the clicked one and clears all others. It then hands
     * the same list to the adapter, which diffs it against its previous copy. isSelected is not
     * used.
     */
    private void onDeviceSelected(DiskInfo deviceClicked, boolean isSelected) {
        for (DiskInfo info : devices) {
            info.setReadOnly(TextUtils.equals(info.getName(), deviceClicked.getName()));
        }
        adapter.setDevices(devices);
    }

    private void onCancelClick(View cancelButton) {
        dismiss();
    }

    /**
     * Returns the first device still marked, or null when none is. setDevices marks every copy, so
     * confirming before any click picks the first device in the list.
     */
    private DiskInfo getSelectedDevice() {
        for (DiskInfo device : devices) {
            if (device.isReadOnly()) {
                return device;
            }
        }
        return null;
    }

    private void onBackgroundClick(View background) {
        dialog.dismiss();
    }

    /**
     * With nothing marked, a toast is shown and the dialog stays open. Otherwise the dialog is not
     * dismissed here; the listener receives it and decides when to close it.
     */
    private void confirmSelection() {
        DiskInfo selectedDevice = getSelectedDevice();
        if (selectedDevice == null) {
            ToastUtils.showLong(context, R.string.setting_auth_storage_empty);
            return;
        }
        if (null != listener) {
            listener.onConfirm(dialog, selectedDevice);
        }
    }

    private void onDismissClick(View v) {
        dismiss();
    }

    private FullScreenDialog createDialog() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.ott_dialog_auth_storage, null);

        rootView.findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClick);
        rootView.findViewById(R.id.layout_background).setOnClickListener(this::onDismissClick);
        rootView.findViewById(R.id.button_cancel).setOnClickListener(this::onCancelClick);
        rootView.findViewById(R.id.layout_content).setOnClickListener(null);
        deviceList = rootView.findViewById(R.id.device_list);
        deviceList.setLayoutManager(new LinearLayoutManager(context));
        deviceList.setItemAnimator(null);
        // adapter is assigned here, so setDevices works only after the constructor has run
        // createDialog.
        deviceList.setAdapter(adapter = new DeviceAdapter(this::onDeviceSelected));
        rootView.findViewById(R.id.button_confirm).setOnClickListener(this::onConfirmClick);

        FullScreenDialog dialog = new FullScreenDialog(context);
        // -1 is MATCH_PARENT for both width and height, so the content fills the dialog.
        dialog.setContentView(rootView, new LinearLayout.LayoutParams(-1, -1));
        return dialog;
    }

    public void show() {
        // An empty list shows a toast instead of an empty dialog.
        if (devices.size() == 0) {
            ToastUtils.showLong(context, R.string.setting_auth_storage_list_empty);
            return;
        }
        if (null != dialog) {
            dialog.show();
        }

    }

    /**
     * The incoming list is copied into a CopyOnWriteArrayList before iterating, and each DiskInfo
     * is then copied and marked. For example, three disks arrive as three marked copies, and the
     * first becomes the default pick.
     */
    public void setDevices(List<DiskInfo> devices) {
        this.devices.clear();
        List<DiskInfo> diskInfos = new CopyOnWriteArrayList<>(devices);
        for (DiskInfo info : diskInfos) {
            DiskInfo copy = info.copy();
            copy.setReadOnly(true);
            this.devices.add(copy);
        }
        adapter.setDevices(this.devices);
    }

    public void dismiss() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * Called with the still-open dialog so the receiver can dismiss it after acting on the device.
     */
    public interface AuthStorageConfirmListener {

        void onConfirm(FullScreenDialog dialog, DiskInfo device);
    }
}
