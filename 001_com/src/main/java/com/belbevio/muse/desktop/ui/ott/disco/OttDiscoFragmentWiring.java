/*
 * Sets the fragment's package-private navigator and lockState fields from outside; navigator must
 * be set before initViews, which registers the fragment on it.
 */
package com.belbevio.muse.desktop.ui.ott.disco;

import com.belbevio.muse.desktop.RoomStateController;
import com.belbevio.muse.desktop.VodStateController;

public final class OttDiscoFragmentWiring {

    public static void setNavigator(OttDiscoFragment fragment, VodStateController navigator) {
        fragment.navigator = navigator;
    }

    public static void setLockState(OttDiscoFragment fragment, RoomStateController lockState) {
        fragment.lockState = lockState;
    }
}
