// Stand-in for the DNS library's local server (not served by any registry): the device's own
// resolver.
package com.belbevio.muse.desktop;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class LocalDnsFactory {
    private LocalDnsFactory() {
    }

    public static DnsServer create(Context context) {
        return host -> {
            try {
                InetAddress[] addresses = InetAddress.getAllByName(host);
                String[] ips = new String[addresses.length];
                for (int i = 0; i < addresses.length; i++) {
                    ips[i] = addresses[i].getHostAddress();
                }
                return ips;
            } catch (UnknownHostException e) {
                return null;
            }
        };
    }
}
