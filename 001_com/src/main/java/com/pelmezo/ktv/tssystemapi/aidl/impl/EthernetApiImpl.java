/*
 * Manages the wired interface eth0 through the AIDL system service. It reads the saved IP setup,
 * switches between DHCP and manual addressing, lists interfaces and reports availability. Data is
 * converted both ways between Android's DhcpInfo, which holds addresses as packed ints, and the
 * service's IpConfig and StaticIpConfig, which hold them as strings. NetUtils does the
 * int-to-InetAddress step. With no service interface, or after a remote failure, most reads fall
 * back to the base class. The two write methods pass their arguments on to the base class after
 * the remote attempt, whatever its outcome.
 */
package com.pelmezo.ktv.tssystemapi.aidl.impl;

import android.net.DhcpInfo;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.belbevio.muse.desktop.NetUtils;
import com.pelmezo.ktv.tssystemapi.unsupported.UnsupportedEthernetApi;
import com.pelmezo.ktv.tssystemservice_pangolin.ITSSystemAidlInterface;
import com.pelmezo.ktv.tssystemservice_pangolin.IpConfig;
import com.pelmezo.ktv.tssystemservice_pangolin.StaticIpConfig;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class EthernetApiImpl extends UnsupportedEthernetApi {

    /**
     * Every remote call in this class targets this single interface name. Other names returned by
     * getDeviceNameList are never configured here.
     */
    private final String ifaceName = "eth0";
    protected ITSSystemAidlInterface aidlInterface;

    protected TSSystemApiImpl mainApi;

    public EthernetApiImpl(TSSystemApiImpl tsSystemApiImpl) {
        mainApi = tsSystemApiImpl;
        // Unlike the sibling classes, this constructor tolerates a null main API. aidlInterface
        // then stays null, and every public method here checks for that first.
        if (tsSystemApiImpl != null) {
            aidlInterface = tsSystemApiImpl.aidlInterface;
        }
    }

    @Override
    public DhcpInfo getSavedEthernetIpInfo() {
        // Returns a DhcpInfo only for a complete static setup. A DHCP or unassigned mode, or any
        // empty address, netmask, gateway or DNS list, yields null rather than the base result.
        if (aidlInterface == null) {
            return super.getSavedEthernetIpInfo();
        }
        try {
            IpConfig configuration = aidlInterface.getConfiguration(ifaceName);
            if (configuration == null) {
                return null;
            }
            if (configuration.getIpAssignment() != IpConfig.IpAssignment.STATIC) {
                return null;
            }
            StaticIpConfig staticIpConfiguration = configuration.getStaticIpConfiguration();
            if (staticIpConfiguration == null) {
                return null;
            }
            String ipAddress = staticIpConfiguration.getIpAddress();
            if (TextUtils.isEmpty(ipAddress)) {
                return null;
            }
            String netmask = staticIpConfiguration.getNetmask();
            if (TextUtils.isEmpty(netmask)) {
                return null;
            }
            String gateway = staticIpConfiguration.getGateway();
            if (TextUtils.isEmpty(gateway)) {
                return null;
            }
            ArrayList<String> dnsServers = staticIpConfiguration.getDnsServers();
            if (dnsServers == null || dnsServers.isEmpty()) {
                return null;
            }
            InetAddress ipAddress1 = InetAddress.getByName(ipAddress);
            if (ipAddress1 == null) {
                return null;
            }
            InetAddress netmask1 = InetAddress.getByName(netmask);
            if (netmask1 == null) {
                return null;
            }
            InetAddress gateway1 = InetAddress.getByName(gateway);
            if (gateway1 == null) {
                return null;
            }
            InetAddress primaryDns = InetAddress.getByName(dnsServers.get(0));
            if (primaryDns == null) {
                return null;
            }
            DhcpInfo dhcpInfo = new DhcpInfo();
            dhcpInfo.ipAddress = NetUtils.inetAddressToInt(ipAddress1);
            dhcpInfo.netmask = NetUtils.inetAddressToInt(netmask1);
            dhcpInfo.gateway = NetUtils.inetAddressToInt(gateway1);
            dhcpInfo.dns1 = NetUtils.inetAddressToInt(primaryDns);
            // dns2 is filled only when a second server exists; otherwise it keeps the int default
            // of 0.
            if (dnsServers.size() > 1) {
                InetAddress secondaryDns = InetAddress.getByName(dnsServers.get(1));
                if (secondaryDns != null) {
                    dhcpInfo.dns2 = NetUtils.inetAddressToInt(secondaryDns);
                }
            }
            return dhcpInfo;
        } catch (RemoteException | UnknownHostException e) {
            e.printStackTrace();
        }
        return super.getSavedEthernetIpInfo();
    }

    @Override
    public void saveEthernetIpInfo(DhcpInfo dhcpInfo, String mode) {
        if (aidlInterface == null) {
            return;
        }
        // A null argument returns before the base class is called. A remote failure, by contrast,
        // still reaches super.saveEthernetIpInfo.
        if (mode == null || dhcpInfo == null) {
            Log.d(tag, "saveEthernetIpInfo: mode || dhcpInfo == null");
            return;
        }
        try {
            switch (mode) {
                case "manual":
                    // ip, gateway, netmask and dns1 must all convert. If any fails, nothing is
                    // sent to the service, but the base class is still called with the arguments.
                    IpConfig ipConfig = buildStaticIpConfig(dhcpInfo);
                    if (ipConfig != null) {
                        aidlInterface.setConfiguration(ifaceName, ipConfig);
                    } else {
                        Log.e(tag, "saveEthernetIpInfo: params error");
                    }
                    break;
                case "dhcp":
                default:
                    // any mode other than "manual" falls back to DHCP
                    ipConfig = new IpConfig(IpConfig.IpAssignment.DHCP,
                            IpConfig.ProxySettings.NONE, null);
                    aidlInterface.setConfiguration(ifaceName, ipConfig);
                    break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Runs after the remote attempt whether it succeeded, failed or sent nothing, so the base
        // class sees every non-null request.
        super.saveEthernetIpInfo(dhcpInfo, mode);
    }

    @Override
    public String[] getDeviceNameList() {
        if (aidlInterface == null) {
            return super.getDeviceNameList();
        }
        Log.d(tag, "getDeviceNameList: ");
        try {
            // With a live service, the service's array is returned directly; a remote failure
            // falls back to the base class's list.
            return aidlInterface.getAvailableInterfaces();
        } catch (RemoteException e) {
            e.printStackTrace();
            return super.getDeviceNameList();
        }
    }

    @Override
    public void setEthernetMode(String mode) {
        if (aidlInterface == null) {
            return;
        }
        try {
            if (mode != null) {
                // Only "dhcp" triggers a remote change. "manual" and any other value send nothing
                // here, yet the mode is still passed to the base class below.
                switch (mode) {
                    case "dhcp":
                        IpConfig dhcpIpConfig = new IpConfig(IpConfig.IpAssignment.DHCP,
                                IpConfig.ProxySettings.NONE, null);
                        aidlInterface.setConfiguration(ifaceName, dhcpIpConfig);
                        break;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        super.setEthernetMode(mode);
    }

    @Override
    public String getEthernetMode() {
        Log.d(tag, "getEthernetMode: ");
        // With no service, the base class's stored mode is used, defaulting to "dhcp" when it has
        // none.
        if (aidlInterface == null) {
            if (super.getEthernetMode() != null) {
                return super.getEthernetMode();
            } else {
                return "dhcp";
            }
        }
        try {
            // A null configuration or assignment, or a remote failure, falls back to the base
            // class's mode and then to "dhcp".
            IpConfig configuration = aidlInterface.getConfiguration(ifaceName);
            if (configuration == null) {
                return super.getEthernetMode() != null ? super.getEthernetMode() : "dhcp";
            }
            IpConfig.IpAssignment ipAssignment = configuration.getIpAssignment();
            if (ipAssignment == null) {
                return super.getEthernetMode() != null ? super.getEthernetMode() : "dhcp";
            }
            // DHCP and UNASSIGNED both map to "dhcp"; every other assignment, such as STATIC, maps
            // to "manual".
            switch (ipAssignment) {
                default:
                    return "manual";
                case DHCP:
                case UNASSIGNED:
                    break;
            }
            return "dhcp";
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return super.getEthernetMode() != null ? super.getEthernetMode() : "dhcp";
    }

    @Override
    public boolean isAvailable() {
        Log.d(tag, "isAvailable: ");
        if (aidlInterface == null) {
            return super.isAvailable();
        }
        try {
            // Availability is asked for eth0 only; a remote failure falls back to the base answer.
            return aidlInterface.isAvailable(ifaceName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return super.isAvailable();
    }

    private IpConfig buildStaticIpConfig(DhcpInfo dhcpInfo) {
        StaticIpConfig staticIpConfig = new StaticIpConfig();

        InetAddress ipAddress = NetUtils.intToInetAddress(dhcpInfo.ipAddress);
        if (ipAddress == null) {
            return null;
        }
        String ipAddressString = ipAddress.getHostAddress();
        if (TextUtils.isEmpty(ipAddressString)) {
            return null;
        }
        staticIpConfig.setIpAddress(ipAddressString);
        InetAddress gateway = NetUtils.intToInetAddress(dhcpInfo.gateway);
        if (gateway == null) {
            return null;
        }
        String gatewayString = gateway.getHostAddress();
        if (TextUtils.isEmpty(gatewayString)) {
            return null;
        }
        staticIpConfig.setGateway(gatewayString);
        InetAddress netmask = NetUtils.intToInetAddress(dhcpInfo.netmask);
        if (netmask == null) {
            return null;
        }
        String netmaskString = netmask.getHostAddress();
        if (TextUtils.isEmpty(netmaskString)) {
            return null;
        }
        staticIpConfig.setNetmask(netmaskString);
        InetAddress dns1 = NetUtils.intToInetAddress(dhcpInfo.dns1);
        ArrayList<String> dnsServers = new ArrayList<>();
        if (dns1 == null) {
            return null;
        }
        String dns1String = dns1.getHostAddress();
        if (TextUtils.isEmpty(dns1String)) {
            return null;
        }
        dnsServers.add(dns1String);
        InetAddress dns2 = NetUtils.intToInetAddress(dhcpInfo.dns2);
        String dns2String = "0.0.0.0";
        if (dns2 != null) {
            dns2String = dns2.getHostAddress();
            if (TextUtils.isEmpty(dns2String)) {
                dns2String = "0.0.0.0";
            }
        }
        dnsServers.add(dns2String);
        staticIpConfig.setDnsServers(dnsServers);
        return new IpConfig(IpConfig.IpAssignment.STATIC,
                IpConfig.ProxySettings.NONE, staticIpConfig);
    }

}
