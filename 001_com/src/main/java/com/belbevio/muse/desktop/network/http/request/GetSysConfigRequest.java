/*
 * Holds public data and mode strings, each null until set.
 */
package com.belbevio.muse.desktop.network.http.request;

public class GetSysConfigRequest {
    public String data;
    public String mode;
}
