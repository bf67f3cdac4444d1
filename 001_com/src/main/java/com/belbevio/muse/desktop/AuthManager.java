/*
 * Holds the process-wide auth state, the device MAC and the refresh Timer, and starts a check.
 * checkAuth loads the saved token and MAC from SharedPreferences and hands them, with a new
 * AuthCallback, to AuthApi. The static accessors let that callback read and replace the MAC and
 * the Timer.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Timer;

public class AuthManager {

    private static AuthManager instance;

    private String macAddress;

    private Timer timer;

    /**
     * Lazily creates the single instance on the first call.
     */
    public static AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    public static String getMacAddress(AuthManager manager) {
        return manager.macAddress;
    }

    public static String setMacAddress(AuthManager manager, String macAddress) {
        manager.macAddress = macAddress;
        return macAddress;
    }

    public static Timer setTimer(AuthManager manager, Timer timer) {
        manager.timer = timer;
        return timer;
    }

    public static Timer getTimer(AuthManager manager) {
        return manager.timer;
    }


    public void checkAuth(final Context context, final AuthListener listener) {
        SharedPreferences preferences = context.getSharedPreferences("DATA_SHARE_PREFERENCES_STR", Context.MODE_PRIVATE);
        this.macAddress= preferences.getString("DATA_MAC",null);
        // An empty stored MAC becomes null, and a null MAC is what makes AuthCallback decrypt one
        // from the response.
        if(TextUtils.isEmpty(this.macAddress)){
            this.macAddress = null;
        }
        AuthApi.checkAuth(context, preferences.getString("DATA_TOKEN",null), this.macAddress,
                new AuthCallback(this, preferences, listener));
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            // Clearing the field makes a second call a no-op and lets setTimer install a new
            // Timer.
            timer = null;
        }
    }
}
