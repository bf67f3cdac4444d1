/*
 * Holds an access token, a refresh token, an expiry count and a creation time that the caller sets
 * separately.
 */
package com.belbevio.muse.desktop.common.bean;

import android.text.TextUtils;

public class MiToken {

    private String access_token;
    private String refresh_token;
    private long expires_in;
    private long createDate;

    public String getAccessToken() {
        return access_token;
    }

    public long getCreateDate() {
        return createDate;
    }

    public long getExpiresIn() {
        return expires_in;
    }

    /**
     * Multiplies as a long, so 7200 gives 7200000 with no int overflow.
     */
    public long getExpiresInMillis() {
        return expires_in * 1000L;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    /**
     * Only the access token decides emptiness; the refresh token is not checked.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(access_token);
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

}
