/*
 * Turns a socket command of type SCREEN_MOVE_RIGHT into an onScreenMoveRight call on the
 * registered listeners. The message body plays no part.
 */
package com.belbevio.muse.desktop.network.websocket.message;

import com.google.gson.Gson;
import com.belbevio.muse.desktop.MuseSocketClient;
import com.belbevio.muse.desktop.SocketCommand;

import java.util.List;

public class ScreenMoveRightMessage extends BaseMessage<BaseMessage.Data> {

    public ScreenMoveRightMessage(Gson messageParser, List<MuseSocketClient.MuseListener> listeners) {
        super(messageParser, listeners);
    }

    @Override
    public SocketCommand getType() {
        return SocketCommand.SCREEN_MOVE_RIGHT;
    }

    /**
     * Calls each non-null listener in list order. The str argument is not read, so every message
     * of this type triggers the same callback.
     */
    @Override
    public void handleMessage(String str) {
        for (MuseSocketClient.MuseListener museListener : this.listeners) {
            if (museListener != null) {
                museListener.onScreenMoveRight();
            }
        }
    }
}
