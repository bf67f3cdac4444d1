package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.Pack;

/**
 * The cloud upgrade reply: result 1 when a newer package (pack) is offered.
 */
public class UpgradeResponse extends BaseResponse {
    private int result;
    private Pack pack;

    public int getResult() {
        return result;
    }

    public Pack getPack() {
        return pack;
    }
}
