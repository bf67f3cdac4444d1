/*
 * A single process-wide switch that stays false until some caller sets it.
 */
package com.belbevio.muse.desktop;

public class GlobalFlags {
    public static boolean enabled = false;
}
