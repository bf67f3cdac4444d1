// Stand-in for the QuanZhi A40 board's audio control of a MediaPlayer (vendor MediaPlayer extensions that only that
// board's firmware has): it controls the player as the generic MediaPlayerHelper does.
package com.pelmezo.ktv;

import android.media.MediaPlayer;

public class A40AudioControl extends MediaPlayerHelper {
    public A40AudioControl(MediaPlayer player, int id) {
        super(player, id);
    }
}
