/*
 * Turns the SWITCH_SCREEN_STATUS push command into an onSwitchScreenStatus call on each non-null
 * listener, without reading the frame's fields.
 */
package com.belbevio.muse.desktop.network.websocket.message;

import com.belbevio.muse.desktop.MuseSocketClient;
import com.belbevio.muse.desktop.SocketCommand;
import com.google.gson.Gson;
import java.util.List;

public class SwitchScreenStatusMessage extends BaseMessage<BaseMessage.Data> {
    public SwitchScreenStatusMessage(Gson gson, List<MuseSocketClient.MuseListener> listeners) {
        super(gson, listeners);
    }

    @Override
    public SocketCommand getType() {
        return SocketCommand.SWITCH_SCREEN_STATUS;
    }

    @Override
    public void handleMessage(String message) {
        // Walks the listener list handed in at construction, in list order, skipping null entries
        // instead of calling them.
        for (MuseSocketClient.MuseListener listener : listeners) {
            if (listener != null) listener.onSwitchScreenStatus();
        }
    }
}
