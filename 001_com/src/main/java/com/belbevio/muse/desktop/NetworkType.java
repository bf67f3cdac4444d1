package com.belbevio.muse.desktop;

/**
 * The kind of link the box is on, as NetworkReceiver hands it to each NetworkListener.
 */
public enum NetworkType {
    NETWORK_NO,
    NETWORK_WIFI,
    NETWORK_ETHERNET
}
