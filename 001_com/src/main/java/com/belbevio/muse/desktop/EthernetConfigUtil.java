/*
 * Reads and changes the device's Ethernet IP configuration by reaching the
 * android.net.EthernetManager system service through reflection, with IpConfigHelper building or
 * inspecting the configuration object. Each public method looks up the class and service anew,
 * catches every exception, prints its stack trace and reports failure as false instead of
 * throwing.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import java.lang.reflect.Method;
import java.net.Inet4Address;

public class EthernetConfigUtil {
    public static int ipToInt(Inet4Address inet4Address) {
        byte[] addr = inet4Address.getAddress();
        return ((addr[3] & 0xff) << 24) | ((addr[2] & 0xff) << 16) |
                ((addr[1] & 0xff) << 8) | (addr[0] & 0xff);
    }

    public static boolean setDefaultEthernetConfig(Context context) {
        try {
            Class ethernetManagerClass = Class.forName("android.net.EthernetManager");
            Object ethernetManager = context.getSystemService("ethernet");
            Object ipConfiguration = IpConfigHelper.createDhcpConfig();
            // getDeclaredMethod needs the exact parameter class, so the runtime class of the
            // helper's config object must match setConfiguration's declared type or the lookup
            // throws into the catch.
            Method setConfig = ethernetManagerClass.getDeclaredMethod("setConfiguration",
                    ipConfiguration.getClass());
            setConfig.invoke(ethernetManager, ipConfiguration);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean setEthernetConfig(Context context, String ip, int prefixLength, String gateway, String[] dns) {
        try {
            Class ethernetManagerClass = Class.forName("android.net.EthernetManager");
            Object ethernetManager = context.getSystemService("ethernet");
            Object ipConfiguration = IpConfigHelper.createStaticConfig(ip, gateway, prefixLength, dns);

            Method setConfig = ethernetManagerClass.getDeclaredMethod("setConfiguration",
                    ipConfiguration.getClass());
            setConfig.invoke(ethernetManager, ipConfiguration);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isStaticIpConfig(Context context) {
        try {
            Class ethernetManagerClass = Class.forName("android.net.EthernetManager");
            Object ethernetManager = context.getSystemService("ethernet");

            Method getConfig = ethernetManagerClass.getDeclaredMethod("getConfiguration");
            Object ipConfiguration = getConfig.invoke(ethernetManager);
            // Anything IpConfigHelper does not judge DHCP counts as static; any failure, such as a
            // null service making invoke throw, returns false like DHCP does.
            boolean isStatic = !IpConfigHelper.isDhcp(ipConfiguration);

            return isStatic;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
