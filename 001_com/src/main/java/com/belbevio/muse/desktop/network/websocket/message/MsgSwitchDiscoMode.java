/*
 * Handles the switch-disco-mode command by parsing the payload's disco_mode integer into a
 * SwitchDiscoMode and handing it to each non-null listener through onSwitchDiscoMode.
 */
package com.belbevio.muse.desktop.network.websocket.message;

import com.belbevio.muse.desktop.MuseSocketClient;
import com.belbevio.muse.desktop.SocketCommand;
import com.google.gson.Gson;

import java.util.List;

public class MsgSwitchDiscoMode extends BaseMessage<MsgSwitchDiscoMode.SwitchDiscoMode> {

    public MsgSwitchDiscoMode(Gson gson, List<MuseSocketClient.MuseListener> listeners) {
        super(gson, listeners);
    }

    @Override
    public SocketCommand getType() {
        return SocketCommand.SWITCH_DISCO_MODE;
    }

    @Override
    public void handleMessage(String message) {
        for (MuseSocketClient.MuseListener listener : listeners) {
            if (listener != null) listener.onSwitchDiscoMode(parse(message, SwitchDiscoMode.class));
        }
    }

    public static class SwitchDiscoMode extends Data {
        private int disco_mode;

        /**
         * Returns disco_mode as sent, or 0 when the key is absent. Neither the getter nor the
         * handler checks its range.
         */
        public int getMode() {
            return disco_mode;
        }
    }
}
