// Stand-in for the Thunder KTV SDK's VodListener (com.pelmezo.ktv, native SDK): takes the app's responses.
package com.pelmezo.ktv.player.mediaplayer.listener;

import com.pelmezo.ktv.player.vod.VodReponseAction;

public interface VodListener {
    void onActionComplete(VodReponseAction action);
}
