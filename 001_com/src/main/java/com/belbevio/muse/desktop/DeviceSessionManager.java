package com.belbevio.muse.desktop;

import android.app.Application;

import com.belbevio.muse.desktop.common.bean.Device;
import com.belbevio.muse.desktop.network.http.request.BoxUpdateRequest;
import com.belbevio.muse.desktop.network.http.request.LoginRequest;
import com.belbevio.muse.desktop.network.http.request.ReportInfoRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.BoxUpdateResponse;
import com.belbevio.muse.desktop.network.http.response.LoginResponse;
import com.google.gson.Gson;

import dagger.Lazy;
import io.reactivex.Observable;

/**
 * The box's session: it signs in to the cloud and then opens the push connection (the phone
 * remote's commands arrive there), reports the box to the cloud and checks in with the song server.
 */
public class DeviceSessionManager {
    Application application;
    LocalServerManager networkInfo;
    MuseHttpClient apiClient;
    Lazy<MuseSocketClient> eventRegistry;
    Gson serializer;
    Lazy<PlatformSigner> configRegistry;

    private volatile boolean busy;

    /**
     * A successful sign-in connects the push client; a failed one leaves it as it is.
     */
    public Observable<LoginResponse> login(Device device) {
        LoginRequest request = new LoginRequest(device.getId(), device.getBrand(), device.getModel(),
                device.getSystemVersion(), device.getAppVersionName(), device.getAppVersionCode(),
                device.getWidth(), device.getHeight());
        return apiClient.login(request)
                .doOnSubscribe(disposable -> busy = true)
                .doOnNext(response -> {
                    if (response.isOK()) {
                        eventRegistry.get().connect();
                    }
                })
                .doFinally(() -> busy = false);
    }

    /**
     * Checks the box in with the song server, which answers with its room, place and QR text.
     */
    public Observable<BoxUpdateResponse> checkBoxUpdate(Device device) {
        return apiClient.updateBox(new BoxUpdateRequest(device.getId(), device.getModel(),
                device.getAppVersionName(), device.getAppVersionCode(), NetworkUtil2.getCurrentIp(application)));
    }

    public Observable<BaseResponse> reportDeviceInfo(Device device) {
        ReportInfoRequest request = new ReportInfoRequest();
        request.device_id = device.getId();
        request.app_vc = device.getAppVersionCode();
        request.rom_vn = RomUtil.getRomVersion();
        request.network_type = NetworkUtil2.getNetworkType(application);
        request.network_ip = NetworkUtil2.getCurrentIp(application);
        return apiClient.reportBoxInfo(request);
    }

    /**
     * Hands the push connection's commands to the listener as well.
     */
    public void addListener(MuseSocketClient.MuseListener listener) {
        eventRegistry.get().addListener(listener);
    }

    public void removeListener(MuseSocketClient.MuseListener listener) {
        eventRegistry.get().removeListener(listener);
    }

    /**
     * True while a sign-in is under way.
     */
    public boolean isBusy() {
        return busy;
    }
}
