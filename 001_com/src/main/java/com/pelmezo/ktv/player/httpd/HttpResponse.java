package com.pelmezo.ktv.player.httpd;

/**
 * A result code and message that a handler writes into its reply as errcode/errmsg.
 */
public class HttpResponse {
    public static final HttpResponse OK = new HttpResponse(0, "ok");
    public static final HttpResponse ERR_UNSUPPORTED = new HttpResponse(-1, "unsupported");

    public final int code;
    public final String msg;

    public HttpResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
