/*
 * Builds, once in the constructor, a table from URL path to handler. All handlers share one Gson,
 * the server callback and the same listener list. The server then asks getHandler for the handler
 * of each incoming request's path. The table is only written during construction and only read
 * afterwards.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.network.httpserver.HttpServerCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps each path of the local HTTP server (port 9050) to its handler. Every handler tells the
 * same listeners (the app's screens and controllers, through IHttpServerListener).
 */
public class ApiRouter {
    /**
     * The key is whatever each handler's getPath() returns, so the path strings live in the
     * handlers, not here.
     */
    private final Map<String, BaseHttpHandler> handlers = new HashMap<>();

    public ApiRouter(HttpServerCallback callback, List<IHttpServerListener> listeners) {
        // A single Gson instance serves every handler, which is why all of them get the same
        // instance.
        Gson gson = new Gson();
        add(new CancelServiceHandler(gson, callback, listeners));
        add(new CloseRoomHandler(gson, callback, listeners));
        add(new CodeReportHandler(gson, callback, listeners));
        add(new DbSyncUpdateHandler(gson, callback, listeners));
        add(new DbUpgradeUpdateHandler(gson, callback, listeners));
        add(new DiskSearchUpdateHandler(gson, callback, listeners));
        add(new ErpQrcodeUpdateHandler(gson, callback, listeners));
        add(new FireWarningCloseHandler(gson, callback, listeners));
        add(new FireWarningOpenHandler(gson, callback, listeners));
        add(new HealthyHandler(gson, callback, listeners));
        add(new InitReadyHandler(gson, callback, listeners));
        add(new MainDiskReportHandler(gson, callback, listeners));
        add(new MarqueeUpdateHandler(gson, callback, listeners));
        add(new NotifyUsbMoviesHandler(gson, callback, listeners));
        add(new OnCallHttpHandler(gson, callback, listeners));
        add(new OpenRoomHandler(gson, callback, listeners));
        add(new PingHandler(gson, callback, listeners));
        add(new PowerOffHandler(gson, callback, listeners));
        add(new PubPlayUpdateHandler(gson, callback, listeners));
        add(new QrcodeUpdateHandler(gson, callback, listeners));
        add(new RebootHandler(gson, callback, listeners));
        add(new RemindHandler(gson, callback, listeners));
        add(new RoomCleanoverHandler(gson, callback, listeners));
        add(new SongDownloadUpdateHandler(gson, callback, listeners));
        add(new SongUrlGetHandler(gson, callback, listeners));
        add(new UdiskAddSongUpdateHandler(gson, callback, listeners));
        add(new UdiskDisableProgressUpdateHandler(gson, callback, listeners));
    }

    private void add(BaseHttpHandler handler) {
        // If two handlers report the same path, the later put replaces the earlier one. The order
        // of the add calls then decides which handler wins.
        handlers.put(handler.getPath(), handler);
    }

    /**
     * The handler of the path, or null when the server has none.
     */
    public BaseHttpHandler getHandler(String path) {
        // This is an exact, case-sensitive string lookup in the map, with no prefix or wildcard
        // matching.
        return handlers.get(path);
    }
}
