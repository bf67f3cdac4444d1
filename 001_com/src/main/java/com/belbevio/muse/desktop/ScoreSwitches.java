/*
 * Holds two global switches: enabled starts false, the Java default, and defaultEnabled starts
 * true.
 */
package com.belbevio.muse.desktop;

public class ScoreSwitches {
    public static boolean enabled;
    public static boolean defaultEnabled = true;
}
