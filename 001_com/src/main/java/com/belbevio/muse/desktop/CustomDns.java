package com.belbevio.muse.desktop;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class CustomDns implements Dns {
    private DnsResolver resolver;

    /**
     * If creating any DNS server throws, resolver stays null and every lookup falls back to the
     * system resolver.
     */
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
            Logger2.debug("MyDns: %s", error.getMessage());
        }
    }

    @Override
    public List<InetAddress> lookup(String s) throws UnknownHostException {
        // A null host is rejected before any resolver is tried.
        if (s == null) throw new UnknownHostException("hostname == null");
        if (null == resolver) {
            return Dns.SYSTEM.lookup(s);
        } else {
            try {
                DnsResult[] results = resolver.resolve(s);
                if (results == null || results.length == 0) {
                    return Dns.SYSTEM.lookup(s);
                } else {
                    List<InetAddress> addresses2 = new ArrayList<>();

                    for (DnsResult result : results) {
                        String ip = result.ip;
                        addresses2.addAll(Arrays.asList(InetAddress.getAllByName(ip)));
                    }

                    Logger2.info("lookup: %s, %s", s, addresses2);

                    // The addresses resolved above are returned; the system resolver is only used
                    // when the custom resolver fails or finds nothing.
                    return addresses2;
                }
            } catch (Exception error) {
                return Dns.SYSTEM.lookup(s);
            }
        }
    }
}
