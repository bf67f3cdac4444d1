/*
 * Receives each analysed block along with its level, pitch and timing.
 */
package com.belbevio.muse.desktop;

public interface AudioProcessorCallback {
    void handlePitch(AudioEvent audioEvent, AudioContext audioContext);
}
