/*
 * Binds one storage device row: the path as its name, the file system type and version, a usage
 * bar, and an icon that depends on whether the device is a system disk. The checkbox's selected
 * state mirrors DiskInfo.isReadOnly. A tap on the row reports the bound item and that state to the
 * DeviceClickListener, which the selection dialogs use to toggle it.
 */
package com.belbevio.muse.desktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.view.OttCheckBox;
import com.player.sc.R;

public class DeviceViewHolder extends RecyclerView.ViewHolder {

    private final ProgressBar progressBar;
    private final OttCheckBox checkBox;
    private final ImageView iconView;
    private final TextView nameView;
    private final TextView sizeView;

    /**
     * Set by bind and read on each tap.
     */
    private DiskInfo item;

    public DeviceViewHolder(View root, DeviceAdapter.DeviceClickListener handler) {
        super(root);

        progressBar = root.findViewById(R.id.percent);
        checkBox = root.findViewById(R.id.checkbox);
        iconView = root.findViewById(R.id.icon);
        nameView = root.findViewById(com.pelmezo.player.R.id.name);
        sizeView = root.findViewById(com.huiaichang.sdm.desktop.R.id.size);

        root.setOnClickListener(v -> handleClick(handler, v));
    }

    public static DeviceViewHolder create(ViewGroup parent, DeviceAdapter.DeviceClickListener handler) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(com.huiaichang.sdm.desktop.R.layout.ott_device_item_view, parent, false);

        return new DeviceViewHolder(root, handler);
    }

    private void handleClick(DeviceAdapter.DeviceClickListener handler, View v) {
        // The state passed is the one from before the tap; the selection dialogs store its
        // negation, so each tap flips the row.
        handler.onClick(item, checkBox.isSelected());
    }

    public void bind(DiskInfo diskInfo) {
        item = diskInfo;

        String path = diskInfo.getPath();
        checkBox.setSelected(diskInfo.isReadOnly());
        iconView.setImageResource(diskInfo.isSystem()
                ? com.huiaichang.sdm.desktop.R.drawable.ic_device_disable
                : com.huiaichang.sdm.desktop.R.drawable.ic_device);

        nameView.setText(path);
        sizeView.setText(diskInfo.getFsType() + "/" + diskInfo.getVersion());

        // Example: 300 used of 1000 total gives 30.0. 3 of 1000 gives 0.3, which the next step
        // raises to 1.
        float percent = (diskInfo.getUsedSpace() * 100F) / diskInfo.getTotalSpace();
        // Any usage below 1% is still shown as 1%
        if (percent > 0 && percent < 1) {
            percent = 1F;
        }

        // Rounding up turns 12.2 into 13, so any usage above a whole percent shows as the next
        // step.
        progressBar.setProgress((int) Math.ceil(percent));
    }

}
