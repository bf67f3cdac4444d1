/*
 * Carries a status code and message that HttpdServer writes into the error reply.
 */
package com.pelmezo.ktv.player.httpd;

public class HttpdException extends Exception {
    final int code;
    final String msg;

    public HttpdException(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
