// Stand-in for the Thunder KTV SDK's VodCallback (com.pelmezo.ktv, native SDK): the app's side of VOD actions.
package com.pelmezo.ktv.player.mediaplayer.callback;

import com.pelmezo.ktv.player.mediaplayer.listener.VodListener;
import com.pelmezo.ktv.player.vod.VodReponseAction;
import com.pelmezo.ktv.player.vod.VodRequestAction;

public interface VodCallback {
    void onStartUpComplete(VodListener vodListener);

    void onAction(VodRequestAction action);

    void onActionComplete(VodReponseAction action);
}
