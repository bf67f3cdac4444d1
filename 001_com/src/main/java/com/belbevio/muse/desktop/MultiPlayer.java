/*
 * Subclass of LsMediaPlayer that turns on the inherited playWhenReady flag and whose release
 * resets then stops the main, left and right audio players, sets audioChannel to -1 and only logs
 * failures.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

public class MultiPlayer extends LsMediaPlayer {
    public MultiPlayer(Context context) {
        super(context);
        flags.playWhenReady = true;
    }

    @Override
    public void release() {
        try {
            disposePrepare();
            mainPlayer.reset();
            mainPlayer.stop();
            audioLeftPlayer.reset();
            audioLeftPlayer.stop();
            audioRightPlayer.reset();
            audioRightPlayer.stop();
            audioChannel = -1;
        } catch (Exception e) {
            Logger2.e("release");
        }
    }
}
