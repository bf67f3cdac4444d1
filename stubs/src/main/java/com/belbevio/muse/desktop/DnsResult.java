// Stand-in for the DNS library's answer (not served by any registry): one address of the host.
package com.belbevio.muse.desktop;

public class DnsResult {
    public final String ip;

    public DnsResult(String ip) {
        this.ip = ip;
    }
}
