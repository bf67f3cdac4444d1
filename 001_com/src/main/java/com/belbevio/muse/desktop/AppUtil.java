package com.belbevio.muse.desktop;

import java.lang.reflect.Method;

/** Where the firmware system service is bound, and system properties. */
public class AppUtil {
    public static final String TS_PACKAGE = "com.pelmezo.ktv.tssystemservice_pangolin";

    public static String getTsPackageName() {
        return TS_PACKAGE;
    }

    /** The bind action of the firmware system service. */
    public static String getTsSystemServiceName() {
        return TS_PACKAGE + ".TSSystemService";
    }

    /** A system property; null when it can't be read. */
    public static String getProp(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
