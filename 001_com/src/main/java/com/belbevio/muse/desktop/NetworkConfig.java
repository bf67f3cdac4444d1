package com.belbevio.muse.desktop;

/**
 * One IPv4 setting of a link (Wi-Fi or Ethernet): address, gateway, netmask and DNS servers.
 */
public class NetworkConfig {
    private String ip;
    private String gateway;
    private String netmask;
    private String[] dnsServers;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    /**
     * Sets the mask from its prefix length, e.g. 24 gives 255.255.255.0.
     */
    public void setNetmask(int prefixLength) {
        long bits = prefixLength <= 0 ? 0 : (0xFFFFFFFFL << (32 - Math.min(prefixLength, 32))) & 0xFFFFFFFFL;
        this.netmask = (bits >> 24) + "." + ((bits >> 16) & 0xFF) + "." + ((bits >> 8) & 0xFF) + "." + (bits & 0xFF);
    }

    public String[] getDnsServers() {
        return dnsServers;
    }

    public void setDnsServers(String[] dnsServers) {
        this.dnsServers = dnsServers;
    }
}
