package com.pelmezo.ktv.player.helper;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

/**
 * The device's unique id: the MAC address of its wired (or else wireless) interface without
 * colons, or the Android id when neither can be read. The device type is set by SDKConfig.
 */
public class DeviceIdentifier {

    private static int currentType;

    public static void setCurrentType(int type) {
        currentType = type;
    }

    public static int getCurrentType() {
        return currentType;
    }

    public static String getDeviceId(Context context) {
        for (String iface : new String[]{"eth0", "wlan0"}) {
            String mac = readMac(iface);
            if (!TextUtils.isEmpty(mac)) {
                return mac;
            }
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    private static String readMac(String iface) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/" + iface + "/address"))) {
            String line = reader.readLine();
            if (line == null || line.trim().isEmpty() || line.startsWith("00:00:00:00:00:00")) {
                return null;
            }
            return line.trim().replace(":", "").toUpperCase(Locale.ROOT);
        } catch (Exception e) {
            return null;
        }
    }
}
