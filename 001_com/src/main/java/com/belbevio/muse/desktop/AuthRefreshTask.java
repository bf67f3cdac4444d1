/*
 * A TimerTask that asks AuthApi to refresh with the saved token on each tick of the Timer set up
 * by AuthCallback. run is called on that Timer's own thread. When the response shows is_expire 0,
 * it reports authorization and stops the Timer. Any other successful response changes nothing, so
 * the next tick tries again.
 */
package com.belbevio.muse.desktop;

import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 授权刷新
 */
public final class AuthRefreshTask extends TimerTask {

    public final AuthCallback owner;
    public final String token;

    public AuthRefreshTask(AuthCallback owner, String token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public final void run() {
        AuthApi.refreshAuth(this.token, new AuthResultListener() {
            @Override
            public void onSuccess(Object object) {
                JSONObject rawData = (JSONObject) object;
                // A null result or a missing is_expire is ignored instead of ending the loop.
                if (rawData != null && rawData.optInt("is_expire",1) == 0) {
                    owner.listener.onAuthorized(rawData.optString("effective_img"),
                            rawData.optString("expire_date"),rawData.optString("auth_code"));
                    owner.authManager.stopTimer();
                }
            }

            @Override
            public void onError(String error) {
                owner.listener.onError(error);
            }

            @Override
            public void onStop() {
                owner.authManager.stopTimer();
            }
        }, false);
    }
}
