/*
 * Holds public file_key and type strings, null until assigned.
 */
package com.belbevio.muse.desktop.network.http.request;

public class ReportFileRequest {
    public String file_key;
    public String type;
}
