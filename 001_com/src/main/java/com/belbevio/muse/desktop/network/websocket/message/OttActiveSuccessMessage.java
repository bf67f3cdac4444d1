/*
 * Maps the OTT_ACTIVE_SUCCESS wire command to the onRoomActivated callback, whose name differs
 * from the command's. The frame's fields are not read.
 */
package com.belbevio.muse.desktop.network.websocket.message;

import com.belbevio.muse.desktop.MuseSocketClient;
import com.belbevio.muse.desktop.SocketCommand;
import com.google.gson.Gson;
import java.util.List;

/**
 * The box was activated (its service opened) from the phone.
 */
public class OttActiveSuccessMessage extends BaseMessage<BaseMessage.Data> {
    public OttActiveSuccessMessage(Gson gson, List<MuseSocketClient.MuseListener> listeners) {
        super(gson, listeners);
    }

    @Override
    public SocketCommand getType() {
        return SocketCommand.OTT_ACTIVE_SUCCESS;
    }

    @Override
    public void handleMessage(String message) {
        // Walks the listener list handed in at construction, in list order, skipping null entries
        // instead of calling them.
        for (MuseSocketClient.MuseListener listener : listeners) {
            if (listener != null) listener.onRoomActivated();
        }
    }
}
