/*
 * Applies Ethernet settings through the remote service held by the RemoteSystemApi wrapper, and
 * keeps the unsupported superclass as a fallback. Calls that read or write a configuration use
 * interface eth0. Reads turn the remote IpConfig into either a mode string or a DhcpInfo with
 * int-encoded addresses. Writes go the other way, turning a DhcpInfo into a static IpConfig
 * through NetUtils. When a read has no remote object or its remote call fails, it returns a
 * superclass-based result. The two save methods skip the superclass when no remote object is held;
 * once they reach the remote step they call the superclass whether or not that step succeeded.
 */
package com.pelmezo.ktv.tssystemapi.impl;

import android.net.DhcpInfo;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.belbevio.muse.desktop.NetUtils;
import com.belbevio.muse.desktop.SystemServiceApi;
import com.pelmezo.ktv.tssystemapi.unsupported.UnsupportedEthernetApi;
import com.pelmezo.ktv.tssystemservice_pangolin.IpConfig;
import com.pelmezo.ktv.tssystemservice_pangolin.StaticIpConfig;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * @Note: 实现以太网相关的API
 */
public class EthernetApiImpl extends UnsupportedEthernetApi {
    /**
     * Stays null when the constructor could not take the remote handle; the null checks below then
     * send calls to the superclass.
     */
    private SystemServiceApi ethernetApi = null;
    private final String interfaceName = "eth0";

    /**
     * A null wrapper makes the field access throw NullPointerException inside the try, which is
     * caught, so ethernetApi stays null.
     */
    public EthernetApiImpl(RemoteSystemApi wrapper) {
        try {
            ethernetApi = wrapper.remote;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null unless the IP address, gateway, netmask and first DNS all convert to non-empty
     * text. The second DNS is optional. The DNS list always holds two entries, dns1 first and then
     * dns2.
     */
    private IpConfig buildStaticConfig(DhcpInfo dhcpInfo){
        // 常规静态
        StaticIpConfig staticIpConfiguration = new StaticIpConfig();

        InetAddress ipAddress = NetUtils.intToInetAddress(dhcpInfo.ipAddress);
        if (ipAddress == null ){ return null; }
        String address = ipAddress.getHostAddress();
        if (TextUtils.isEmpty(address)) return null;
        staticIpConfiguration.setIpAddress(address);

        InetAddress gatewayAddress = NetUtils.intToInetAddress(dhcpInfo.gateway);
        if (gatewayAddress == null) return null;
        String gateway = gatewayAddress.getHostAddress();
        if (TextUtils.isEmpty(gateway)) return null;
        staticIpConfiguration.setGateway(gateway);

        InetAddress netmaskAddress = NetUtils.intToInetAddress(dhcpInfo.netmask);
        if (netmaskAddress == null) return null;
        String netmask = netmaskAddress.getHostAddress();
        if (TextUtils.isEmpty(netmask)) return null;
        staticIpConfiguration.setNetmask(netmask);


        InetAddress dns1Address = NetUtils.intToInetAddress(dhcpInfo.dns1);
        ArrayList<String> dnsServers = new ArrayList<String>();
        if (dns1Address == null) return null;
        String dns1 = dns1Address.getHostAddress();
        if (TextUtils.isEmpty(dns1)) return null;
        dnsServers.add(dns1);

        InetAddress dns2Address = NetUtils.intToInetAddress(dhcpInfo.dns2);
        String dns2 = "0.0.0.0";
        if (dns2Address != null) {
            dns2 = dns2Address.getHostAddress();
            if (TextUtils.isEmpty(dns2)) {
                dns2 = "0.0.0.0";
            }
        }
        dnsServers.add(dns2);
        staticIpConfiguration.setDnsServers(dnsServers);

        return new IpConfig(IpConfig.IpAssignment.STATIC,
                IpConfig.ProxySettings.NONE, staticIpConfiguration);
    }

    @Override
    public void enableEthernet(boolean setEnable) {
        Log.i(tag, "enableEthernet: setEnable=" + setEnable);
        try {
            // A failed remote call is only logged; the caller gets no sign of the failure.
            ethernetApi.setEnabled(setEnable);
        } catch (RemoteException e) {
            Log.e(tag, "enableEthernet: ", e);
            e.printStackTrace();
        }
    }

    @Override
    public String[] getDeviceNameList() {
        // Without a remote object the superclass list is returned.
        if (ethernetApi == null) return super.getDeviceNameList();

        Log.d(tag, "getDeviceNameList: ");
        try {
            return ethernetApi.getDeviceList();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return super.getDeviceNameList();
    }

    @Override
    public String getEthernetMode() {
        Log.d(tag, "getEthernetMode: ");
        // Uses the superclass mode, or "dhcp" when the superclass gives null.
        if (ethernetApi == null)
            return super.getEthernetMode() != null ? super.getEthernetMode() : "dhcp";

        try {
            IpConfig ipConfig = ethernetApi.getIpConfig(interfaceName);
            if (ipConfig != null) {
                IpConfig.IpAssignment ipAssignment = ipConfig.getIpAssignment();
                if (ipAssignment != null) {
                    // DHCP and UNASSIGNED both read as "dhcp", and every other assignment, such as
                    // STATIC, reads as "manual". A null config or a null assignment falls through
                    // to the fallback below.
                    switch (ipAssignment) {
                        case DHCP:
                        case UNASSIGNED:
                            return "dhcp";
                        default:
                            return "manual";
                    }
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return super.getEthernetMode() != null ? super.getEthernetMode() : "dhcp";
    }

    @Override
    public DhcpInfo getSavedEthernetIpInfo() {
        Log.d(tag, "getSavedEthernetIpInfo: ");

        if (ethernetApi == null)
            return super.getSavedEthernetIpInfo();

        try {
            IpConfig ipConfig = ethernetApi.getIpConfig(interfaceName);
            if (ipConfig == null) return super.getSavedEthernetIpInfo();
            Log.d(tag, "ipConfig.getIpAssignment():" + ipConfig.getIpAssignment());
            // Only a STATIC assignment produces a DhcpInfo. DHCP or unassigned returns null here,
            // while a null config above returns the superclass value.
            if (ipConfig.getIpAssignment() != IpConfig.IpAssignment.STATIC) return null;
            StaticIpConfig config = ipConfig.getStaticIpConfiguration();
            if (config == null) return null;
            else {
                DhcpInfo dhcpInfo = new DhcpInfo();
                String ipAddress = config.getIpAddress();
                String netmask = config.getNetmask();
                String gateway = config.getGateway();

                ArrayList<String> dnsServers = config.getDnsServers();
                // An empty string leaves the matching DhcpInfo field at 0. getByName parses a
                // numeric address without a lookup, but a host name triggers a DNS query, and an
                // unresolvable name ends in the UnknownHostException handler.
                if (!TextUtils.isEmpty(ipAddress)) {
                    dhcpInfo.ipAddress = NetUtils
                            .inetAddressToInt(InetAddress.getByName(ipAddress));
                }
                if (!TextUtils.isEmpty(netmask)) {
                    dhcpInfo.netmask = NetUtils
                            .inetAddressToInt(InetAddress.getByName(netmask));
                }
                if (!TextUtils.isEmpty(gateway)) {
                    dhcpInfo.gateway = NetUtils
                            .inetAddressToInt(InetAddress.getByName(gateway));
                }

                // The whole result is dropped when there is no usable first DNS server; the "."
                // test rejects empty text and forms without a dot, such as IPv6 literals.
                if (null == dnsServers || dnsServers.isEmpty()) {
                    return null;
                }
                String dns1 = dnsServers.get(0);
                if (TextUtils.isEmpty(dns1) || !dns1.contains(".")) {
                    return null;
                }

                String dns2 = "0.0.0.0";
                if (dnsServers.size() > 1) {
                    dns2 = dnsServers.get(1);
                    if (TextUtils.isEmpty(dns2) || !dns2.contains(".")) {
                        dns2 = "0.0.0.0";
                    }
                }
                int dns1Value = NetUtils.inetAddressToInt(InetAddress.getByName(dns1));
                Log.d(tag, "dns1Value:" + dns1Value);
                int dns2Value = NetUtils.inetAddressToInt(InetAddress.getByName(dns2));
                Log.d(tag, "dns2Value:" + dns2Value);
                dhcpInfo.dns1 = dns1Value;
                dhcpInfo.dns2 = dns2Value;
                return dhcpInfo;

            }
        } catch (RemoteException | UnknownHostException e) {
            // A remote failure or an unresolvable address falls through to the superclass value
            // below.
            e.printStackTrace();
        }

        return super.getSavedEthernetIpInfo();
    }

    @Override
    public boolean isAvailable() {
        Log.d(tag, "isAvailable: ");
        if (ethernetApi == null)
            return super.isAvailable();

        try {
            // Returns the remote answer; a RemoteException falls back to the superclass value.
            return ethernetApi.isSupported("");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return super.isAvailable();
    }

    @Override
    public void saveEthernetIpInfo(DhcpInfo dhcpInfo, String mode) {
        Log.d(tag, "saveEthernetIpInfo: mode=" + mode);
        // With no remote object the superclass is not updated either.
        if (ethernetApi == null) return;
        // Checked before the switch, because switching on a null String throws
        // NullPointerException.
        if (mode == null || dhcpInfo == null) {
            Log.d(tag, "saveEthernetIpInfo: mode || dhcpInfo == null");
            return;
        }

        try {
            switch (mode) {
                case "manual": {
                    // If any required address in dhcpInfo cannot be converted, nothing is sent to
                    // the service and only an error is logged.
                    IpConfig ipConfig = buildStaticConfig(dhcpInfo);
                    if (ipConfig != null) ethernetApi.setIpConfig(interfaceName, ipConfig);
                    else Log.e(tag, "saveEthernetIpInfo: params error");
                }
                break;
                // Any mode other than "manual", including unknown strings, sets eth0 to DHCP, and
                // dhcpInfo is not used for the remote call.
                case "dhcp":
                default: {
                    IpConfig ipConfig = new IpConfig(
                            IpConfig.IpAssignment.DHCP,
                            IpConfig.ProxySettings.NONE, null
                    );
                    ethernetApi.setIpConfig(interfaceName, ipConfig);
                }
                break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Runs even when the remote call failed or the static config was rejected, so the
        // superclass record can differ from what the service holds.
        super.saveEthernetIpInfo(dhcpInfo, mode);
    }

    @Override
    public void setEthernetMode(String mode) {

        // With no remote object the superclass mode is left unchanged.
        if (ethernetApi == null) return;

        try {
            // Only "dhcp" reaches the service. "manual" and null send nothing here but are still
            // passed to the superclass below.
            if (mode != null && mode.equals("dhcp")) {
                IpConfig ipConfig = new IpConfig(
                        IpConfig.IpAssignment.DHCP,
                        IpConfig.ProxySettings.NONE, null
                );
                ethernetApi.setIpConfig(interfaceName, ipConfig);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        super.setEthernetMode(mode);
    }
}
