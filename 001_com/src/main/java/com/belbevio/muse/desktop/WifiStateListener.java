/*
 * Callbacks WifiHelper fires once polling sees wifi fully enabled or disabled.
 */
package com.belbevio.muse.desktop;

public interface WifiStateListener {

    public void onWifiEnabled();

    public void onWifiDisabled();
}
