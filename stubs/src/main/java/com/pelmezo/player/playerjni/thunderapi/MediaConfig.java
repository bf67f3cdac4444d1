// Stand-in for the Thunder KTV SDK's MediaConfig (JNI): the board's native tuning of a MediaPlayer after its data
// source is set. There is no board here, so there is nothing to tune.
package com.pelmezo.player.playerjni.thunderapi;

import android.media.MediaPlayer;

public final class MediaConfig {
    private MediaConfig() {
    }

    public static void nativeMediaConfig(MediaPlayer player) {
    }
}
