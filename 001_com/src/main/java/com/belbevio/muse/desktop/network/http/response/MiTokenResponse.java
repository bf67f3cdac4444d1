package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.MiToken;

/**
 * Reply of the AI account token service: code and description, the token in result.
 */
public class MiTokenResponse extends BaseResponse {
    private int code;
    private String description;
    private MiToken result;

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public MiToken getResult() {
        return result;
    }
}
