// Stand-in for the vendor VLC wrapper SDK (com.player.sc, not served by a registry): the error of an unsupported player call.
package com.player.sc.misc;

public class ScException extends RuntimeException {
    public ScException(String message) {
        super(message);
    }
}
