/*
 * Handles the expression command by parsing the payload into an Expression that holds a single id
 * and passing it to each non-null listener through onExpression.
 */
package com.belbevio.muse.desktop.network.websocket.message;

import com.belbevio.muse.desktop.MuseSocketClient;
import com.belbevio.muse.desktop.SocketCommand;
import com.google.gson.Gson;

import java.util.List;

public class MsgExpression extends BaseMessage<MsgExpression.Expression> {

    public MsgExpression(Gson gson, List<MuseSocketClient.MuseListener> listeners) {
        super(gson, listeners);
    }

    @Override
    public SocketCommand getType() {
        return SocketCommand.EXPRESSION;
    }

    @Override
    public void handleMessage(String message) {
        for (MuseSocketClient.MuseListener listener : listeners) {
            // The message is parsed once per non-null listener.
            if (listener != null) listener.onExpression(parse(message, Expression.class));
        }
    }

    public static class Expression extends Data {
        private String id;

        /**
         * Returns null when the payload has no id key.
         */
        public String getId() {
            return id;
        }
    }
}
