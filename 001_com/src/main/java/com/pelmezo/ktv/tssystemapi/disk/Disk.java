/*
 * A data holder for one disk of the disk config. Its partition list starts empty, so getPart
 * returns a list unless setPart was given null.
 */
package com.pelmezo.ktv.tssystemapi.disk;

import java.util.ArrayList;
import java.util.List;

/** A disk of the firmware's disk config; repair 5001 marks one that needs repair. */
public class Disk {
    private String id;
    private String label;
    private int repair;
    private long size;
    private List<DiskPart> part = new ArrayList<>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public int getRepair() { return repair; }
    public void setRepair(int repair) { this.repair = repair; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public List<DiskPart> getPart() { return part; }
    /**
     * Replaces the list reference itself, so a null argument makes getPart return null.
     */
    public void setPart(List<DiskPart> part) { this.part = part; }

    @Override
    public String toString() {
        // The size is left out of the text, and the partitions print through their own toString.
        return "Disk{" + id + "," + label + ",repair=" + repair + "," + part + "}";
    }
}
