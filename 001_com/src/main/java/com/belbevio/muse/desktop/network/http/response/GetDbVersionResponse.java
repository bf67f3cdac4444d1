/*
 * Adds a public db_vc and a private last_sync_date read through its getter.
 */
package com.belbevio.muse.desktop.network.http.response;

public class GetDbVersionResponse extends BaseResponse {
    public int db_vc;
    private long last_sync_date;

    public long getLastSyncDate() {
        return last_sync_date;
    }
}
