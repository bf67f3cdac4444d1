/*
 * Holds public data and mode strings, both null until assigned.
 */
package com.belbevio.muse.desktop.network.http.request;

public class CheckBoxInfoRequest {
    public String data;
    public String mode;
}
