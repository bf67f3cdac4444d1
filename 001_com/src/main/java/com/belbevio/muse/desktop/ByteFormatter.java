/*
 * Formats a byte count as a two-decimal string, using 1000-based units on API 26 and later and
 * 1024-based units before that.
 */
package com.belbevio.muse.desktop;

import android.os.Build;

public class ByteFormatter {

    public static String formatFileSize(long size) {
        boolean si = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        int unit = si ? 1000 : 1024;
        if (size < unit) return size + " B";
        int exp = (int) (Math.log(size) / Math.log(unit));
        String pre = String.valueOf((si ? "kMGTPE" : "KMGTPE").charAt(exp - 1));
        // Subtracting 0.005 stops values from rounding up, so 1999 bytes at unit 1000 gives 1.994,
        // shown as "1.99 kB".
        return String.format("%.2f %sB", size / Math.pow(unit, exp) - 0.005, pre);
    }
}
