/*
 * Receives NetworkReceiver's notices of a new connection type or lost network.
 */
package com.belbevio.muse.desktop;

public interface NetworkListener {
    void onNetworkChanged(NetworkType networkType);
    void onNetworkLost();
}
