/*
 * Keeps a download directory's top-level files under a size budget, deleting the oldest-modified
 * files first once their total passes maxSize.
 */
package com.pelmezo.ktv;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/** A download directory kept under a size: past maxSize, oldest files go until trimSize is left. */
public final class DiskCacheUtil {
    private DiskCacheUtil() {
    }

    public static void init(String dir, long maxSize, long trimSize) {
        File root = new File(dir);
        if (!root.isDirectory() && !root.mkdirs()) {
            return;
        }
        File[] files = root.listFiles(File::isFile);
        if (files == null) return;
        long total = 0;
        for (File f : files) total += f.length();
        if (total <= maxSize) return;
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        // E.g. maxSize 100, trimSize 60, files of 50, 40 and 30 bytes, oldest first: total 120,
        // deleting 50 then 40 leaves 30.
        for (File f : files) {
            if (total <= trimSize) break;
            long len = f.length();
            if (f.delete()) total -= len;
        }
    }
}
