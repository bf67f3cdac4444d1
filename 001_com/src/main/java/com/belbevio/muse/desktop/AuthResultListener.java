/*
 * Callback for an auth request: its data, an error message, or a stop signal.
 */
package com.belbevio.muse.desktop;

public interface AuthResultListener<T> {

    void onSuccess(T data);

    void onError(String error);

    void onStop();
}
