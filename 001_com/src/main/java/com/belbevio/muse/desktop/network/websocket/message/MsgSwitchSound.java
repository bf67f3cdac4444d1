/*
 * Handles the switch-sound command by parsing the payload into a SwitchSound that carries one id
 * and passing it to each non-null listener through onSwitchSound.
 */
package com.belbevio.muse.desktop.network.websocket.message;

import com.belbevio.muse.desktop.MuseSocketClient;
import com.belbevio.muse.desktop.SocketCommand;
import com.google.gson.Gson;

import java.util.List;

public class MsgSwitchSound extends BaseMessage<MsgSwitchSound.SwitchSound> {

    public MsgSwitchSound(Gson gson, List<MuseSocketClient.MuseListener> listeners) {
        super(gson, listeners);
    }

    @Override
    public SocketCommand getType() {
        return SocketCommand.SWITCH_SOUND;
    }

    @Override
    public void handleMessage(String message) {
        for (MuseSocketClient.MuseListener listener : listeners) {
            // The message is parsed once per non-null listener.
            if (listener != null) listener.onSwitchSound(parse(message, SwitchSound.class));
        }
    }

    public static class SwitchSound extends Data {
        private String id;

        /**
         * Returns null when the payload has no id key.
         */
        public String getId() {
            return id;
        }
    }
}
