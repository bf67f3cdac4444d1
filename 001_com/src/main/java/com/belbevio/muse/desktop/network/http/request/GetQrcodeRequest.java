/*
 * Holds one public type string, null until assigned.
 */
package com.belbevio.muse.desktop.network.http.request;

public class GetQrcodeRequest {
    public String type;
}
