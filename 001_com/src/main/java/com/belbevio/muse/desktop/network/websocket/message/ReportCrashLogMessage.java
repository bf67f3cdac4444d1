/*
 * Maps the REPORT_CRASH_LOG wire command to the onReportCrashLog callback. The frame text is
 * ignored, so the command name alone triggers it.
 */
package com.belbevio.muse.desktop.network.websocket.message;

import com.belbevio.muse.desktop.MuseSocketClient;
import com.belbevio.muse.desktop.SocketCommand;
import com.google.gson.Gson;
import java.util.List;

/**
 * The cloud asks for the crash logs.
 */
public class ReportCrashLogMessage extends BaseMessage<BaseMessage.Data> {
    public ReportCrashLogMessage(Gson gson, List<MuseSocketClient.MuseListener> listeners) {
        super(gson, listeners);
    }

    @Override
    public SocketCommand getType() {
        return SocketCommand.REPORT_CRASH_LOG;
    }

    @Override
    public void handleMessage(String message) {
        // Walks the listener list handed in at construction, in list order, skipping null entries
        // instead of calling them.
        for (MuseSocketClient.MuseListener listener : listeners) {
            if (listener != null) listener.onReportCrashLog();
        }
    }
}
