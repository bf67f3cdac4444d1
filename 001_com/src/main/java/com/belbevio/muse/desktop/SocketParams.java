package com.belbevio.muse.desktop;

/**
 * A voice prompt: its text (host), the SoundPool id of its sound (port) and how long it lasts in ms
 * (timeout, 0 when unknown).
 */
public class SocketParams {
    private final String host;
    private final int port;
    private final int timeout;

    public SocketParams(String host, int port) {
        this(host, port, 0);
    }

    public SocketParams(String host, int port, int timeout) {
        this.host = host;
        this.port = port;
        this.timeout = timeout;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public int getTimeout() {
        return timeout;
    }
}
