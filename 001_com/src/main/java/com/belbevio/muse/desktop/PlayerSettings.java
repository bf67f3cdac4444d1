package com.belbevio.muse.desktop;

/**
 * Player switches that the player configurations set when they are built.
 */
public class PlayerSettings {
    public static boolean pitchEnabled = true;
    public static boolean auxEnabled;
    public static boolean subtitlesEnabled;
}
