/*
 * Handles the screen-move-up command by calling onScreenMoveUp on each non-null listener. The
 * message body is ignored, so nothing is parsed and no payload fields reach the listener.
 */
package com.belbevio.muse.desktop.network.websocket.message;

import com.belbevio.muse.desktop.MuseSocketClient;
import com.belbevio.muse.desktop.SocketCommand;
import com.google.gson.Gson;

import java.util.List;

public class MsgScreenMoveUp extends BaseMessage<BaseMessage.Data> {

    public MsgScreenMoveUp(Gson gson, List<MuseSocketClient.MuseListener> listeners) {
        super(gson, listeners);
    }

    @Override
    public SocketCommand getType() {
        return SocketCommand.SCREEN_MOVE_UP;
    }

    @Override
    public void handleMessage(String message) {
        for (MuseSocketClient.MuseListener listener : listeners) {
            if (listener != null) listener.onScreenMoveUp();
        }
    }
}
