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

    /** True on an Allwinner (QuanZhi) A40 board (the A40 box models; sun8iw11 hardware). */
    public static boolean isQuanZhiA40() {
        return Build.MODEL.startsWith("A40") || Build.MODEL.startsWith("og40") || "sun8iw11p1".equalsIgnoreCase(Build.HARDWARE);
    }
}
