/*
 * Callback contract for recording stop, failure and enabled-state changes.
 */
package com.belbevio.muse.desktop;

public interface RecordStateListener {
    void onStop();
    void onFailure(String error);
    void onEnabledChanged(boolean enabled);
}
