package com.belbevio.muse.desktop;

/**
 * Loading state of a paged list: shown while loading, hidden when a page arrived, reset when the
 * list came back empty.
 */
public interface StateListener {
    void onShow();

    void onHide();

    void onReset();
}
