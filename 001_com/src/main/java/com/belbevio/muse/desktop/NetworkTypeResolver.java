package com.belbevio.muse.desktop;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Which link the box is on now, for the connectivity listeners.
 */
public final class NetworkTypeResolver {
    private NetworkTypeResolver() {
    }

    /**
     * Wi-Fi when the active network is Wi-Fi, Ethernet when the Ethernet link is up, else none.
     */
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        NetworkInfo ethernet = manager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        return ethernet != null && ethernet.isConnected() ? NetworkType.NETWORK_ETHERNET : NetworkType.NETWORK_NO;
    }
}
