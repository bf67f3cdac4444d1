/*
 * Handles the song-titled command by parsing the payload into a SongTitleInfo with the song id,
 * name, singers and a message text, then passing it to each non-null listener through
 * onSongTitled.
 */
package com.belbevio.muse.desktop.network.websocket.message;

import com.belbevio.muse.desktop.MuseSocketClient;
import com.belbevio.muse.desktop.SocketCommand;
import com.google.gson.Gson;

import java.util.List;

public class MsgSongTitled extends BaseMessage<MsgSongTitled.SongTitleInfo> {

    public MsgSongTitled(Gson gson, List<MuseSocketClient.MuseListener> listeners) {
        super(gson, listeners);
    }

    @Override
    public SocketCommand getType() {
        return SocketCommand.SONG_TITLED;
    }

    @Override
    public void handleMessage(String message) {
        for (MuseSocketClient.MuseListener listener : listeners) {
            if (listener != null) listener.onSongTitled(parse(message, SongTitleInfo.class));
        }
    }

    public static class SongTitleInfo extends Data {
        /**
         * The public fields start as empty strings, so keys missing from the payload read as ""
         * rather than null.
         */
        public String song_id = "";
        public String song_name = "";
        public String song_singers = "";
        public String message = "";
    }
}
