/*
 * No-op UiCallback: every method ignores its call, so subclasses override only the callbacks they
 * need.
 */
package com.belbevio.muse.desktop;

public class UiCallbackAdapter implements UiCallback {
    @Override
    public void showLoading() {}

    @Override
    public void hideLoading() {}

    @Override
    public void showMessage(String msg) {}

    @Override
    public void showMessage(String msg, boolean isCache) {}
}
