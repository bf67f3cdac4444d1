package com.belbevio.muse.desktop;

import android.content.Context;

/**
 * The player that MuseVideoView builds under this name: the LsMediaPlayer2 adapter.
 */
public class SdmA40Player extends LsMediaPlayer2 {

    public SdmA40Player(Context context) {
        super();
    }
}
