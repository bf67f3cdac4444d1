package com.pelmezo.ktv.tssystemapi;

import com.pelmezo.ktv.tssystemapi.api.ITSSystemApi2;

/** Told when the firmware system service connects (with its API) and disconnects. */
public interface OnConnectListener2 {
    void onConnected(ITSSystemApi2 api);

    void onDisconnected();
}
