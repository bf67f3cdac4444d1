// Stand-in for the DNS library's public server (not served by any registry). No DNS client is
// part of this project, so a public server named by its address gives no answer and the resolver
// moves on.
package com.belbevio.muse.desktop;

public class PublicDnsServer implements DnsServer {
    private final String ip;

    public PublicDnsServer(String ip) {
        this.ip = ip;
    }

    @Override
    public String[] resolve(String host) {
        return null;
    }

    @Override
    public String toString() {
        return ip;
    }
}
