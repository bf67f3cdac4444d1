/*
 * Mutable holder of an interface's IPv4 address, netmask, gateway and DNS server list, all stored
 * as strings without checks.
 */
package com.pelmezo.ktv.tssystemservice_pangolin;

import java.util.ArrayList;

/** A static IPv4 setting of an interface (AIDL parcelable of the firmware system service). */
public class StaticIpConfig {
    private String ipAddress;
    private String netmask;
    private String gateway;
    /**
     * Starts as an empty list, not null; getDnsServers returns this same list, so adding to it
     * changes the config, and setDnsServers swaps the reference.
     */
    private ArrayList<String> dnsServers = new ArrayList<>();

    public String getIpAddress() { return ipAddress; }
    public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }
    public String getNetmask() { return netmask; }
    public void setNetmask(String netmask) { this.netmask = netmask; }
    public String getGateway() { return gateway; }
    public void setGateway(String gateway) { this.gateway = gateway; }
    public ArrayList<String> getDnsServers() { return dnsServers; }
    public void setDnsServers(ArrayList<String> dnsServers) { this.dnsServers = dnsServers; }
}
