package com.pelmezo.ktv;

/**
 * The plain video player of the ThunderPlayerProxy family: every call goes to a ThunderVideoPlayer,
 * which plays on Android's MediaPlayer (native player chosen) or on the engine's software player.
 */
public class VideoPlayer extends ThunderPlayerProxy {

    public VideoPlayer() {
        this(false, false);
    }

    public VideoPlayer(boolean useGlView, boolean useSurfaceController) {
        iThunderPlayer = new ThunderVideoPlayer(useGlView, useSurfaceController);
    }

    @Override
    public String getName() {
        return "VideoPlayer";
    }
}
