/*
 * Parses the CAVCA_PAYED command into a CavcaPayed model with the keys no, remind and expires_in,
 * and hands it to each non-null listener through onCavcaPayed.
 */
package com.belbevio.muse.desktop.network.websocket.message;

import com.belbevio.muse.desktop.MuseSocketClient;
import com.belbevio.muse.desktop.SocketCommand;
import com.google.gson.Gson;

import java.util.List;

public class MsgCavcaPayed extends BaseMessage<MsgCavcaPayed.CavcaPayed> {

    public MsgCavcaPayed(Gson gson, List<MuseSocketClient.MuseListener> listeners) {
        super(gson, listeners);
    }

    @Override
    public SocketCommand getType() {
        return SocketCommand.CAVCA_PAYED;
    }

    @Override
    public void handleMessage(String message) {
        for (MuseSocketClient.MuseListener listener : listeners) {
            // parse runs inside the loop, so each listener receives the result of its own parse
            // call.
            if (listener != null) listener.onCavcaPayed(parse(message, CavcaPayed.class));
        }
    }

    public static class CavcaPayed extends Data {
        private String no;
        /**
         * remind and expires_in are ints that stay 0 when their keys are missing, while no stays
         * null.
         */
        private int remind;
        private int expires_in;

        public int getExpiresIn() {
            return expires_in;
        }

        public String getNo() {
            return no;
        }

        public int getRemind() {
            return remind;
        }
    }
}
