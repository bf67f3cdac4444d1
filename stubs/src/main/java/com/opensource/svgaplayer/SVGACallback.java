// Stand-in for SVGAPlayer (com.opensource.svgaplayer): hears an SVGAImageView's playback.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
