/*
 * Holds an int count set by the constructor, exposed read-only.
 */
package com.belbevio.muse.desktop;

public class CountHolder {
    private int count = 0;

    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
