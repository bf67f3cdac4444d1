/*
 * Adds one public int, dbSyncCount, which is zero unless set.
 */
package com.belbevio.muse.desktop.network.http.response;

public class DbSyncInfoResponse extends BaseResponse {
    public int dbSyncCount;
}
