/*
 * Maps the REPORT_BOX_SHOT wire command to the onReportBoxShot callback. The frame text is
 * ignored, so the command name alone triggers the request.
 */
package com.belbevio.muse.desktop.network.websocket.message;

import com.belbevio.muse.desktop.MuseSocketClient;
import com.belbevio.muse.desktop.SocketCommand;
import com.google.gson.Gson;
import java.util.List;

/**
 * The cashier asks for a picture of the box screen.
 */
public class ReportBoxShotMessage extends BaseMessage<BaseMessage.Data> {
    public ReportBoxShotMessage(Gson gson, List<MuseSocketClient.MuseListener> listeners) {
        super(gson, listeners);
    }

    @Override
    public SocketCommand getType() {
        return SocketCommand.REPORT_BOX_SHOT;
    }

    @Override
    public void handleMessage(String message) {
        // Walks the listener list handed in at construction, in list order, skipping null entries
        // instead of calling them.
        for (MuseSocketClient.MuseListener listener : listeners) {
            if (listener != null) listener.onReportBoxShot();
        }
    }
}
