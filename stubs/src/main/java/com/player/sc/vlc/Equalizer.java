// Stand-in for the vendor VLC wrapper SDK (com.player.sc, not served by a registry): an equalizer preset handed to libVLC.
package com.player.sc.vlc;

import org.videolan.libvlc.MediaPlayer;

public class Equalizer {
    private final MediaPlayer.Equalizer innerEq;

    public Equalizer(MediaPlayer.Equalizer innerEq) {
        this.innerEq = innerEq;
    }

    public MediaPlayer.Equalizer getInnerEq() {
        return innerEq;
    }
}
