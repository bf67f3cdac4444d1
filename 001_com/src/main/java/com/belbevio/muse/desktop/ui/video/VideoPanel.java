package com.belbevio.muse.desktop.ui.video;

/**
 * The control sources under the name the AI (voice) actions use; each is the ControlSource that
 * VideoController.onAudioCtrl hands on to the video pages.
 */
public final class VideoPanel {
    public static final ControlSource AUDIO_CTRL = ControlSource.AUDIO_CTRL;

    private VideoPanel() {
    }
}
