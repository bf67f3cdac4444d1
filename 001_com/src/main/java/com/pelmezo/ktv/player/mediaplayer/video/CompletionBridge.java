package com.pelmezo.ktv.player.mediaplayer.video;

import com.pelmezo.ktv.CompletionListener;
import com.pelmezo.ktv.ThunderPlayerProxy;

/** Passes the inner ThunderMediaPlayer's completion on to VideoPlayer's listener, with the VideoPlayer as the player. */
class CompletionBridge implements CompletionListener {
    private final VideoPlayer owner;

    CompletionBridge(VideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(ThunderPlayerProxy player) {
        owner.completionListener.onCompletion(owner);
    }
}
