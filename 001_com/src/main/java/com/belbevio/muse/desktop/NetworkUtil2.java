/*
 * Reports network state: the type of the active connection, the device IPv4 address, prefix and
 * netmask conversions, the link settings of the active network, and DNS servers. It reads through
 * ConnectivityManager and through the NetworkInterface enumeration. getLinkInfo parses the printed
 * text of LinkProperties lists by plain string splitting. DNS lookup merges getprop output with
 * the DNS of networks of the active network's type. Failures mostly end in 0, an empty string,
 * NETTYPE_NONE or an empty list rather than an exception.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.huiaichang.sdm.desktop.R;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import com.huiaichang.sdm.desktop.R;

public class NetworkUtil2 {
    /**
     * 获取无线网络(wlan0)子网前缀长度
     * @return PrefixLength
     */
    public static int getWlanPrefixLength() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                if (intf.getDisplayName().equals("wlan0")) {
                    // Returns the prefix of the first address listed on the interface named wlan0,
                    // which may be an IPv6 address such as one with prefix 64; 0 when that
                    // interface is absent, has no addresses or the enumeration fails.
                    List<InterfaceAddress> interfaceAddresses = intf.getInterfaceAddresses();
                    for (InterfaceAddress add : interfaceAddresses) {
                        if (interfaceAddresses.size() > 0) {
                            return add.getNetworkPrefixLength();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            Logger2.logError(e,"getEthernetIP error");
        }
        return 0;
    }

    /**
     * 网络类型
     */
    public static final int NETTYPE_NONE = -1;
    public static final int NETTYPE_WIFI = 2;
    public static final int NETTYPE_ETHERNET = 1;
    public static final int NETTYPE_UNKNOWN = 3;

    /**
     * 获取当前的网络类型(WIFI,ETHERNET)
     *
     * @param context 应用上下文对象context
     * @return 网络类型
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return NETTYPE_NONE;
        }

        NetworkInfo info = connMgr.getActiveNetworkInfo();
        // With no active network, or one not available, the result is NONE. A non-Wi-Fi active
        // network reports ETHERNET whenever the ethernet network is connected and UNKNOWN
        // otherwise.
        if (info != null && info.isAvailable()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETTYPE_WIFI;
            } else {
                NetworkInfo ethernet = connMgr.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
                if (ethernet != null && ethernet.isConnected()) {
                    return NETTYPE_ETHERNET;
                } else {
                    return NETTYPE_UNKNOWN;
                }
            }
        }
        return NETTYPE_NONE;
    }

    /**
     * 获取前缀
     * @param strNetmask 子网
     * @return 返回前缀，非合法子网，返回0
     */
    public static int getPrefixLengthFromMask(final String strNetmask) {
        byte[] netmask;
        try {
            InetAddress addrNetmask = InetAddress.getByName(strNetmask);
            netmask = addrNetmask.getAddress();
        } catch (Exception e) {
            return 0;
        }
        boolean lastBit = false;
        int prefixCount = 0;
        for (byte octet : netmask) {
            for (int i = 0, bit = 128; i < 8; ++i, bit >>>= 1) {
                if ((octet & bit) == 0) {
                    lastBit = true;
                } else if (lastBit) {
                    return 0;
                } else {
                    ++prefixCount;
                }
            }
        }
        return prefixCount;
    }

    public static String getMaskFromPrefixLength(int prefix){
        int value = (int) (0xFFFFFFFFL << (32 - prefix));
        // Bytes go from high to low, which is the network byte order getByAddress expects.
        byte[] maskBytes = new byte[]{(byte) (value >>> 24), (byte) (value >> 16 & 0xff), (byte) (value >> 8 & 0xff), (byte) (value & 0xff)};
        InetAddress inetAddress;
        try {
            inetAddress = InetAddress.getByAddress(maskBytes);
        } catch (Exception e) {
            return "";
        }
        return inetAddress.getHostAddress();
    }

    /**
     * 获取网络名
     * @param context context
     * @param networkType network Type
     * @return 网络名
     */
    public static String getNetworkTypeName(Context context,int networkType) {
        // Each known type code maps to a string resource, and any other value gives an empty
        // string.
        if (networkType == NETTYPE_NONE) {
            return context.getString(R.string.network_none);
        } else if (networkType == NETTYPE_ETHERNET) {
            return context.getString(R.string.network_ethernet);
        } else if (networkType == NETTYPE_WIFI) {
            return context.getString(R.string.network_wifi);
        } else if (networkType == NETTYPE_UNKNOWN) {
            return context.getString(R.string.network_unknown);
        } else {
            return "";
        }
    }

    /**
     * Get the ethernet IP address (IPv4)
     *
     * @return address or empty string
     */
    private static String getEthernetIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                // Only the interface whose display name is eth0 is checked, and its first
                // non-loopback IPv4 address is returned.
                if (intf.getDisplayName().equals("eth0")) {
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            Logger2.logError(e,"getEthernetIP error");
        }
        return "";
    }

    //获取当前网络ip地址
    public static String getCurrentIp(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null){
            return "";
        }
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        // When the ethernet network is connected, the eth0 address is preferred and the
        // any-interface scan is the fallback if eth0 has none; otherwise only the scan is used.
        if (wifiInfo != null && wifiInfo.isConnected()){
            String ethernetIP = getEthernetIp();
            if (TextUtils.isEmpty(ethernetIP)){
                return getWifiIp();
            }
            return ethernetIP;
        } else{
            return getWifiIp();
        }
    }

    /**
     * 是否是ip4
     */
    public static boolean isValidIpv4(String ip) {
        if (TextUtils.isEmpty(ip)){
            return  false;
        }
        String pattern = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
        return ip.matches(pattern);
    }

    /**
     * 获取网络配置详细信息
     */
    public static NetworkConfig getLinkInfo(Context context){

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Uses the current active network, and the parsing below works on the printed text of the
        // LinkProperties lists.
        LinkProperties linkProperties = connectivityManager.getLinkProperties(connectivityManager.getActiveNetwork());
        if(linkProperties == null){
            return new NetworkConfig();
        }

        NetworkConfig config = new NetworkConfig();
        config.setIp(parseLinkAddress(linkProperties.getLinkAddresses().toString()));
        config.setNetmask(getMaskFromPrefixLength(Integer.parseInt(parsePrefixLength(linkProperties.getLinkAddresses().toString()))));
        config.setGateway(parseRouteGateway(linkProperties.getRoutes().toString()));
        config.setDnsServers(splitAddressList(linkProperties.getDnsServers().toString()));
        return config;
    }

    /**
     * Returns the part after "/" of the last IPv4 entry, or of the last entry when none is IPv4;
     * "0" when the link has no address yet.
     */
    private static String parsePrefixLength(String linkAddress){
        String[] addressStart = linkAddress.replace("[","").replace("]","").split(", ");
        if(addressStart.length == 0){
            return "";
        }else{
            String[] prefixLengthStart = lastIpv4Entry(addressStart).split("/");
            return  prefixLengthStart.length > 1 ? prefixLengthStart[1] : "0";
        }
    }

    private static String parseRouteGateway(String route){
        String[] routeStart = route.replace("[","").replace("]","").split(" -> ");
        if(routeStart.length == 0){
            return "";
        }else{
            String[] gatewayStart = routeStart[routeStart.length - 1].split(" ");
            return gatewayStart[0];
        }
    }

    private static String[] splitAddressList(String addresses){
        return addresses.replace("[","").replace("]","").replace("/","").split(", ");
    }


    private static List<String> getSystemDnsServers(){
        List<String> dnsServers = new ArrayList<>();
        Process pro = null;
        try {
            pro = Runtime.getRuntime().exec("getprop");
            InputStream is = pro.getInputStream();
            LineNumberReader lnr = new LineNumberReader(new InputStreamReader(is));
            String line;
            while ((line = lnr.readLine()) != null) {
                // getprop prints lines of the form [key]: [value], and the substrings drop the
                // outer brackets; lines without that separator are skipped.
                int split = line.indexOf("]: [");
                if (split == -1) {
                    continue;
                }
                String property = line.substring(1, split);
                String value = line.substring(split + 4, line.length() - 1);
                // Keeps properties whose name ends in .dns or .dns1 to .dns4, and getByName turns
                // each value into its canonical address text.
                if (property.endsWith(".dns")
                        || property.endsWith(".dns1")
                        || property.endsWith(".dns2")
                        || property.endsWith(".dns3")
                        || property.endsWith(".dns4")) {
                    InetAddress ia = InetAddress.getByName(value);
                    if (ia == null) {
                        continue;
                    }
                    final String ip = ia.getHostAddress();
                    if (ip != null && ip.length() != 0) {
                        dnsServers.add(ip);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a value getByName cannot resolve, ends the scan and keeps the
            // servers gathered so far; the process is destroyed in every case.
            e.printStackTrace();
        } finally {
            if (pro != null) {
                pro.destroy();
            }
        }

        return dnsServers;
    }

    /**
     * 合并系统属性中的dns与当前活动网络的dns，去除重复项
     */
    public static List<String> getAllDnsServers(Context context){
        List<String> dnsServers = getSystemDnsServers();
        // The getprop entries come first and are kept as read; each network entry is added only if
        // not already in the list, so the order is kept.
        for (String dns : getActiveNetworkDnsServers(context)) {
            if (!dnsServers.contains(dns)) {
                dnsServers.add(dns);
            }
        }

        return dnsServers;
    }

    /**
     * 获取与当前活动网络同类型的所有网络的dns
     */
    private static List<String> getActiveNetworkDnsServers(Context context) {
        List<String> dnsArray = new LinkedList<>();
        // Below API 21, or with a null context or no active network, the list stays empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (context == null){
                return dnsArray;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(cm != null){
                NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
                if (activeNetInfo == null){
                    return dnsArray;
                }
                Network[] networks = cm.getAllNetworks();
                // Collects DNS from every network of the same type as the active one, not just the
                // active network, in the order ConnectivityManager lists them, so repeats are
                // possible.
                for (Network network : networks) {
                    NetworkInfo networkInfo = cm.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.getType() == activeNetInfo.getType()){
                        LinkProperties linkProperties = cm.getLinkProperties(network);
                        if (linkProperties == null) {
                            continue;
                        }
                        for (InetAddress addr:linkProperties.getDnsServers()) {
                            dnsArray.add(addr.getHostAddress());
                        }
                    }
                }
            }
        }

        return dnsArray;
    }

    /**
     * Get the first non-loopback IPv4 address of any interface
     *
     * @return address or empty string
     */
    private static String getWifiIp() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            // Interfaces are scanned in enumeration order, so the first non-loopback IPv4 address
            // of any interface wins, not only a Wi-Fi one.
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Logger2.logError(e, "getWifiIP error.");
        }

        return "";
    }

    /**
     * Returns the part before "/" of the last IPv4 entry, or of the last entry when none is IPv4.
     */
    private static String parseLinkAddress(String linkAddress){
        String[] addressStart = linkAddress.replace("[","").replace("]","").split(", ");
        if(addressStart.length == 0){
            return "";
        }else{
            String[] ipStart = lastIpv4Entry(addressStart).split("/");
            return  ipStart[0];
        }
    }

    private static String lastIpv4Entry(String[] entries){
        // Walks backwards to the last entry without a colon, that is the last one that is not
        // IPv6; if there is none, the last entry is used as is.
        for (int i = entries.length - 1; i >= 0; i--) {
            if (!entries[i].contains(":")) {
                return entries[i];
            }
        }
        return entries[entries.length - 1];
    }

    /**
     * Check if Ethernet is connected.
     *
     * @return true if Ethernet is connected, otherwise false.
     * 有线网络是否连接
     */
    public static boolean isEthernetConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null){
            return false;
        }
        // No ethernet network info, as on a device without ethernet, counts as not connected.
        NetworkInfo ethernetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (ethernetInfo == null){
            return false;
        }
        return ethernetInfo.isConnected();
    }
}
