package com.pelmezo.ktv.player.download;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** Result of a download-order call: code 0 on success, else the error code and message. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderResultInfo {
    public int code;
    public String msg;
}
