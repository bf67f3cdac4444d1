/*
 * Holds one public device id string, null until assigned.
 */
package com.belbevio.muse.desktop.network.http.request;

public class GetActivateQrcodeRequest {
    public String device_id;
}
