/*
 * Turns an update-skin command from the socket into an onUpdateSkin call on each registered
 * listener. getType returns the command this handler is matched under.
 */
package com.belbevio.muse.desktop.network.websocket.message;

import com.belbevio.muse.desktop.MuseSocketClient;
import com.belbevio.muse.desktop.SocketCommand;
import com.google.gson.Gson;
import java.util.List;

/**
 * The store changed its skin; the box fetches it again.
 */
public class UpdateSkinMessage extends BaseMessage<BaseMessage.Data> {
    public UpdateSkinMessage(Gson gson, List<MuseSocketClient.MuseListener> listeners) {
        super(gson, listeners);
    }

    @Override
    public SocketCommand getType() {
        return SocketCommand.UPDATE_SKIN;
    }

    @Override
    public void handleMessage(String message) {
        // The message text is not read. Each non-null listener is called in list order on the
        // calling thread.
        for (MuseSocketClient.MuseListener listener : listeners) {
            if (listener != null) listener.onUpdateSkin();
        }
    }
}
