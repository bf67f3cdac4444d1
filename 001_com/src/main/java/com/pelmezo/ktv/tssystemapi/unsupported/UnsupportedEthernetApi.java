/*
 * Fallback IEthernetManagerApi that manages no network interface: each method logs a warning
 * naming itself and either does nothing or returns a default, which is false for checks, null for
 * names, modes, addresses and saved IP info, 0 for counts and states, and an empty array for the
 * device name list. Arguments such as interface names and DhcpInfo objects are never read, so null
 * values pass without error. No state is kept between calls, so a value passed to a setter is not
 * seen by the matching getter.
 */
package com.pelmezo.ktv.tssystemapi.unsupported;

import android.net.DhcpInfo;

import com.pelmezo.ktv.tssystemapi.api.IEthernetManagerApi;

public class UnsupportedEthernetApi implements IEthernetManagerApi {
    /**
     * Public here, unlike the protected tag of the sibling fallbacks; built from getClass(), so
     * subclasses log under their own name.
     */
    public final String tag = this.getClass().getSimpleName();

    @Override
    public boolean checkDhcpv6Status(String interfaceName) {
        android.util.Log.w(tag, "checkDhcpv6Status: unsupported");
        return false;
    }

    @Override
    public void enableDhcpv6(boolean enable) {
        android.util.Log.w(tag, "enableDhcpv6: unsupported");
    }

    @Override
    public void enableEthernet(boolean enable) {
        android.util.Log.w(tag, "enableEthernet: unsupported");
    }

    @Override
    public String getDatabaseInterfaceName() {
        android.util.Log.w(tag, "getDatabaseInterfaceName: unsupported");
        return null;
    }

    @Override
    public String[] getDeviceNameList() {
        android.util.Log.w(tag, "getDeviceNameList: unsupported");
        // Empty array instead of null, so iterating over device names runs zero times.
        return new String[0];
    }

    @Override
    public String getDhcpv6Ipaddress(String interfaceName) {
        android.util.Log.w(tag, "getDhcpv6Ipaddress: unsupported");
        return null;
    }

    @Override
    public int getDhcpv6PersistedState() {
        android.util.Log.w(tag, "getDhcpv6PersistedState: unsupported");
        return 0;
    }

    @Override
    public String getEthernetMode() {
        android.util.Log.w(tag, "getEthernetMode: unsupported");
        return null;
    }

    @Override
    public int getEthernetPersistedState() {
        android.util.Log.w(tag, "getEthernetPersistedState: unsupported");
        return 0;
    }

    @Override
    public int getEthernetState() {
        android.util.Log.w(tag, "getEthernetState: unsupported");
        return 0;
    }

    @Override
    public DhcpInfo getSavedEthernetIpInfo() {
        android.util.Log.w(tag, "getSavedEthernetIpInfo: unsupported");
        return null;
    }

    @Override
    public int getTotalInterface() {
        android.util.Log.w(tag, "getTotalInterface: unsupported");
        // Reports zero interfaces, consistent with the empty name list above.
        return 0;
    }

    @Override
    public int getWifiDisguiseState() {
        android.util.Log.w(tag, "getWifiDisguiseState: unsupported");
        return 0;
    }

    @Override
    public boolean isAvailable() {
        android.util.Log.w(tag, "isAvailable: unsupported");
        // False here and in isEthernetConfigured, so a caller checking availability first sees the
        // interface as absent.
        return false;
    }

    @Override
    public boolean isEthernetConfigured() {
        android.util.Log.w(tag, "isEthernetConfigured: unsupported");
        return false;
    }

    @Override
    public void saveEthernetIpInfo(DhcpInfo dhcpInfo, String interfaceName) {
        android.util.Log.w(tag, "saveEthernetIpInfo: unsupported");
    }

    @Override
    public void setEthernetMode(String mode) {
        android.util.Log.w(tag, "setEthernetMode: unsupported");
    }

    @Override
    public void setEthernetState(int state) {
        android.util.Log.w(tag, "setEthernetState: unsupported");
    }

    @Override
    public boolean setInterfaceName(String newName) {
        android.util.Log.w(tag, "setInterfaceName: unsupported");
        // Reports that the rename did not take effect; the name argument is ignored.
        return false;
    }

    @Override
    public void setWifiDisguise(boolean enable) {
        android.util.Log.w(tag, "setWifiDisguise: unsupported");
    }
}
