/*
 * Holds one public serial number string, null until assigned.
 */
package com.belbevio.muse.desktop.network.http.request;

public class GetActivateCheckSerialNoRequest {
    public String serial_no;
}
