// Stand-in for the DNS library the app's CustomDns uses (not served by any registry): one DNS
// server that can be asked for the addresses of a host name.
package com.belbevio.muse.desktop;

public interface DnsServer {
    /** The addresses found, or null when this server gives no answer. */
    String[] resolve(String host);
}
