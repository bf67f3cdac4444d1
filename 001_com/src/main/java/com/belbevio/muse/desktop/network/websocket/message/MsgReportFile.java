/*
 * Handles the report-file command by parsing the payload into a ReportFile with path and postfix
 * keys. It then calls onPair on each non-null listener with those two values.
 */
package com.belbevio.muse.desktop.network.websocket.message;

import com.belbevio.muse.desktop.MuseSocketClient;
import com.belbevio.muse.desktop.SocketCommand;
import com.google.gson.Gson;

import java.util.List;

public class MsgReportFile extends BaseMessage<MsgReportFile.ReportFile> {

    public MsgReportFile(Gson gson, List<MuseSocketClient.MuseListener> listeners) {
        super(gson, listeners);
    }

    @Override
    public SocketCommand getType() {
        return SocketCommand.REPORT_FILE;
    }

    @Override
    public void handleMessage(String message) {
        for (MuseSocketClient.MuseListener listener : listeners) {
            if (listener != null) {
                ReportFile file = parse(message, ReportFile.class);
                // onPair gets the postfix first and the path second. Either value is null when its
                // key is missing.
                listener.onPair(file.getPostfix(), file.path);
            }
        }
    }

    public static class ReportFile extends Data {
        private String path;
        private String postfix;

        public String getPath() {
            return path;
        }

        public String getPostfix() {
            return postfix;
        }
    }
}
