/*
 * Gives the partitions of one device from IHardwareApi.getSata, addressed by label or by path.
 * Each DiskPart carries a partition's mount point, space and state.
 */
package com.pelmezo.ktv.tssystemapi.api;

import com.pelmezo.ktv.tssystemapi.disk.DiskPart;

import java.util.function.Consumer;

/** Disk partitions by label: paths, state and repair. */
public interface ISataApi {
    String TAG = "SataApi";

    /**
     * The listener receives one String per state change.
     */
    void addOnStateChangedListener(Consumer<String> cb);

    int executeRepair(String devPath);

    String getDiskRootPath(String label);

    DiskPart getPart(String partPath);

    String[] getPartLabels();

    String getPartPath(String partLabel);

    DiskPart[] getParts(String[] labels);
}
