/*
 * The top of the disk config: a version string and the list of Disk entries, which starts empty.
 */
package com.pelmezo.ktv.tssystemapi.disk;

import java.util.ArrayList;
import java.util.List;

/** The firmware's disk config: a version and its disks (never null). */
public class DiskConfig {
    private String version;
    private List<Disk> disk = new ArrayList<>();

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public List<Disk> getDisk() { return disk; }
    /**
     * Stores the list as given, without copying it.
     */
    public void setDisk(List<Disk> disk) { this.disk = disk; }

    @Override
    public String toString() {
        return "DiskConfig{" + version + "," + disk + "}";
    }
}
