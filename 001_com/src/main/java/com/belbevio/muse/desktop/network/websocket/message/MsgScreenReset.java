/*
 * Handles the screen-reset command by calling onScreenReset on each non-null listener. The message
 * body is never parsed, so the call carries no data.
 */
package com.belbevio.muse.desktop.network.websocket.message;

import com.belbevio.muse.desktop.MuseSocketClient;
import com.belbevio.muse.desktop.SocketCommand;
import com.google.gson.Gson;

import java.util.List;

public class MsgScreenReset extends BaseMessage<BaseMessage.Data> {

    public MsgScreenReset(Gson gson, List<MuseSocketClient.MuseListener> listeners) {
        super(gson, listeners);
    }

    @Override
    public SocketCommand getType() {
        return SocketCommand.SCREEN_RESET;
    }

    @Override
    public void handleMessage(String message) {
        for (MuseSocketClient.MuseListener listener : listeners) {
            if (listener != null) listener.onScreenReset();
        }
    }
}
