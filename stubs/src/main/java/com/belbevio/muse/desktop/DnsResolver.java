// Stand-in for the DNS library's resolver (not served by any registry): asks its servers in turn.
package com.belbevio.muse.desktop;

public class DnsResolver {
    private final DnsStrategy strategy;
    private final DnsServer[] servers;

    public DnsResolver(DnsStrategy strategy, DnsServer[] servers) {
        this.strategy = strategy;
        this.servers = servers;
    }

    /** The answer of the first server that has one, or an empty array. */
    public DnsResult[] resolve(String host) {
        for (DnsServer server : servers) {
            String[] ips = server == null ? null : server.resolve(host);
            if (ips != null && ips.length > 0) {
                DnsResult[] results = new DnsResult[ips.length];
                for (int i = 0; i < ips.length; i++) {
                    results[i] = new DnsResult(ips[i]);
                }
                return results;
            }
        }
        return new DnsResult[0];
    }
}
