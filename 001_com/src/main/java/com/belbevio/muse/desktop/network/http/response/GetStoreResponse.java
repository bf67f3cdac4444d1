/*
 * Adds a public Store, null unless set.
 */
package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.Store;

public class GetStoreResponse extends BaseResponse {
    public Store store;
}
