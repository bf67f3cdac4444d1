/*
 * Callback that reports whether a player state change succeeded or failed.
 */
package com.belbevio.muse.desktop;

public interface PlayerStateCallback {

    void onSuccess();

    void onFailure();
}
