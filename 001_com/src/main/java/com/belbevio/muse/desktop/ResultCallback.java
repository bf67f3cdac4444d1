/*
 * Callback contract that delivers either a result object or an integer code.
 */
package com.belbevio.muse.desktop;

public interface ResultCallback {
    void onData(Object data);

    void onCode(int code);
}
