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
}
