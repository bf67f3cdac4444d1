// Stand-in for the Thunder KTV SDK's VOD response (com.pelmezo.ktv, native SDK): the app's answer to a request.
package com.pelmezo.ktv.player.vod;

public class VodReponseAction {
    private int responseCode;
    private String action;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
