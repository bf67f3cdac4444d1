/*
 * Callback with one method that reports a new boolean selection state.
 */
package com.belbevio.muse.desktop.ui.ott.home;

public interface SelectionListener {
    void onSelectedChanged(boolean selected);
}
