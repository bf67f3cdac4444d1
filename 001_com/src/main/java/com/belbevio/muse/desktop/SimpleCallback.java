/*
 * Signals only the start and the stop of an operation.
 */
package com.belbevio.muse.desktop;

public interface SimpleCallback {

    void onStart();

    void onStop();
}
