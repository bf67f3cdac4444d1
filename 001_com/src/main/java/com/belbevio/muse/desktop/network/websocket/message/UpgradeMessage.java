/*
 * Turns an upgrade command from the socket into an onUpgrade call on each registered listener.
 * getType returns the command this handler is matched under.
 */
package com.belbevio.muse.desktop.network.websocket.message;

import com.belbevio.muse.desktop.MuseSocketClient;
import com.belbevio.muse.desktop.SocketCommand;
import com.google.gson.Gson;
import java.util.List;

/**
 * The cloud tells the box to look for a newer app package.
 */
public class UpgradeMessage extends BaseMessage<BaseMessage.Data> {
    public UpgradeMessage(Gson gson, List<MuseSocketClient.MuseListener> listeners) {
        super(gson, listeners);
    }

    @Override
    public SocketCommand getType() {
        return SocketCommand.UPGRADE;
    }

    @Override
    public void handleMessage(String message) {
        // The message text is not read. Each non-null listener is called in list order on the
        // calling thread.
        for (MuseSocketClient.MuseListener listener : listeners) {
            if (listener != null) listener.onUpgrade();
        }
    }
}
