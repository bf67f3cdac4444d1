/*
 * Holds the device's id, network type and ip, ether and wifi macs, effector model and channel,
 * rom_vn and app_vc.
 */
package com.belbevio.muse.desktop.network.http.request;

public class ReportInfoRequest {
    public String device_id;
    public int network_type;
    public String network_ip;
    public String ether_mac;
    public String wifi_mac;
    public String effector_model;
    public String effector_channel;
    public String rom_vn;
    public int app_vc;
}
