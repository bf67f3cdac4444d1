package com.pelmezo.android.stb.util.system;

/** Reads the device's system properties (android.os.SystemProperties). */
public final class SystemProperties {
    private static final SystemProperties INSTANCE = new SystemProperties();

    private SystemProperties() {
    }

    public static SystemProperties getInstance() {
        return INSTANCE;
    }

    /** The property's value, or def when it is unset or can't be read. */
    public String get(String key, String def) {
        try {
            return android.os.SystemProperties.get(key, def);
        } catch (Throwable e) {
            return def;
        }
    }
}
