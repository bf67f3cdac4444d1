package com.pelmezo.android.stb.util.arch;

import android.os.Build;

/** Which board the box runs on, from the build's hardware and board names. */
public final class ArchHelper {

    private ArchHelper() {
    }

    public static boolean isRK3568() {
        return is("rk3568");
    }

    /** Allwinner (QuanZhi) A40i, whose hardware name is sun8iw11p1. */
    public static boolean isQuanZhiA40() {
        return is("sun8iw11p1") || is("a40");
    }

    private static boolean is(String name) {
        return name.equalsIgnoreCase(Build.HARDWARE) || name.equalsIgnoreCase(Build.BOARD);
    }
}
