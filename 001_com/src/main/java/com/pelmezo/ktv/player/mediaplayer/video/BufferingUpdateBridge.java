package com.pelmezo.ktv.player.mediaplayer.video;

import com.pelmezo.ktv.OnBufferingUpdateListener;
import com.pelmezo.ktv.ThunderPlayerProxy;

/** Passes the inner ThunderMediaPlayer's buffering updates on to VideoPlayer's listener, with the VideoPlayer as the player. */
class BufferingUpdateBridge implements OnBufferingUpdateListener {
    private final VideoPlayer owner;

    BufferingUpdateBridge(VideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onBufferingUpdate(ThunderPlayerProxy player, int percent) {
        owner.bufferingUpdateListener.onBufferingUpdate(owner, percent);
    }
}
