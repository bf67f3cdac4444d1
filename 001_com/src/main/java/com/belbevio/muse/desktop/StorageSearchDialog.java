/*
 * Lets the user pick storage devices to scan and passes the choice to a StorageConfirmListener. It
 * works on its own copies of the devices given to setDevices and uses each copy's read-only flag
 * as the selection mark, which DeviceAdapter shows as the checkbox state. Each show resets the
 * selection, rows toggle on tap, and select all marks every device. Confirm requires at least one
 * marked device. Force mode marks everything, ignores row taps, hides cancel, and stops the
 * background and the back key from closing the dialog.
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

public class StorageSearchDialog extends FullScreenDialog implements DialogInterface.OnShowListener {
    private RecyclerView deviceList;
    private DeviceAdapter adapter;
    private StorageConfirmListener confirmListener;
    /**
     * Holds the copies made in setDevices; this same list is what onConfirm receives.
     */
    private List<DiskInfo> devices = new ArrayList<>();
    private TextView selectAllButton;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * True only after select all or while force mode is on; it is reported to the listener as the
     * selectAll flag.
     */
    private boolean allSelected;
    private boolean forceMode;

    public StorageSearchDialog(Context context) {
        super(context);
    }

    private void createView() {
        setContentView(LayoutInflater.from(this.getContext()).inflate(R.layout.ott_dialog_search_storage, null));

        this.findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClick);
        this.findViewById(R.id.layout_content).setOnClickListener(null);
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

        // Registering here makes onShow run each time the dialog appears, which resets the
        // selection.
        this.setOnShowListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createView();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The order matters: the flags are reset to forceMode before updateForceMode may raise
        // allSelected, and the adapter gets the list only after both steps.
        allSelected = false;
        applySelection();
        updateForceMode();

        adapter.setDevices(devices);

        if (forceMode) {
            ToastUtils.showLong(getContext(), R.string.setting_force_scan_disk_after_remove_db);
        }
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
        // In force mode every device stays selected, so taps on rows change nothing.
        if (forceMode) {
            return;
        }

        for (DiskInfo device : devices) {
            // Devices are matched by name, and only the first one with that name changes. checked
            // is the state before the tap, so a selected row becomes unselected and an unselected
            // one becomes selected.
            if (TextUtils.equals(device.getName(), item.getName())) {
                device.setReadOnly(!checked);
                adapter.setDevices(devices);
                break;
            }
        }

        // Unselecting any row means not everything is selected any more. Selecting rows one by one
        // never sets allSelected back to true.
        if (checked) {
            allSelected = false;
        }
    }

    private void confirm() {
        if (!hasSelection()) {
            ToastUtils.showLong(getContext(), R.string.setting_local_file_select_none);
            return;
        }

        if (confirmListener != null) {
            // The listener gets this dialog's own list, with read-only set to true on each chosen
            // device.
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

    public void setConfirmListener(StorageConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setDevices(List<DiskInfo> devices) {
        this.devices.clear();

        // Copying the input into a CopyOnWriteArrayList first makes a snapshot, so the loop
        // iterates over that snapshot rather than the caller's list.
        List<DiskInfo> tempDevices = new CopyOnWriteArrayList<>(devices);
        for (DiskInfo device : tempDevices) {
            this.devices.add(device.copy());
        }

        // While the dialog is visible, new devices get the default selection at once; otherwise
        // onShow applies it.
        if (isShowing()) {
            applySelection();
            adapter.setDevices(this.devices);
        }
    }

    private void applySelection() {
        for (DiskInfo device : devices) {
            // Outside force mode this clears every mark; in force mode it marks every device.
            device.setReadOnly(forceMode);
        }
    }

    private void selectAll() {
        allSelected = true;

        for (DiskInfo device : devices) {
            device.setReadOnly(allSelected);
        }

        adapter.setDevices(devices);
    }

    public void setForceMode(boolean modeEnabled) {
        forceMode = modeEnabled;
        // setCancelable(false) also stops the back key from dismissing the dialog.
        setCancelable(!modeEnabled);

        if (isShowing()) {
            if (modeEnabled) {
                // Turning force mode on while the dialog is showing marks every device at once;
                // turning it off leaves the current marks as they are.
                selectAll();
            }
            updateForceMode();
        }
    }

    private void updateForceMode() {
        // In force mode every device is selected and the dialog cannot be dismissed
        if (forceMode) {
            allSelected = true;
            // Removing the listener stops background taps from dismissing the dialog; it is
            // restored when force mode turns off.
            findViewById(R.id.layout_background).setOnClickListener(null);
        } else {
            findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClick);
        }

        // INVISIBLE keeps the button's space in the layout, so the other buttons do not move.
        cancelButton.setVisibility(forceMode ? View.INVISIBLE : View.VISIBLE);
    }

    public interface StorageConfirmListener {

        void onConfirm(boolean selectAll, List<DiskInfo> devices);

    }

}
