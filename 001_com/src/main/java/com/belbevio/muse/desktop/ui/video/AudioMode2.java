/*
 * Lists the audio modes: original, accompaniment, and several tone shifts.
 */
package com.belbevio.muse.desktop.ui.video;

public enum AudioMode2 {
    ORIGIN, ACCOMP, TONE_INCR, TONE_DECR, TONE_STD,
    TONE_MALE, TONE_FEMALE
}
