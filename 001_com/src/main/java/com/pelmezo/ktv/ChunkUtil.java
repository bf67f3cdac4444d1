package com.pelmezo.ktv;

/** Checks on text fields of chunk data. */
public final class ChunkUtil {
    private ChunkUtil() {
    }

    /** Index of the first zero byte (the end of a keyword); -1 when there is none. */
    public static int findNull(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            if (data[i] == 0) return i;
        }
        return -1;
    }

    /** Fails unless from..to is a non-empty range inside data (a keyword that ends before the data). */
    public static void checkRange(byte[] data, int from, int to) {
        if (from < 0 || to <= from || to >= data.length) {
            throw new PlayerException("bad field range " + from + ".." + to + " in " + data.length + " bytes");
        }
    }
}
