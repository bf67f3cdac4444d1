package com.belbevio.muse.desktop;

/**
 * Switches of this build: which cut-down settings tree it shows (neither: the full one), and
 * whether the songs the launcher hands over are played at start.
 */
public final class AppFlags {

    public static boolean basicSettingsTree = false;
    public static boolean standardSettingsTree = false;
    public static boolean playSongsOnStart = false;

    private AppFlags() {
    }
}
