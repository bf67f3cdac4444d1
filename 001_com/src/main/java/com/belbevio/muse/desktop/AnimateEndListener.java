/*
 * Callback handed through animateToTarget; its single method takes no arguments and returns
 * nothing.
 */
package com.belbevio.muse.desktop;

public interface AnimateEndListener {

    void onAnimateEnd();
}
