/*
 * Contract for objects that need a start hook and a stop hook.
 */
package com.belbevio.muse.desktop;

public interface PlayerLifecycle {

    void onStart();

    void onStop();
}
