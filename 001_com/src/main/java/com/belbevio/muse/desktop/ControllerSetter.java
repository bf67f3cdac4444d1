/*
 * Gives an OriginAccompController its VolumeManager2 by writing its package-private field
 * directly.
 */
package com.belbevio.muse.desktop;

public final class ControllerSetter {
    public static void setController(OriginAccompController instance, VolumeManager2 controller) {
        instance.controller = controller;
    }
}
