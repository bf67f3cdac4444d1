/*
 * Carries the gift code to exchange, fixed at construction.
 */
package com.belbevio.muse.desktop.network.http.request;

public class GiftCodeExchangeRequest {
    private String code;

    public GiftCodeExchangeRequest(String code) {
        this.code = code;
    }
}
