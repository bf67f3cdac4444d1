/*
 * Receives a key code together with its name and description strings.
 */
package com.belbevio.muse.desktop;

/**
 * 键盘按键事件回调
 */
public interface KeyDownListener {
    void onKeyDown(int keyCode, String name, String des);
}
