package com.belbevio.muse.desktop;

/** Failure of the local video proxy while fetching or reading a media source. */
public class ProxyException extends RuntimeException {
    public ProxyException(String message) {
        super(message);
    }

    public ProxyException(String message, Throwable cause) {
        super(message, cause);
    }
}
