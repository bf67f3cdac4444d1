// Stand-in for the Thunder KTV SDK's InitPlayerCallback (com.pelmezo.ktv, native SDK): the outcome of initPlayer.
package com.pelmezo.ktv.player.mediaplayer.callback;

public interface InitPlayerCallback {
    void onComplete();

    void onError(int error, int subError, String message);

    void reInitComplete();
}
