/*
 * Lets the user choose USB devices to add songs from, using the storage search layout with its own
 * title, and reports the choice to a UsbConfirmListener. Devices given to setDevices are copied,
 * and each copy's read-only flag serves as the selection mark shown by DeviceAdapter. Every show
 * clears all marks. Row taps toggle a device and select all marks them all. Confirm refuses an
 * empty selection with a toast before handing over the list and the select-all flag.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UsbSongSelectDialog extends FullScreenDialog implements DialogInterface.OnShowListener {
    private RecyclerView deviceList;
    private DeviceAdapter adapter;
    private UsbConfirmListener confirmListener;
    /**
     * Holds the copies made in setDevices; this same list is passed to onConfirm.
     */
    private List<DiskInfo> devices = new ArrayList<>();
    private TextView selectAllButton;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Set by select all, and cleared by onShow or when any row is unselected.
     */
    private boolean allSelected;

    public UsbSongSelectDialog(Context context) {
        super(context);
    }

    private void createView() {
        setContentView(LayoutInflater.from(this.getContext()).inflate(R.layout.ott_dialog_search_storage, null));

        this.findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClick);
        this.findViewById(R.id.layout_content).setOnClickListener(null);

        ((TextView) this.findViewById(R.id.text_title)).setText(R.string.setting_udisk_add_song_select);
        deviceList = this.findViewById(R.id.device_list);
        deviceList.setLayoutManager(new LinearLayoutManager(this.getContext()));
        deviceList.setItemAnimator(null);
        adapter = new DeviceAdapter(this::onItemCheckChanged);
        deviceList.setAdapter(adapter);

        selectAllButton = this.findViewById(R.id.button_select_all);
        selectAllButton.setOnClickListener(this::onSelectAllClick);
        selectAllButton.requestFocus();
        cancelButton = this.findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton = this.findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(this::onConfirmClick);

        // onShow then clears the selection each time the dialog appears.
        this.setOnShowListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createView();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        allSelected = false;
        clearSelection();

        adapter.setDevices(devices);
    }

    private void onBackgroundClick(View view) {
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onSelectAllClick(View view) {
        selectAll();
    }

    private void onConfirmClick(View view) {
        confirm();
    }

    private void onItemCheckChanged(DiskInfo item, boolean checked) {
        for (DiskInfo device : devices) {
            if (TextUtils.equals(device.getName(), item.getName())) {
                // Devices are matched by name, and only the first match changes. checked is the
                // state before the tap, so the flag flips.
                device.setReadOnly(!checked);
                adapter.setDevices(devices);
                break;
            }
        }

        // Unselecting a row drops the select-all flag. Picking every row one by one does not set
        // it again.
        if (checked) {
            allSelected = false;
        }
    }

    private void confirm() {
        // At least one device must carry the read-only mark before the listener is called.
        if (!hasSelection()) {
            ToastUtils.showLong(getContext(), R.string.setting_udisk_add_song_select_none);
            return;
        }

        if (confirmListener != null) {
            // The listener receives the dialog's own list of copies, with read-only set on each
            // chosen device.
            confirmListener.onConfirm(allSelected, devices);
        }

        dismiss();
    }

    private boolean hasSelection() {
        for (DiskInfo device : devices) {
            if (device.isReadOnly()) {
                return true;
            }
        }

        return false;
    }

    public void setConfirmListener(UsbConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setDevices(List<DiskInfo> devices) {
        this.devices.clear();

        // Copying the input into a CopyOnWriteArrayList first gives a snapshot to iterate over
        // instead of the caller's list.
        List<DiskInfo> tempDevices = new CopyOnWriteArrayList<>(devices);
        for (DiskInfo device : tempDevices) {
            this.devices.add(device.copy());
        }

        // If the dialog is already visible, the new devices start unselected at once; otherwise
        // onShow clears them.
        if (isShowing()) {
            clearSelection();
            adapter.setDevices(this.devices);
        }
    }

    private void clearSelection() {
        for (DiskInfo device : devices) {
            device.setReadOnly(false);
        }
    }

    private void selectAll() {
        allSelected = true;

        for (DiskInfo device : devices) {
            // allSelected is true here, so every device is marked.
            device.setReadOnly(allSelected);
        }

        adapter.setDevices(devices);
    }

    public interface UsbConfirmListener {

        void onConfirm(boolean selectAll, List<DiskInfo> devices);

    }

}
