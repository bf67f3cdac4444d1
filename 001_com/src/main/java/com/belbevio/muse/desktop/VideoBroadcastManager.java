/*
 * Holds the current video broadcast's id and issues create, list and remove calls through
 * MuseHttpClient. onBroadcastStarted records the id and reports the stream URL to the listener;
 * stopBroadcast clears the id and reports the state change. A non-empty id is the only sign that a
 * broadcast is active. The Observable-returning calls only build requests, stamping create and
 * fetch with the device id, and never change broadcastId.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.VideoBroadcast;
import com.belbevio.muse.desktop.network.http.request.VideoBroadcastCreateRequest;
import com.belbevio.muse.desktop.network.http.request.VideoBroadcastRemoveRequest;
import com.belbevio.muse.desktop.network.http.request.VideoBroadcastRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.VideoBroadcastResponse;

public class VideoBroadcastManager {

    MuseHttpClient broadcastApi;

    DeviceIdManager deviceInfo;

    private String broadcastId = "";

    private BroadcastListener listener;

    public Observable<BaseResponse> removeBroadcast(final String id) {
        return broadcastApi.removeVideoBroadcast(new VideoBroadcastRemoveRequest(id));
    }

    public Observable<BaseResponse> createBroadcast(final String name, final String url) {
        return broadcastApi.createVideoBroadcast(new VideoBroadcastCreateRequest(deviceInfo.getDeviceId(), name, url));
    }

    public void setListener(BroadcastListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty id leaves isBroadcasting false, so a later stopBroadcast notifies nothing.
     */
    public void onBroadcastStarted(VideoBroadcast broadcast) {
        broadcastId = broadcast.getId();
        if (listener != null) {
            listener.onUrlChanged(broadcast.getUrl());
        }
    }

    /**
     * When nothing is broadcasting, this returns without calling the listener, so repeated stops
     * report only once.
     */
    public void stopBroadcast(boolean fromServer) {

        if (!isBroadcasting()) {
            return;
        }

        broadcastId = "";

        if (listener != null) {
            listener.onStateChanged(fromServer);
        }
    }

    /** Broadcast mode is switched off before the player moves on; a broadcast starts only from onBroadcastStarted. */
    public void setBroadcastEnabled(boolean enabled) {
        if (!enabled) {
            stopBroadcast(false);
        }
    }

    public boolean isBroadcasting() {
        return !TextUtils.isEmpty(broadcastId);
    }

    public String getBroadcastId() {
        return broadcastId;
    }

    public Observable<VideoBroadcastResponse> fetchBroadcast() {
        return broadcastApi.getVideoBroadcasts(new VideoBroadcastRequest(deviceInfo.getDeviceId()));
    }
}
