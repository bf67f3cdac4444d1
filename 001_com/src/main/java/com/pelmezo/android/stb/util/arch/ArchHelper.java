package com.pelmezo.android.stb.util.arch;

import android.os.Build;

/** The board the app runs on. */
public final class ArchHelper {
    private ArchHelper() {
    }

    /** True on a Rockchip RK3568 board, whose TV output needs no overlay window type. */
    public static boolean isRK3568() {
        return "rk3568".equalsIgnoreCase(Build.HARDWARE) || "rk3568".equalsIgnoreCase(Build.BOARD);
    }

    /** True on an Allwinner (QuanZhi) A40i board, whose hardware name is sun8iw11p1. */
    public static boolean isQuanZhiA40() {
        return "sun8iw11p1".equalsIgnoreCase(Build.HARDWARE) || "sun8iw11p1".equalsIgnoreCase(Build.BOARD);
    }
}
