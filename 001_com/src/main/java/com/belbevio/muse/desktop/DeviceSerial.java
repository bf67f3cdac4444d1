package com.belbevio.muse.desktop;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/**
 * The device's hardware serial number, or Build.UNKNOWN when the system doesn't give it to the
 * app.
 */
public class DeviceSerial {

    public static String getSerialNumber(Context context) {
        String serial = null;
        try {
            serial = Build.getSerial();
        } catch (SecurityException e) {
            Logger2.warn("serial number not readable: %s", e.getMessage());
        }
        return TextUtils.isEmpty(serial) ? Build.UNKNOWN : serial;
    }
}
