/*
 * Contract for showing or hiding a loading indicator and for displaying messages, with an optional
 * isCache flag.
 */
package com.belbevio.muse.desktop;

public interface UiCallback {
    void showLoading();
    void hideLoading();
    void showMessage(String msg);
    void showMessage(String msg, boolean isCache);
}
