/*
 * Provides shared empty arrays, capacity rounding for int, long and byte arrays, and binary search
 * over the sorted prefix of int and long arrays. The int and long sizers convert element counts to
 * bytes, round them through idealByteArraySize, then convert back, so all three sizers follow one
 * rounding rule.
 */
package com.belbevio.muse.desktop;

/**
 * Helper for array sizing and binary search utilities.
 */
class ArrayUtils {
    static final Object[] EMPTY_OBJECTS = new Object[0];
    static final long[] EMPTY_LONGS = new long[0];
    static final int[] EMPTY_INTS = new int[0];

    public static int idealIntArraySize(int size) {
        return idealByteArraySize(size * 4) / 4;
    }

    /**
     * Binary search for an exact match within the first {@code length} entries.
     * Returns non-negative index on hit, or {@code ~index} for insertion point.
     */
    static int binarySearchInts(int[] array, int length, int key) {
        // Only the first length entries are searched, and they must be in ascending order. The
        // unsigned shift keeps lo + hi from turning negative. For {2, 5, 9} and key 6, lo ends at
        // 2 and the method returns ~2 = -3; a length of 0 returns -1.
        int lo = 0;
        int hi = length - 1;
        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final int entry = array[mid];
            if (entry < key) {
                lo = mid + 1;
            } else if (entry > key) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }

    /**
     * Same algorithm and return convention as binarySearchInts, applied to long keys.
     */
    static int binarySearchLongs(long[] array, int length, long key) {
        int lo = 0;
        int hi = length - 1;
        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final long entry = array[mid];
            if (entry < key) {
                lo = mid + 1;
            } else if (entry > key) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int idealLongArraySize(int size) {
        return idealByteArraySize(size * 8) / 8;
    }

    /**
     * Returns the first value (1 << i) - 12, for i counting up from 4, that is at least
     * neededSize, or neededSize itself if none is. For example, 40 rounds to 52, so
     * idealIntArraySize(10) gives 52 / 4 = 13.
     */
    public static int idealByteArraySize(int neededSize) {
        for (int i = 4; i < 32; i++)
            if (neededSize <= (1 << i) - 12)
                return (1 << i) - 12;

        return neededSize;
    }

}
