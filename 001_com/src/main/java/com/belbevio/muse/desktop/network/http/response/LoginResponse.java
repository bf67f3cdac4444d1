/*
 * Adds a token string with only a getter; it is null unless filled.
 */
package com.belbevio.muse.desktop.network.http.response;

public class LoginResponse extends BaseResponse {
    private String token;

    public String getToken() {
        return token;
    }
}
