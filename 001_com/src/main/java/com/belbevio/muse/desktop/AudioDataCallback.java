/*
 * Callback that receives a byte array on each onData call.
 */
package com.belbevio.muse.desktop;

public interface AudioDataCallback {
    void onData(byte[] data);
}
