/*
 * Plain mutable holder of one entry: a key, a string resource id, its display label and a value,
 * with no checks.
 */
package com.belbevio.muse.desktop;

public class SongEntry {
    public String key;
    public int resId;
    public String label;
    public String value;

    public SongEntry(String key, int resId, String label, String value) {
        this.key = key;
        this.resId = resId;
        this.label = label;
        this.value = value;
    }
}
