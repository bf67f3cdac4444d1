package com.belbevio.muse.desktop;

import android.content.Context;

/**
 * The player that MuseVideoView builds under this name: the ThunderVideoPlayer adapter.
 */
public class AuxPlayerBase extends ThunderVideoPlayer {

    public AuxPlayerBase(Context context) {
        super(context);
    }
}
