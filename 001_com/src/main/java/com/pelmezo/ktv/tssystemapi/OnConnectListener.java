package com.pelmezo.ktv.tssystemapi;

/** The older connection listener, handed the API wrapped in TSSystemApi. */
@Deprecated
public interface OnConnectListener {
    void onConnected(TSSystemApi api);

    void onDisconnected();
}
