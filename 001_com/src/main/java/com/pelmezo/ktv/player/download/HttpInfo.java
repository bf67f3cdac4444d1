package com.pelmezo.ktv.player.download;

/** Result envelope of an HTTP call: code 0 with the body in msg, or -1 with the error text. */
public class HttpInfo {
    public int code;
    public String msg;
}
