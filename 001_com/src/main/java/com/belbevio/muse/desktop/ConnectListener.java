/*
 * Callback for the result of a connect attempt and later connection changes.
 */
package com.belbevio.muse.desktop;

public interface ConnectListener {
    void onConnectResult(boolean success, int errorCode, String errorMsg);
    void onConnectChanged(boolean connected);
}
