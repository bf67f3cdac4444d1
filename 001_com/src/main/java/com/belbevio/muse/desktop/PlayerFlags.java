/*
 * Mutable on/off options of one player, made by the VideoPlayerBase constructor and read by its
 * query methods.
 */
package com.belbevio.muse.desktop;

public class PlayerFlags {
    public boolean playWhenReady;
    public boolean looping;
    public boolean muted;
    public boolean hardwareDecoding;
    public boolean subtitlesEnabled;
    /**
     * The constructor leaves these three unset, so they start false.
     */
    public boolean separateAudioTrack;
    public boolean auxiliarySurface;
    public boolean seekBeforeStart;

    public PlayerFlags() {
        this.playWhenReady = false;
        this.looping = false;
        this.muted = false;
        this.hardwareDecoding = true;
        this.subtitlesEnabled = false;
    }
}
