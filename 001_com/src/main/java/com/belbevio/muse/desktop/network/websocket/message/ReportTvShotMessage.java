/*
 * Maps the REPORT_TV_SHOT wire command to the onReportTvShot callback. The frame text is ignored,
 * so the command name alone triggers the request.
 */
package com.belbevio.muse.desktop.network.websocket.message;

import com.belbevio.muse.desktop.MuseSocketClient;
import com.belbevio.muse.desktop.SocketCommand;
import com.google.gson.Gson;
import java.util.List;

/**
 * The cashier asks for a picture of the TV screen.
 */
public class ReportTvShotMessage extends BaseMessage<BaseMessage.Data> {
    public ReportTvShotMessage(Gson gson, List<MuseSocketClient.MuseListener> listeners) {
        super(gson, listeners);
    }

    @Override
    public SocketCommand getType() {
        return SocketCommand.REPORT_TV_SHOT;
    }

    @Override
    public void handleMessage(String message) {
        // Walks the listener list handed in at construction, in list order, skipping null entries
        // instead of calling them.
        for (MuseSocketClient.MuseListener listener : listeners) {
            if (listener != null) listener.onReportTvShot();
        }
    }
}
