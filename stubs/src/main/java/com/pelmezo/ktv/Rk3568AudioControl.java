// Stand-in for the RK3568 board's audio control of a MediaPlayer (vendor MediaPlayer extensions that only that
// board's firmware has): it controls the player as the generic MediaPlayerHelper does.
package com.pelmezo.ktv;

import android.media.MediaPlayer;

public class Rk3568AudioControl extends MediaPlayerHelper {
    public Rk3568AudioControl(MediaPlayer player, int id) {
        super(player, id);
    }
}
