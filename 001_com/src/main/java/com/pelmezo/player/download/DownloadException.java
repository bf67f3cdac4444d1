/*
 * Exception carrying a numeric code, which downloadFile's subscriber passes to onFail as the
 * detail code.
 */
package com.pelmezo.player.download;

public class DownloadException extends Exception {

    private int code;

    public DownloadException(int code,String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
