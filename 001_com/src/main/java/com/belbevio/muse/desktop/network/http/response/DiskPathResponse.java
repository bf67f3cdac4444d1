/*
 * Adds one public string, main_disk_path, null unless set.
 */
package com.belbevio.muse.desktop.network.http.response;

public class DiskPathResponse extends BaseResponse {
    public String main_disk_path;
}
