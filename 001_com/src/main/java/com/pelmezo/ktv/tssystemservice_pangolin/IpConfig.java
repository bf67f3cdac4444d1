/*
 * Immutable pairing of an address assignment mode, a proxy setting and a static IPv4 setting.
 */
package com.pelmezo.ktv.tssystemservice_pangolin;

/** The IP setting of an interface: DHCP or static (AIDL parcelable of the firmware system service). */
public class IpConfig {
    public enum IpAssignment {STATIC, DHCP, UNASSIGNED}

    public enum ProxySettings {NONE, STATIC, PAC, UNASSIGNED}

    private final IpAssignment ipAssignment;
    private final ProxySettings proxySettings;
    /**
     * Final reference only: the StaticIpConfig it points to has setters, so changes made through
     * getStaticIpConfiguration show up in this object; the constructor checks nothing, so any
     * field can be null.
     */
    private final StaticIpConfig staticIpConfiguration;

    public IpConfig(IpAssignment ipAssignment, ProxySettings proxySettings, StaticIpConfig staticIpConfiguration) {
        this.ipAssignment = ipAssignment;
        this.proxySettings = proxySettings;
        this.staticIpConfiguration = staticIpConfiguration;
    }

    public IpAssignment getIpAssignment() { return ipAssignment; }
    public ProxySettings getProxySettings() { return proxySettings; }
    public StaticIpConfig getStaticIpConfiguration() { return staticIpConfiguration; }
}
