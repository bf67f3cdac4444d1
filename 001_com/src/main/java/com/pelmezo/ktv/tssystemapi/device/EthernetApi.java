/*
 * Maps Ethernet settings for eth0 to and from the service's IpConfig model. Reads turn an IpConfig
 * into a mode string, or into a DhcpInfo whose address fields are ints made by NetUtils. Writes go
 * the other way through buildStaticIpConfig. Every public method handles a null aidlInterface
 * first. When it is null, or a RemoteException is caught, reads fall back to the inherited
 * implementation. Writes send the new configuration to the service, then pass the same arguments
 * to the inherited method, unless a missing binding or null arguments end the call first.
 */
package com.pelmezo.ktv.tssystemapi.device;

import android.net.DhcpInfo;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.belbevio.muse.desktop.NetUtils;
import com.pelmezo.ktv.tssystemapi.aidl.impl.EthernetApiImpl;
import com.pelmezo.ktv.tssystemapi.aidl.impl.TSSystemApiImpl;
import com.pelmezo.ktv.tssystemservice_pangolin.IpConfig;
import com.pelmezo.ktv.tssystemservice_pangolin.StaticIpConfig;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class EthernetApi extends EthernetApiImpl {

    private static final String TAG = "b";
    /**
     * Only getEthernetMode reads this field; the other methods pass the literal "eth0".
     */
    private final String interfaceName = "eth0";

    public EthernetApi(TSSystemApiImpl mainApi) {
        super(mainApi);
    }



    /**
     * Returns the service's interface list, or the inherited list when there is no binding or the
     * remote call fails.
     */
    @Override
    public String[] getDeviceNameList() {
        if (aidlInterface == null) {
            return super.getDeviceNameList();
        }
        Log.d(TAG, "getDeviceNameList: ");
        try {
            return aidlInterface.getAvailableInterfaces();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return super.getDeviceNameList();
    }

    /**
     * Maps the stored assignment to a mode string: DHCP and UNASSIGNED give "dhcp", any other
     * non-null assignment gives "manual".
     */
    @Override
    public String getEthernetMode() {
        Log.d(TAG, "getEthernetMode: ");
        if (aidlInterface == null) {
            // Falls back to the inherited mode, and to "dhcp" when that is null; the same fallback
            // covers a null config, a null assignment or a remote failure.
            return super.getEthernetMode() != null ? super.getEthernetMode() : "dhcp";
        }

        try {
            IpConfig configuration = aidlInterface.getConfiguration(interfaceName);
            if (configuration != null) {
                IpConfig.IpAssignment ipAssignment = configuration.getIpAssignment();
                if (ipAssignment != null) {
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

    /**
     * Returns a DhcpInfo only for a STATIC configuration that has at least one usable DNS entry. A
     * null config, a non-static assignment, a missing static part, an empty DNS list or an empty
     * first entry without a '.' all give null, not the inherited value.
     */
    @Override
    public DhcpInfo getSavedEthernetIpInfo() {
        if (aidlInterface == null) {
            Log.d(TAG, "getSavedEthernetIpInfo: mAidlInterface");
            return super.getSavedEthernetIpInfo();
        }

        try {
            IpConfig ipConfig = aidlInterface.getConfiguration("eth0");
            if (ipConfig == null) {
                return null;
            }

            Log.d(TAG, "ipConfig:" + ipConfig.getIpAssignment());
            if (ipConfig.getIpAssignment() != IpConfig.IpAssignment.STATIC) {
                return null;
            }

            DhcpInfo dhcpInfo = null;
            StaticIpConfig staticIpConfiguration = ipConfig.getStaticIpConfiguration();
            if (staticIpConfiguration == null) {
                return null;
            }
            dhcpInfo = new DhcpInfo();
            String ipStr = staticIpConfiguration.getIpAddress();
            String netmaskStr = staticIpConfiguration.getNetmask();
            String gatewayStr = staticIpConfiguration.getGateway();
            ArrayList<String> dnsServers = staticIpConfiguration.getDnsServers();
            // An empty IP, netmask or gateway string leaves that field at its default of 0 rather
            // than failing the whole read.
            if (!TextUtils.isEmpty(ipStr)) {
                int ipValue = NetUtils.inetAddressToInt(InetAddress.getByName(ipStr));
                Log.d(TAG, "ipValue:" + ipValue);
                dhcpInfo.ipAddress = ipValue;
            }
            if (!TextUtils.isEmpty(netmaskStr)) {
                int netmaskValue = NetUtils.inetAddressToInt(InetAddress.getByName(netmaskStr));
                Log.d(TAG, "netmaskValue:" + netmaskValue);
                dhcpInfo.netmask = netmaskValue;
            }
            if (!TextUtils.isEmpty(gatewayStr)) {
                int gatewayValue = NetUtils.inetAddressToInt(InetAddress.getByName(gatewayStr));
                Log.d(TAG, "gatewayValue:" + gatewayValue);
                dhcpInfo.gateway = gatewayValue;
            }
            if (dnsServers != null && !dnsServers.isEmpty()) {
                String site1 = dnsServers.get(0);
                String site2;
                if (!TextUtils.isEmpty(site1) && site1.contains(".")) {
                    if (dnsServers.size() > 1 &&
                            !TextUtils.isEmpty((site2 = dnsServers.get(1))) && site2.contains(".")) {
                    } else {
                        site2 = "0.0.0.0";
                    }
                    int site1Value = NetUtils.inetAddressToInt(InetAddress.getByName(site1));
                    Log.d(TAG, "dns1Value:" + site1Value);
                    int site2Value = NetUtils.inetAddressToInt(InetAddress.getByName(site2));
                    Log.d(TAG, "dns2Value:" + site2Value);
                    dhcpInfo.dns1 = site1Value;
                    dhcpInfo.dns2 = site2Value;
                    return dhcpInfo;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (RemoteException | UnknownHostException e) {
            e.printStackTrace();
        }
        return super.getSavedEthernetIpInfo();
    }

    /**
     * Asks the service whether eth0 is available, falling back to the inherited answer without a
     * binding or on a remote failure.
     */
    @Override
    public boolean isAvailable() {
        Log.d(TAG, "isAvailable: ");
        if (aidlInterface == null) {
            return super.isAvailable();
        }
        try {
            return aidlInterface.isAvailable("eth0");
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return super.isAvailable();
    }

    /**
     * Without a binding this returns before the inherited save, so nothing is stored locally
     * either.
     */
    @Override
    public void saveEthernetIpInfo(DhcpInfo dhcpInfo, String mode) {
        if (aidlInterface == null) {
            return;
        }
        if (mode == null || dhcpInfo == null) {
            Log.d(TAG, "saveEthernetIpInfo: mode || dhcpInfo == null");
            return;
        }
        try {
            // Only "manual" builds a static config; "dhcp" and any other string, e.g. "auto",
            // reset eth0 to DHCP with no proxy.
            switch (mode) {
                case "manual":
                    IpConfig ipConfig = buildStaticIpConfig(dhcpInfo);
                    if (ipConfig != null) {
                        aidlInterface.setConfiguration("eth0", ipConfig);
                    } else {
                        // When an address cannot be converted, nothing is sent to the service, but
                        // the inherited save below still runs.
                        Log.e(TAG, "saveEthernetIpInfo: params error");
                    }
                    break;
                case "dhcp":
                default:
                    IpConfig dhcpConfig = new IpConfig(IpConfig.IpAssignment.DHCP, IpConfig.ProxySettings.NONE, null);
                    aidlInterface.setConfiguration("eth0", dhcpConfig);
                    break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Runs after the switch even when the remote call failed, so the local copy can disagree
        // with the service.
        super.saveEthernetIpInfo(dhcpInfo, mode);
    }

    /**
     * Only "dhcp" changes the service configuration; "manual" is passed on to the inherited method
     * alone, since static addresses come from saveEthernetIpInfo.
     */
    @Override
    public void setEthernetMode(String mode) {
        if (aidlInterface == null) {
            return;
        }
        try {
            // The isEmpty test keeps a null mode from reaching equals.
            if (!TextUtils.isEmpty(mode) && mode.equals("dhcp")) {
                IpConfig ipConfig = new IpConfig(IpConfig.IpAssignment.DHCP, IpConfig.ProxySettings.NONE, null);
                aidlInterface.setConfiguration("eth0", ipConfig);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        super.setEthernetMode(mode);
    }

    private IpConfig buildStaticIpConfig(DhcpInfo dhcpInfo) {
        StaticIpConfig tmp = new StaticIpConfig();
        InetAddress inetAddr = NetUtils.intToInetAddress(dhcpInfo.ipAddress);
        if (inetAddr == null) {
            return null;
        }
        String inetAddrStr = inetAddr.getHostAddress();
        if (TextUtils.isEmpty(inetAddrStr)) {
            return null;
        }

        tmp.setIpAddress(inetAddrStr);
        inetAddr = NetUtils.intToInetAddress(dhcpInfo.gateway);
        if (inetAddr == null) {
            return null;
        }
        inetAddrStr = inetAddr.getHostAddress();
        if (TextUtils.isEmpty(inetAddrStr)) {
            return null;
        }

        tmp.setGateway(inetAddrStr);
        inetAddr = NetUtils.intToInetAddress(dhcpInfo.netmask);
        if (inetAddr == null) {
            return null;
        }
        inetAddrStr = inetAddr.getHostAddress();
        if (TextUtils.isEmpty(inetAddrStr)) {
            return null;
        }

        tmp.setNetmask(inetAddrStr);
        inetAddr = NetUtils.intToInetAddress(dhcpInfo.dns1);
        ArrayList<String> dnsList = new ArrayList<>();
        if (inetAddr == null) {
            return null;
        }
        inetAddrStr = inetAddr.getHostAddress();
        if (TextUtils.isEmpty(inetAddrStr)) {
            return null;
        }
        dnsList.add(inetAddrStr);
        InetAddress inetAddr2 = NetUtils.intToInetAddress(dhcpInfo.dns2);
        if (inetAddr2 == null) {
            inetAddrStr = "0.0.0.0";
        } else {
            if (TextUtils.isEmpty(inetAddrStr = inetAddr2.getHostAddress())) inetAddrStr = "0.0.0.0";
        }
        dnsList.add(inetAddrStr);
        tmp.setDnsServers(dnsList);
        return new IpConfig(IpConfig.IpAssignment.STATIC, IpConfig.ProxySettings.NONE, tmp);
    }
}
