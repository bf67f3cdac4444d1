/*
 * Callback handed with a pitch value to VideoPlayerBase.setPitchValue.
 */
package com.belbevio.muse.desktop;

/**
 * 音效设置完成监听
 */
public interface PitchListener {
    void onPitchSet();
}
