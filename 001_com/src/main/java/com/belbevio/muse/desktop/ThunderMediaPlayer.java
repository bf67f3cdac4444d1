package com.belbevio.muse.desktop;

import android.content.Context;

/**
 * The player that MuseVideoView builds under this name: the LsVodPlayer adapter.
 */
public class ThunderMediaPlayer extends LsVodPlayer {

    public ThunderMediaPlayer(Context context) {
        super(context);
    }
}
