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

    public String[] getDnsServers() {
        return dnsServers;
    }

    public void setDnsServers(String[] dnsServers) {
        this.dnsServers = dnsServers;
    }
}
