/*
 * Names where a playback control event came from: touch, key, mobile, audio or device.
 */
package com.belbevio.muse.desktop.ui.video;

public enum ControlSource { TOUCH_EVENT, KEY_EVENT, MOBILE_CTRL, AUDIO_CTRL, DEVICE_CTRL }
