/*
 * Handles "order_song", the action that both AiuiResultParser and UriCallParser set for song
 * requests. Execute wraps the answer's song, singer and URI-call flag in an AiSong for
 * onSongReady, with false as the third argument. Since getHint is not overridden, the hint is
 * empty, and isHintVisible also hides it.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.common.bean.ai.AiSong;
import com.belbevio.muse.ifly.bean.AiuiAnswer;

public class OrderSongHandler extends IntentHandler {
    @Override
    public String getActionName() {
        return "order_song";
    }

    @Override
    public void execute(AiuiAnswer ans, AiPlayerCallback callback) {
        if (callback != null) {
            callback.onSongReady(new AiSong(ans.getSong(), ans.getSinger(), false, ans.isUriCall()));
        }
    }

    @Override
    public boolean isHintVisible() {
        return false;
    }
}
