/*
 * Holds one DNS choice: one or more addresses, a display label, and flags for selection and
 * removability. equals and hashCode cover all four fields, which lets the adapter's diff compare
 * entries. copy() makes a new object that shares the same addresses list, so update() on either
 * object changes both.
 */
package com.belbevio.muse.desktop.ui.ott.setting.network.sdkdns;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DnsEntry implements Cloneable {
    /**
     * Index 0 is treated as the entry's representative address by getAddress and by
     * DnsManager.getSelectedDns.
     */
    List<String> addresses;
    String label;
    boolean selected;

    boolean removable;

    public DnsEntry(String address, String label, boolean selected, boolean removable) {
        addresses = new ArrayList<>();
        addresses.add(address);
        this.label = label;
        this.selected = selected;
        this.removable = removable;
    }

    public DnsEntry(List<String> addresses, String label, boolean selected, boolean removable) {
        // The caller's list is kept by reference, not copied.
        this.addresses = addresses;
        this.label = label;
        this.selected = selected;
        this.removable = removable;
    }

    public void update(String address, String label) {
        // Mutates the list in place, leaving exactly one address.
        addresses.clear();
        addresses.add(address);
        this.label = label;
    }

    public boolean isRemovable() {
        return removable;
    }

    public String getAddress() {
        return addresses.get(0);
    }

    protected DnsEntry copy() {
        DnsEntry copy;
        try {
            copy = (DnsEntry) super.clone();
            // clone already copied these references; reassigning them leaves the addresses list
            // shared rather than duplicated.
            copy.addresses = this.addresses;
            copy.label = this.label;
            copy.selected = this.selected;
            copy.removable = this.removable;
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
    }

    @Override
    protected Object clone() {
        return copy();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DnsEntry that = (DnsEntry) o;
        return selected == that.selected && removable == that.removable && Objects.equals(addresses, that.addresses) && Objects.equals(label, that.label);
    }

    @Override
    public int hashCode() {
        return Objects.hash(addresses, label, selected, removable);
    }
}
