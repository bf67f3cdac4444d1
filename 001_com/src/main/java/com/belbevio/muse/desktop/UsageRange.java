package com.belbevio.muse.desktop;

/**
 * Used and total amounts of a resource (DeviceInfo keeps memory MB in it).
 */
public class UsageRange {
    private long used;
    private long total;

    public long getUsed() { return used; }
    public void setUsed(long used) { this.used = used; }
    public long getTotal() { return total; }
    public void setTotal(long total) { this.total = total; }
}
