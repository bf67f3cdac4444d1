/*
 * Wired-network controls: switching Ethernet and DHCPv6 on or off, choosing a mode, and saving a
 * static address per interface.
 */
package com.pelmezo.ktv.tssystemapi.api;

import android.net.DhcpInfo;

/** Wired network of the box: interfaces, DHCP or static address. */
public interface IEthernetManagerApi {
    boolean checkDhcpv6Status(String interfaceName);

    void enableDhcpv6(boolean enable);

    void enableEthernet(boolean enable);

    String getDatabaseInterfaceName();

    String[] getDeviceNameList();

    String getDhcpv6Ipaddress(String interfaceName);

    int getDhcpv6PersistedState();

    String getEthernetMode();

    int getEthernetPersistedState();

    int getEthernetState();

    DhcpInfo getSavedEthernetIpInfo();

    int getTotalInterface();

    int getWifiDisguiseState();

    boolean isAvailable();

    boolean isEthernetConfigured();

    /**
     * The address travels as android.net.DhcpInfo, the same type getSavedEthernetIpInfo returns,
     * paired with the name of the interface it applies to.
     */
    void saveEthernetIpInfo(DhcpInfo dhcpInfo, String interfaceName);

    /**
     * Takes the mode as a string, the same form getEthernetMode returns.
     */
    void setEthernetMode(String mode);

    void setEthernetState(int state);

    boolean setInterfaceName(String newName);

    void setWifiDisguise(boolean enable);
}
