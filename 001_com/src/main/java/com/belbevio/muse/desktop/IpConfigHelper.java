/*
 * Builds and reads Android's IpConfiguration and StaticIpConfiguration objects entirely through
 * reflection, for DHCP or static addressing. Enum values such as IpAssignment.DHCP are fetched by
 * a text key from a map built from the nested enums of IpConfiguration. The create methods each
 * return a fresh IpConfiguration. readStaticConfig goes the other way: it uses isDhcp to stop
 * early, then parses the toString forms of the address, gateway and DNS list into a NetworkConfig.
 * Failures are handled per method: printed with null returned, rethrown unchecked, or silently
 * turned into null.
 */
package com.belbevio.muse.desktop;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IpConfigHelper {

    /**
     * Returns a DHCP configuration with proxy settings NONE, or null after printing the stack
     * trace if any reflective step fails.
     */
    public static Object createDhcpConfig() {
        try {
            Class<?> ipconfigurationClz = Class.forName("android.net.IpConfiguration");
            Object ipConfigurationObj = ipconfigurationClz.newInstance();

            Map<String, Object> annomatic = buildConstantMap(ipconfigurationClz);

            Field ipAssignmentField = ipconfigurationClz.getField("ipAssignment");
            Field proxysettingsField = ipconfigurationClz.getField("proxySettings");

            ipAssignmentField.set(ipConfigurationObj, annomatic.get("IpAssignment.DHCP"));
            proxysettingsField.set(ipConfigurationObj, annomatic.get("ProxySettings.NONE"));
            return ipConfigurationObj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Wraps the address text and a prefix length such as 24 into a LinkAddress.
     * InetAddress.getByName may do a name lookup if the text is not a literal, and any failure is
     * rethrown as is.
     */
    private static Object createLinkAddress(String ip, int netmask) {
        try {
            Class<?> linkAddressClz = Class.forName("android.net.LinkAddress");
            Constructor<?> cons = linkAddressClz.getDeclaredConstructor(
                    new Class[]{InetAddress.class, int.class});
            return cons.newInstance(InetAddress.getByName(ip), netmask);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Precondition: dnsArray holds at least two entries. Only the first two are used, and a
     * shorter array makes the indexing throw, which is rethrown unchanged.
     */
    public static Object createStaticConfig(String ip, String gateway, int netmask, String[] dnsArray) {
        try {
            Class<?> staticIpcConfigurationClz = Class.forName("android.net.StaticIpConfiguration");
            Object staticIpConfiguration = staticIpcConfigurationClz.newInstance();
            Field ipAddressField = staticIpcConfigurationClz.getField("ipAddress");
            Field gatewayField = staticIpcConfigurationClz.getField("gateway");
            Field dnsField = staticIpcConfigurationClz.getField("dnsServers");
            ipAddressField.set(staticIpConfiguration,
                    createLinkAddress(ip, netmask));
            gatewayField.set(staticIpConfiguration, InetAddress.getByName(gateway));
            // Entries are added to the list the new object already holds rather than replacing the
            // field.
            ArrayList<InetAddress> dnslist = (ArrayList<InetAddress>) dnsField.get(staticIpConfiguration);
            dnslist.add(InetAddress.getByName(dnsArray[0]));
            dnslist.add(InetAddress.getByName(dnsArray[1]));

            Class<?> ipconfigurationClz = Class.forName("android.net.IpConfiguration");
            Object ipConfigurationObj = ipconfigurationClz.newInstance();

            Field staticipField =  ipconfigurationClz.getField("staticIpConfiguration");
            staticipField.set(ipConfigurationObj,staticIpConfiguration);

            Map<String, Object> annomatic = buildConstantMap(ipconfigurationClz);

            Field ipAssignmentField = ipconfigurationClz.getField("ipAssignment");
            Field proxysettingsField = ipconfigurationClz.getField("proxySettings");

            ipAssignmentField.set(ipConfigurationObj, annomatic.get("IpAssignment.STATIC"));
            // The static variant sets proxy settings to UNASSIGNED, unlike NONE in the DHCP
            // variant.
            proxysettingsField.set(ipConfigurationObj, annomatic.get("ProxySettings.UNASSIGNED"));
            return ipConfigurationObj;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * Keys each constant of every nested enum as SimpleName.constant, so an enum IpAssignment with
     * constant DHCP gives IpAssignment.DHCP. Nested classes that are not enums return null from
     * getEnumConstants and are skipped. The key uses toString, so it matches the constant name
     * only while the enum keeps its default toString.
     */
    private static Map<String, Object> buildConstantMap(Class<?> clz) {
        Map<String, Object> annomatic = new HashMap<>();

        Class<?>[] anomatic = clz.getDeclaredClasses();
        for (Class<?> anomatic_cls : anomatic) {
            Object[] constants = anomatic_cls.getEnumConstants();
            if (constants != null) {
                for (Object constant : constants) {
                    String value = constant.toString();
                    String name = anomatic_cls.getSimpleName() + "." + value;
                    annomatic.put(name, constant);
                }
            }
        }
        return annomatic;
    }

    /**
     * Compares the text of getIpAssignment with DHCP. On any exception, including a null result,
     * it prints the trace and returns true, so readStaticConfig then answers null.
     */
    public static boolean isDhcp(Object ipconfiguration) {
        try {
            Class<?> ipconfigurationClz = Class.forName("android.net.IpConfiguration");
            Method method_getIpAssignment = ipconfigurationClz.getMethod("getIpAssignment");
            Object result = method_getIpAssignment.invoke(ipconfiguration);
            return result.toString().equals("DHCP");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static NetworkConfig readStaticConfig(Object ipconfiguration) {
        // Any exception in reflection or parsing is swallowed, and the method returns null, the
        // same answer given for DHCP.
        try {
            if (isDhcp(ipconfiguration)) {
                return null;
            }
            Class<?> ipconfigurationClz = Class.forName("android.net.IpConfiguration");
            Method method_getStaticIpConfiguration = ipconfigurationClz.getMethod("getStaticIpConfiguration");
            Object mStaticIpConfiguration = method_getStaticIpConfiguration.invoke(ipconfiguration);

            Class<?> staticIpcConfigurationClz = Class.forName("android.net.StaticIpConfiguration");
            Field ipAddressField = staticIpcConfigurationClz.getField("ipAddress");
            Field gatewayField = staticIpcConfigurationClz.getField("gateway");
            Field dnsField = staticIpcConfigurationClz.getField("dnsServers");

            Object ipAddress = ipAddressField.get(mStaticIpConfiguration);
            Object gateway = gatewayField.get(mStaticIpConfiguration);
            Object dns = dnsField.get(mStaticIpConfiguration);

            NetworkConfig config = new NetworkConfig();

            // LinkAddress text has the form address/prefix, so for text ending in /24 the part
            // before the slash becomes the ip and 24 becomes the netmask.
            config.setIp(ipAddress.toString().split("/")[0]);
            config.setNetmask(Integer.parseInt(ipAddress.toString().split("/")[1]));
            // InetAddress text is host/literal, and with no host name it starts with a slash,
            // which is removed here.
            config.setGateway(gateway.toString().replace("/", ""));
            // The list prints as [/a, /b]: the brackets are cut off, the slashes are dropped and
            // the rest is split on comma and space, giving {a, b}. An empty list prints [] and
            // yields one empty string.
            String[] dnsArray = dns.toString().substring(1, dns.toString().length() - 1).replace("/", "").split(", ");
            config.setDnsServers(dnsArray);

            return config;
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * The generic cast lets the compiler infer T as an unchecked type, so a checked Throwable is
     * rethrown without wrapping or declaring it. The RuntimeException return type lets callers
     * write throw sneakyThrow(t); it never actually returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
