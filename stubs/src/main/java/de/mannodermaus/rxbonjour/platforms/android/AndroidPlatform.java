// Stand-in for rxBonjour (de.mannodermaus.rxbonjour.platforms.android): searches from the Wi-Fi address and
// holds a multicast lock while searching.
package de.mannodermaus.rxbonjour.platforms.android;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

import de.mannodermaus.rxbonjour.Platform;

public final class AndroidPlatform implements Platform {
    private final WifiManager wifi;
    private WifiManager.MulticastLock lock;

    private AndroidPlatform(Context context) {
        wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static AndroidPlatform create(Context context) {
        return new AndroidPlatform(context);
    }

    @Override
    public InetAddress getWifiAddress() {
        int ip = wifi == null || wifi.getConnectionInfo() == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            return null;
        }
        byte[] bytes = {(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)};
        try {
            return InetAddress.getByAddress(bytes);
        } catch (UnknownHostException e) {
            return null;
        }
    }

    @Override
    public synchronized void onDiscoveryStarted() {
        if (lock == null && wifi != null) {
            lock = wifi.createMulticastLock("RxBonjour");
            lock.setReferenceCounted(true);
        }
        if (lock != null) {
            lock.acquire();
        }
    }

    @Override
    public synchronized void onDiscoveryStopped() {
        if (lock != null && lock.isHeld()) {
            lock.release();
        }
    }
}
