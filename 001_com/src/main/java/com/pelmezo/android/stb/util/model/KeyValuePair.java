/*
 * Holds one key and one value of any types; the no-argument constructor leaves both null until the
 * setters fill them.
 */
package com.pelmezo.android.stb.util.model;

/** A key and its value. */
public class KeyValuePair<K, V> {
    private K key;
    private V value;

    public KeyValuePair() {
    }

    public KeyValuePair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() { return key; }
    public void setKey(K key) { this.key = key; }
    public V getValue() { return value; }
    public void setValue(V value) { this.value = value; }
}
