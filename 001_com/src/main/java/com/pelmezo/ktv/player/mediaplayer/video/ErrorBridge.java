package com.pelmezo.ktv.player.mediaplayer.video;

import com.pelmezo.ktv.OnErrorListener;
import com.pelmezo.ktv.ThunderPlayerProxy;

/** Passes the inner ThunderMediaPlayer's errors on to VideoPlayer's listener, with the VideoPlayer as the player. */
class ErrorBridge implements OnErrorListener {
    private final VideoPlayer owner;

    ErrorBridge(VideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(ThunderPlayerProxy player, int what, int extra) {
        return owner.errorListener.onError(owner, what, extra);
    }
}
