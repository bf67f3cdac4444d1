/*
 * Handles the switch-light command by parsing the payload into a SwitchLight that carries one id
 * and passing it to each non-null listener through onSwitchLight.
 */
package com.belbevio.muse.desktop.network.websocket.message;

import com.belbevio.muse.desktop.MuseSocketClient;
import com.belbevio.muse.desktop.SocketCommand;
import com.google.gson.Gson;

import java.util.List;

public class MsgSwitchLight extends BaseMessage<MsgSwitchLight.SwitchLight> {

    public MsgSwitchLight(Gson gson, List<MuseSocketClient.MuseListener> listeners) {
        super(gson, listeners);
    }

    @Override
    public SocketCommand getType() {
        return SocketCommand.SWITCH_LIGHT;
    }

    @Override
    public void handleMessage(String message) {
        for (MuseSocketClient.MuseListener listener : listeners) {
            // The message is parsed once per non-null listener.
            if (listener != null) listener.onSwitchLight(parse(message, SwitchLight.class));
        }
    }

    public static class SwitchLight extends Data {
        private String id;

        /**
         * Returns null when the payload has no id key.
         */
        public String getId() {
            return id;
        }
    }
}
