// Stand-in for the Thunder KTV SDK's VOD request (com.pelmezo.ktv, native SDK): an action the SDK asks the app to do.
package com.pelmezo.ktv.player.vod;

public class VodRequestAction {
    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
