/*
 * Gathers the box's details into a ReportInfoRequest and sends them to the cloud through the HTTP
 * client. The caller builds the request first and then passes it to reportInfo.
 */
package com.belbevio.muse.desktop;

import android.app.Application;

import com.belbevio.muse.desktop.common.bean.Device;
import com.belbevio.muse.desktop.common.bean.Effector;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.network.http.request.ReportInfoRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;

import io.reactivex.Observable;

/**
 * The box's report to the cloud: its id, network, MAC addresses, effector and versions.
 */
public class ReportManager {
    Application application;
    MuseHttpClient api;
    DeviceIdManager deviceIdManager;
    DesktopDataStore database;

    /**
     * Reads the device id and app version from the DeviceIdManager, the ROM version, the network
     * type and IP, the MAC address of each of two interfaces and the stored effector's channel and
     * model.
     */
    public ReportInfoRequest buildReportInfo() {
        Device device = deviceIdManager.buildDevice();
        ReportInfoRequest request = new ReportInfoRequest();
        request.device_id = device.getId();
        request.app_vc = device.getAppVersionCode();
        request.rom_vn = RomUtil.getRomVersion();
        request.network_type = NetworkUtil2.getNetworkType(application);
        request.network_ip = NetworkUtil2.getCurrentIp(application);
        // Each MAC is looked up by its interface name: eth0 for wired and wlan0 for Wi-Fi.
        request.ether_mac = DeviceUtil.getMacAddressByInterface("eth0");
        request.wifi_mac = DeviceUtil.getMacAddressByInterface("wlan0");
        Effector effector = database.getEffector();
        request.effector_channel = effector.getChannel();
        request.effector_model = effector.getModel();
        return request;
    }

    public Observable<BaseResponse> reportInfo(ReportInfoRequest request) {
        // Hands back the client's Observable, and the caller decides how to subscribe to it.
        return api.reportBoxInfo(request);
    }
}
