/*
 * Gives the box's MAC address through DeviceUtil and the first IPv4 address of the eth0 interface.
 */
package com.pelmezo.android.stb.util.helper;

import com.belbevio.muse.desktop.DeviceUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/** The box's network identity for reports: MAC and eth0 address. */
public class NetworkUtil {

    public static String getHardwareAddress() {
        return DeviceUtil.getMacAddress();
    }

    /** IPv4 address of eth0, or "" when it has none. */
    public static String getEth0Address() {
        try {
            // getByName returns null when there is no eth0, and that case falls through to the
            // empty result.
            NetworkInterface ni = NetworkInterface.getByName("eth0");
            if (ni != null) {
                Enumeration<InetAddress> addresses = ni.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // IPv6 entries are skipped, and the first IPv4 address in enumeration order is
                    // returned.
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Errors from reading the interfaces are printed, and the method then returns "" as if
            // eth0 had no address.
            e.printStackTrace();
        }
        return "";
    }
}
