/*
 * Turns a switch-voice command from the socket into an onSwitchVoice call on each registered
 * listener. getType returns the command this handler is matched under.
 */
package com.belbevio.muse.desktop.network.websocket.message;

import com.belbevio.muse.desktop.MuseSocketClient;
import com.belbevio.muse.desktop.SocketCommand;
import com.google.gson.Gson;
import java.util.List;

/**
 * Toggle the original vocal and the accompaniment.
 */
public class SwitchVoiceMessage extends BaseMessage<BaseMessage.Data> {
    public SwitchVoiceMessage(Gson gson, List<MuseSocketClient.MuseListener> listeners) {
        super(gson, listeners);
    }

    @Override
    public SocketCommand getType() {
        return SocketCommand.SWITCH_VOICE;
    }

    @Override
    public void handleMessage(String message) {
        // The message text is not read. Each non-null listener is called in list order on the
        // calling thread.
        for (MuseSocketClient.MuseListener listener : listeners) {
            if (listener != null) listener.onSwitchVoice();
        }
    }
}
