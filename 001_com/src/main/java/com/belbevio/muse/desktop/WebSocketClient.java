/*
 * Wraps an OkHttp WebSocket in a small integer state machine. On each reconnect call, it decides
 * whether to open a new socket, report one that is already open, or wait for an attempt already in
 * progress. The listener updates the state on open, close and failure. It forwards each text
 * frame, and each binary frame decoded as UTF-8, to the callback after checking whether it is a
 * pong. Close and failure are reported together with the autoReconnect flag. Nothing in this class
 * reconnects on its own; a new attempt starts only when reconnect is called.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import com.belbevio.muse.desktop.network.websocket.message.BaseMessage;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public class WebSocketClient {

    private OkHttpClient client;
    private Request request;
    private WebSocket webSocket;
    // -1 initial, 0 connecting, 1 connected, 2 reconnecting, -2 closed or failed
    private int state = -1;
    private StringBuilder buffer = new StringBuilder();
    private boolean pongReceived;
    private boolean autoReconnect;
    private Gson jsonParser;

    private WebSocketCallback callback;

    WebSocketClient(OkHttpClient client,
                    Request request,
                    boolean autoReconnect,
                    Gson jsonParser,
                    WebSocketCallback callback) {
        this.client = client;
        this.request = request;
        this.autoReconnect = autoReconnect;
        this.jsonParser = jsonParser;
        this.callback = callback;
    }

    private void setState(int state) {
        this.state = state;
    }

    private void handleMessage(String text) {
        try {
            Logger2.debug("WS 收到消息: %s ", text);
            BaseMessage.Data data = jsonParser.fromJson(text, BaseMessage.Data.class);
            // Frames that are not JSON, or that parse to null, throw here and are only logged. The
            // callback still receives the raw text afterwards.
            if (SocketCommand.PONG.toString().equals(data.getCmd())) markPongReceived();
        } catch (Exception error) {
            Logger2.error("parseMessage error: %s", error.getLocalizedMessage());
        }
    }

    private void markPongReceived() {
        pongReceived = true;
    }

    private void connect() {
        // Cancels every queued and running call on the client's dispatcher before opening. Any
        // other call made through the same OkHttpClient is cancelled too.
        client.dispatcher().cancelAll();

        webSocket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                Logger2.debug("WS onClosed: code:" + code + " reason: " + reason);
                setState(-2);

                // A close with status 1001 (going away) sets the state but does not notify the
                // callback. Every other close code does.
                if (1001 != code) {
                    notifyClosed();
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                Logger2.debug("WS onClosing: code:" + code + " reason: " + reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                Logger2.error("WS onFailure response: %s, error: %s", null != response ? response.toString() : null, t.getLocalizedMessage());
                setState(-2);
                // -1 is passed as the code when the failure came without an HTTP response, such as
                // a connection error.
                callback.onFailure2(t.getMessage(), null != response ? response.code() : -1, autoReconnect);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                WebSocketClient.this.handleMessage(text);
                callback.onMessage3(text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                WebSocketClient.this.handleMessage(bytes.utf8());
                callback.onMessage3(bytes.utf8());
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                Logger2.debug("WS onOpen: %s", response.toString());
                // State 2 is set only by reconnect after a close or failure. A reopened socket
                // therefore reports onReconnected, while a first connection reports onConnected.
                // The state becomes 1 only after the callback runs.
                if (state == 2) {
                    callback.onReconnected();
                } else {
                    callback.onConnected();
                }
                setState(1);
            }
        });
    }

    private void notifyClosed() {
        if (null != callback) {
            callback.onClosed2(autoReconnect);
        }
    }

    /**
     * From -1, the state becomes 0 and connect runs. From -2, it becomes 2 and connect runs. At 0
     * or 2 nothing happens, because an attempt is pending. At 1, onConnected is sent again without
     * touching the socket.
     */
    public void reconnect() {
        switch (state) {
            case -2:
                setState(2);
                connect();
                break;
            case 1:
                callback.onConnected();
                break;
            case 2:
                break;
            case 0:
                break;
            default:
                setState(0);
                connect();
                break;
        }
    }

    public int getState() {
        return state;
    }

    /**
     * onMessage3 receives every frame, pong replies included, after handleMessage has inspected
     * it.
     */
    interface WebSocketCallback {
        void onMessage3(String text);

        void onFailure2(String error, int forwardRet, boolean autoReconnect);

        void onConnected();

        void onClosed2(boolean autoReconnect);

        void onReconnected();
    }
}
