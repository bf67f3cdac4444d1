/*
 * Handles the result of the first auth check. On success it fills in and stores the device MAC
 * when the manager has none, and stores the returned token. It then either reports an active
 * authorization, or shows a notice and starts a repeating refresh. It shares the manager's Timer
 * and the SharedPreferences handed in by AuthManager.checkAuth, and it passes errors on to the
 * AuthListener.
 */
package com.belbevio.muse.desktop;

import android.content.SharedPreferences;

import java.util.Timer;

import org.json.JSONObject;

/**
 * 授权回调
 */
public final class AuthCallback implements AuthResultListener {

    public final AuthManager authManager;
    public final SharedPreferences preferences;
    public final AuthListener listener;

    public AuthCallback(AuthManager authManager, SharedPreferences preferences, AuthListener listener) {
        this.authManager = authManager;
        this.preferences = preferences;
        this.listener = listener;
    }

    @Override
    public final void onStop() {
        authManager.stopTimer();
    }

    @Override
    public final void onSuccess(Object object) {
        JSONObject rawData = (JSONObject) object;
        // A MAC already loaded from preferences is kept; only when none was stored is it decrypted
        // from the response's mac field.
        if (AuthManager.getMacAddress(authManager) == null) {
            try {
                String decodeMac = AesCrypto.decrypt(rawData.optString("mac"));
                AuthManager.setMacAddress(authManager, decodeMac);
                //保存
                preferences.edit().putString("DATA_MAC", AuthManager.getMacAddress(authManager)).commit();
            } catch (Exception e) {
                // Returning here skips saving the token and any timer setup.
                listener.onError("参数处理失败");
                return;
            }
        }
        String token = rawData.optString("token");

        preferences.edit().putString("DATA_TOKEN", token).commit();

        // A missing is_expire counts as 1, so such a response is treated as not authorized.
        if (rawData.optInt("is_expire", 1) == 0) {
            listener.onAuthorized(rawData.optString("effective_img"),
                    rawData.optString("expire_date"), rawData.optString("auth_code"));
            authManager.stopTimer();
        } else {
            listener.onNotice(rawData.optString("start_pay_img"), rawData.optString("ineffective_img"));
            // Cancelling first keeps only one refresh Timer alive; otherwise an earlier one would
            // keep firing alongside the new one.
            authManager.stopTimer();
            // Converts seconds to milliseconds, 5 s by default: interface_cycle_time 30 gives
            // 30000 ms, used as both the first delay and the period.
            int timerPeriod = rawData.optInt("interface_cycle_time", 5) * 1000;
            AuthManager.setTimer(authManager, new Timer());
            // Each refresh tick reuses the token saved just above.
            AuthManager.getTimer(authManager).schedule(new AuthRefreshTask(this, token), timerPeriod, timerPeriod);
        }
    }

    @Override
    public final void onError(String error) {
        listener.onError(error);
    }
}
