// Stand-in for SVGAPlayer (com.opensource.svgaplayer): a decoded animation; this stand-in keeps only its
// timing (frame rate and frame count), since it has no renderer.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final int fps;
    private final int frames;

    SVGAVideoEntity(int fps, int frames) {
        this.fps = fps;
        this.frames = frames;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }
}
