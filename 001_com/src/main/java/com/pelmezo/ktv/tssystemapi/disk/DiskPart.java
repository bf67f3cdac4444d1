/*
 * Data for one partition: id, label, mount point, free and total space, state text and state code.
 * Only the code can change after construction.
 */
package com.pelmezo.ktv.tssystemapi.disk;

/** A partition of a disk as the firmware's disk config lists it; code is its state code. */
public class DiskPart {
    private String id;
    private String label;
    private String point;
    private long free;
    private long total;
    private String state;
    private int code;

    /**
     * Leaves the strings null and the numbers 0; the code can then be set through setCode.
     */
    public DiskPart() {
    }

    public DiskPart(String id, String label, String point, long free, long total, String state, int code) {
        this.id = id;
        this.label = label;
        this.point = point;
        this.free = free;
        this.total = total;
        this.state = state;
        this.code = code;
    }

    public String getId() { return id; }
    public String getLabel() { return label; }
    public String getPoint() { return point; }
    public long getFree() { return free; }
    public long getTotal() { return total; }
    public String getState() { return state; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }

    @Override
    public String toString() {
        // Free space, total space and state are left out of the text.
        return "DiskPart{" + id + "," + label + "," + point + ",code=" + code + "}";
    }
}
