/*
 * Maps the CAVCA_SIGNED wire command to the onCavcaSigned callback. The frame's own fields are not
 * read, so the signal carries no data beyond its command name.
 */
package com.belbevio.muse.desktop.network.websocket.message;

import com.belbevio.muse.desktop.MuseSocketClient;
import com.belbevio.muse.desktop.SocketCommand;
import com.google.gson.Gson;
import java.util.List;

/**
 * The place signed the copyright (CAVCA) agreement.
 */
public class CavcaSignedMessage extends BaseMessage<BaseMessage.Data> {
    public CavcaSignedMessage(Gson gson, List<MuseSocketClient.MuseListener> listeners) {
        super(gson, listeners);
    }

    @Override
    public SocketCommand getType() {
        return SocketCommand.CAVCA_SIGNED;
    }

    @Override
    public void handleMessage(String message) {
        // The list is the one given at construction, so listeners added to it later are called
        // too. Null entries are skipped.
        for (MuseSocketClient.MuseListener listener : listeners) {
            if (listener != null) listener.onCavcaSigned();
        }
    }
}
