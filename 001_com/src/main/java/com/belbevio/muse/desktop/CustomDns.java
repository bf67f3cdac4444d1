/*
 * Resolves hostnames for OkHttp through a resolver that uses the fastest of a local server and two
 * public servers. It falls back to the platform's system lookup whenever that resolver is absent,
 * throws or returns nothing.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class CustomDns implements Dns {
    /**
     * Stays null if construction fails, and then every lookup goes straight to the system
     * resolver.
     */
    private DnsResolver resolver;

    public CustomDns(Context context) {
        try {
            DnsServer local_dns = LocalDnsFactory.create(context);
            DnsServer ready_dns3 = new PublicDnsServer("114.114.114.114");
            DnsServer ready_dns4 = new PublicDnsServer("8.8.8.8");
            resolver = new DnsResolver(DnsStrategy.FASTEST,
                    new DnsServer[]{local_dns,
                            ready_dns3,
                            ready_dns4});
        } catch (Exception error) {
            // The error is only logged, so the object is still built and lookups use the fallback
            // path.
            Logger2.debug("MyDns: %s", error.getMessage());
        }
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // A null name throws at once, before either resolver is tried.
        if (hostname == null) throw new UnknownHostException("hostname == null");
        if (null == resolver) {
            return Dns.SYSTEM.lookup(hostname);
        } else {
            try {
                DnsResult[] results = resolver.resolve(hostname);
                if (results == null || results.length == 0) {
                    return Dns.SYSTEM.lookup(hostname);
                } else {
                    List<InetAddress> addresses = new ArrayList<>();

                    for (DnsResult result : results) {
                        String ip = result.ip;
                        // A result whose ip getAllByName cannot resolve throws. The catch below
                        // then drops every address gathered so far in favour of the system lookup.
                        addresses.addAll(Arrays.asList(InetAddress.getAllByName(ip)));
                    }

                    Logger2.info("lookup: %s, %s", hostname, addresses);

                    // The addresses resolved above are returned; the system resolver is only used
                    // when the custom resolver fails or finds nothing.
                    return addresses;
                }
            } catch (Exception error) {
                return Dns.SYSTEM.lookup(hostname);
            }
        }
    }
}
