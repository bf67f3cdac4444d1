package com.pelmezo.ktv.player.mediaplayer.video;

import com.pelmezo.ktv.OnInfoListener;
import com.pelmezo.ktv.ThunderPlayerProxy;

/** Passes the inner ThunderMediaPlayer's events on to VideoPlayer's listener, with the VideoPlayer as the player. */
class InfoBridge implements OnInfoListener {
    private final VideoPlayer owner;

    InfoBridge(VideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onInfo(ThunderPlayerProxy player, int what, int extra) {
        owner.infoListener.onInfo(owner, what, extra);
    }
}
