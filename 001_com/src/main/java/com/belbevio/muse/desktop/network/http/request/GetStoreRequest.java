/*
 * Holds public data and mode strings, null until assigned.
 */
package com.belbevio.muse.desktop.network.http.request;

public class GetStoreRequest {
    public String data;
    public String mode;
}
