/*
 * Adds a result code with db_vc and newest_db_vc, all public ints.
 */
package com.belbevio.muse.desktop.network.http.response;

public class DbVcCheckResponse extends BaseResponse {
    public int result;
    public int db_vc;
    public int newest_db_vc;
}
