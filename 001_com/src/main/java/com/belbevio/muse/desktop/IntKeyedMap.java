/*
 * Maps int keys to values with two parallel arrays kept sorted by key, so lookups binary search
 * over the first size slots. Deleting only marks a slot with the DELETED sentinel and sets
 * needsCompaction. The index-based accessors and size() compact first, so indexes count live
 * entries only, while get, put and delete search the uncompacted arrays. put reuses a deleted slot
 * at the insertion point, and append takes a fast path for keys larger than the last one.
 */
package com.belbevio.muse.desktop;

public class IntKeyedMap<E> implements Cloneable {
    /**
     * Sentinel stored in values for removed entries and compared by identity; being private, it
     * cannot collide with a caller's value.
     */
    private static final Object DELETED = new Object();
    private boolean needsCompaction;

    private int[] keys;
    private Object[] values;
    private int size;

    public IntKeyedMap() {
        this(10);
    }

    public IntKeyedMap(int initialCapacity) {
        needsCompaction = false;

        // A zero capacity shares the empty arrays, and the first insert then grows them through
        // idealIntArraySize.
        if (initialCapacity == 0) {
            keys = ArrayUtils.EMPTY_INTS;
            values = ArrayUtils.EMPTY_OBJECTS;
        } else {
            initialCapacity = ArrayUtils.idealIntArraySize(initialCapacity);
            keys = new int[initialCapacity];
            values = new Object[initialCapacity];
        }
        size = 0;
    }

    /**
     * Slides live entries left over DELETED slots in one pass, keeping key order, with o as the
     * next write position. Example: keys [1,2,3] with 2 deleted become [1,3], and size drops from
     * 3 to 2. Vacated value slots are nulled.
     */
    private void compact() {
        int n = size;
        int[] k = keys;
        Object[] v = values;

        int o = 0;
        for (int i = 0; i < n; i++) {
            Object val = v[i];

            if (val != DELETED) {
                if (i != o) {
                    k[o] = k[i];
                    v[o] = val;
                    v[i] = null;
                }

                o++;
            }
        }

        needsCompaction = false;
        size = o;
    }

    /**
     * Shallow copy: the arrays are cloned, so later puts on either map stay separate, but the
     * value objects themselves are shared.
     */
    public IntKeyedMap<E> copy() {
        try {
            @SuppressWarnings("unchecked")
            IntKeyedMap<E> clone = (IntKeyedMap<E>) super.clone();
            clone.keys = keys.clone();
            clone.values = values.clone();
            return clone;
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(cnse);
        }
    }

    public E get(int key) {
        return get(key, null);
    }

    public E get(int key, E valueIfKeyNotFound) {
        // Deleted keys stay in keys, so a hit must still be checked for the sentinel.
        int i = ArrayUtils.binarySearchInts(keys, size, key);

        if (i < 0 || values[i] == DELETED) {
            return valueIfKeyNotFound;
        } else {
            return (E)values[i];
        }
    }

    public int size() {
        if (needsCompaction) {
            compact();
        }

        return size;
    }

    public void delete(int key) {
        int i = ArrayUtils.binarySearchInts(keys, size, key);

        if (i >= 0) {
            if (values[i] != DELETED) {
                values[i] = DELETED;
                needsCompaction = true;
            }
        }
    }

    public void put(int key, E value) {
        int i = ArrayUtils.binarySearchInts(keys, size, key);

        if (i >= 0) {
            values[i] = value;
        } else {
            // Turns the negative search result back into the insertion point; for keys [2,5] and
            // key 3, i becomes 1.
            i = ~i;

            // A deleted slot at the insertion point lies between its neighbours' keys, so the new
            // key can take it with no shift and no change to size.
            if (i < size && values[i] == DELETED) {
                keys[i] = key;
                values[i] = value;
                return;
            }

            // Compacting only when full may free room and avoid growing; because entries then
            // move, the insertion point must be searched again.
            if (needsCompaction && size >= keys.length) {
                compact();
                i = ~ArrayUtils.binarySearchInts(keys, size, key);
            }

            if (size >= keys.length) {
                int n = ArrayUtils.idealIntArraySize(size + 1);

                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            // Shifts the tail right by one to open slot i.
            if (size - i != 0) {
                System.arraycopy(keys, i, keys, i + 1, size - i);
                System.arraycopy(values, i, values, i + 1, size - i);
            }

            keys[i] = key;
            values[i] = value;
            size++;
        }
    }

    public int keyAt(int index) {
        if (needsCompaction) {
            compact();
        }

        return keys[index];
    }

    /**
     * Nulls the used value slots so the values can be collected; the key array and the capacity
     * are kept.
     */
    public void clear() {
        int n = size;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            values[i] = null;
        }

        size = 0;
        needsCompaction = false;
    }

    public void remove(int key) {
        delete(key);
    }

    public void append(int key, E value) {
        // A key not above the current last one would break sorted order if appended, so it goes
        // through put.
        if (size != 0 && key <= keys[size - 1]) {
            put(key, value);
            return;
        }

        if (needsCompaction && size >= keys.length) {
            compact();
        }

        int pos = size;
        if (pos >= keys.length) {
            int n = ArrayUtils.idealIntArraySize(pos + 1);

            int[] nkeys = new int[n];
            Object[] nvalues = new Object[n];

            System.arraycopy(keys, 0, nkeys, 0, keys.length);
            System.arraycopy(values, 0, nvalues, 0, values.length);

            keys = nkeys;
            values = nvalues;
        }

        keys[pos] = key;
        values[pos] = value;
        size = pos + 1;
    }

    public E valueAt(int index) {
        if (needsCompaction) {
            compact();
        }

        return (E)values[index];
    }

    public int indexOfKey(int key) {
        if (needsCompaction) {
            compact();
        }

        return ArrayUtils.binarySearchInts(keys, size, key);
    }


    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public String toString() {
        if (size() <= 0) {
            return "{}";
        }

        // The size() call above has compacted, so size and the indexes below count live entries
        // only.
        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i=0; i<size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            int key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            Object value = valueAt(i);
            // A map that holds itself prints a marker instead of recursing forever.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
