package com.pelmezo.ktv.player.utils;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * Device identifiers: the system's Android id, or a random one.
 */
public class DeviceUtils {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getUUId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
