/*
 * Handles the delete-media command by giving each non-null listener, through onDelMedia, a
 * DelMedia model that exposes only the media_id key of the payload.
 */
package com.belbevio.muse.desktop.network.websocket.message;

import com.belbevio.muse.desktop.MuseSocketClient;
import com.belbevio.muse.desktop.SocketCommand;
import com.google.gson.Gson;

import java.util.List;

public class MsgDelMedia extends BaseMessage<MsgDelMedia.DelMedia> {

    public MsgDelMedia(Gson gson, List<MuseSocketClient.MuseListener> listeners) {
        super(gson, listeners);
    }

    @Override
    public SocketCommand getType() {
        return SocketCommand.DEL_MEDIA;
    }

    @Override
    public void handleMessage(String message) {
        for (MuseSocketClient.MuseListener listener : listeners) {
            // The message is parsed again for each listener inside the loop.
            if (listener != null) listener.onDelMedia(parse(message, DelMedia.class));
        }

    }

    public static class DelMedia extends Data {
        private String media_id;

        /**
         * Returns null when the payload carries no media_id key.
         */
        public String getMediaId() {
            return media_id;
        }
    }
}
