/*
 * Converts between java.net addresses and ints whose lowest byte is the first octet.
 */
package com.belbevio.muse.desktop;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

/** IPv4 addresses as the ints of DhcpInfo (first octet in the lowest byte). */
public class NetUtils {

    public static InetAddress intToInetAddress(int hostAddress) {
        // The lowest byte comes first, e.g. 0x0101A8C0 gives 192.168.1.1.
        byte[] bytes = {(byte) hostAddress, (byte) (hostAddress >> 8), (byte) (hostAddress >> 16),
                (byte) (hostAddress >> 24)};
        try {
            return InetAddress.getByAddress(bytes);
        } catch (UnknownHostException e) {
            // Exactly four bytes are always passed, so getByAddress cannot reject the length.
            throw new AssertionError(e);
        }
    }

    public static int inetAddressToInt(InetAddress inetAddr) {
        if (!(inetAddr instanceof Inet4Address)) {
            throw new IllegalArgumentException("Not an IPv4 address");
        }
        byte[] b = inetAddr.getAddress();
        // The reverse of intToInetAddress: the first octet goes into the lowest byte.
        return (b[3] & 0xff) << 24 | (b[2] & 0xff) << 16 | (b[1] & 0xff) << 8 | (b[0] & 0xff);
    }
}
