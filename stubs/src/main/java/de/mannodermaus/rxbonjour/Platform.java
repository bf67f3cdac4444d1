// Stand-in for rxBonjour (de.mannodermaus.rxbonjour): what the host gives a discovery: the address to search
// from, and hooks around the search.
package de.mannodermaus.rxbonjour;

import java.net.InetAddress;

public interface Platform {
    /** The local address to search from, or null when the device has none. */
    InetAddress getWifiAddress();

    void onDiscoveryStarted();

    void onDiscoveryStopped();
}
