/*
 * Assigns the fragment's package-private dependency fields from outside. Each method sets exactly
 * one field, so all three must be called before the fragment uses them, and eventBus must be set
 * before initViews runs.
 */
package com.belbevio.muse.desktop.ui.ott.udiskplay;

import com.belbevio.muse.desktop.LicenseViewModel;
import com.belbevio.muse.desktop.RoomStateController;
import com.belbevio.muse.desktop.VodStateController;

public final class UDiskFragmentInjector {

    public static void injectPlayerHelper(OttUDiskPlayFragment fragment, LicenseViewModel playerHelper) {
        fragment.playerHelper = playerHelper;
    }

    public static void injectUDiskManager(OttUDiskPlayFragment fragment, RoomStateController uDiskManager) {
        fragment.uDiskManager = uDiskManager;
    }
    public static void injectEventBus(OttUDiskPlayFragment fragment, VodStateController eventBus) {
        fragment.eventBus = eventBus;
    }
}
