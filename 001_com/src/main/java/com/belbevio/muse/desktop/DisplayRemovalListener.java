/*
 * Callback a presentation invokes after its display is removed.
 */
package com.belbevio.muse.desktop;

public interface DisplayRemovalListener {
    void onDisplayRemoved();
}
