package com.belbevio.muse.desktop;

/**
 * Callbacks for a page being shown or hidden.
 */
public interface PageActionListener {
    void onShow();
    void onHide();
}
