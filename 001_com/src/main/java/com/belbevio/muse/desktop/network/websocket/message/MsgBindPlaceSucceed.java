/*
 * Handles the bind-place-succeeded command by calling onBindPlaceSucceed on each non-null
 * listener. The message text is never parsed, so BaseMessage.Data serves only as the type
 * argument.
 */
package com.belbevio.muse.desktop.network.websocket.message;

import com.belbevio.muse.desktop.MuseSocketClient;
import com.belbevio.muse.desktop.SocketCommand;
import com.google.gson.Gson;

import java.util.List;

public class MsgBindPlaceSucceed extends BaseMessage<BaseMessage.Data> {

    public MsgBindPlaceSucceed(Gson gson, List<MuseSocketClient.MuseListener> listeners) {
        super(gson, listeners);
    }

    @Override
    public SocketCommand getType() {
        return SocketCommand.BIND_PLACE_SUCCEED;
    }

    @Override
    public void handleMessage(String message) {
        for (MuseSocketClient.MuseListener listener : listeners) {
            if (listener != null) listener.onBindPlaceSucceed();
        }
    }
}
