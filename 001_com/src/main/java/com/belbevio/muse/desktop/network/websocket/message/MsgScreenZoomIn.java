/*
 * Handles the screen-zoom-in command by calling onScreenZoomIn on each non-null listener. The
 * message text is ignored, so nothing is parsed and no payload fields reach the listener.
 */
package com.belbevio.muse.desktop.network.websocket.message;

import com.belbevio.muse.desktop.MuseSocketClient;
import com.belbevio.muse.desktop.SocketCommand;
import com.google.gson.Gson;

import java.util.List;

public class MsgScreenZoomIn extends BaseMessage<BaseMessage.Data> {

    public MsgScreenZoomIn(Gson gson, List<MuseSocketClient.MuseListener> listeners) {
        super(gson, listeners);
    }

    @Override
    public SocketCommand getType() {
        return SocketCommand.SCREEN_ZOOM_IN;
    }

    @Override
    public void handleMessage(String message) {
        for (MuseSocketClient.MuseListener listener : listeners) {
            if (listener != null) listener.onScreenZoomIn();
        }
    }
}
