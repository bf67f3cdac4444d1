// Stand-in for the DNS library's choice of answer (not served by any registry).
package com.belbevio.muse.desktop;

public enum DnsStrategy {
    /** The first server, in the order given, that answers. */
    FASTEST
}
