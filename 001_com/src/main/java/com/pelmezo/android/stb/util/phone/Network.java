/*
 * Tells whether the device currently has a connected active network.
 */
package com.pelmezo.android.stb.util.phone;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's network state. */
public class Network {

    public static boolean isNetworkEnable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both yield false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
