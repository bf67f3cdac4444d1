/*
 * Handles the upload-song-record command by parsing the payload into an UploadSongRecordMsg and
 * passing its id to each non-null listener through onFailure.
 */
package com.belbevio.muse.desktop.network.websocket.message;

import com.belbevio.muse.desktop.MuseSocketClient;
import com.belbevio.muse.desktop.SocketCommand;
import com.google.gson.Gson;

import java.util.List;

public class CmdUploadSongRecord extends BaseMessage<CmdUploadSongRecord.UploadSongRecordMsg> {
    public CmdUploadSongRecord(Gson gson, List<MuseSocketClient.MuseListener> listeners) {
        super(gson, listeners);
    }

    @Override
    public SocketCommand getType() {
        return SocketCommand.UPLOAD_SONG_RECORD;
    }

    @Override
    public void handleMessage(String message) {
        // The message is parsed once, before the loop, so every listener receives the same id
        // value.
        UploadSongRecordMsg model = parse(message, UploadSongRecordMsg.class);
        for (MuseSocketClient.MuseListener listener : listeners) {
            if (listener != null) listener.onFailure(model.getDeviceRecordId());
        }
    }

    public static class UploadSongRecordMsg extends Data {
        private String id;

        /**
         * Returns the id key from the payload unchanged, which is null when that key is absent.
         */
        public String getDeviceRecordId() {
            return id;
        }
    }
}
