package com.pelmezo.android.stb.util.system;

import java.lang.reflect.Method;

/** Reads Android system properties (android.os.SystemProperties, which apps reach by reflection). */
public final class SystemProperties {
    private static final SystemProperties INSTANCE = new SystemProperties();

    private SystemProperties() {
    }

    public static SystemProperties getInstance() {
        return INSTANCE;
    }

    /** The property's value, or {@code def} when it is unset or can't be read. */
    public String get(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return def;
        }
    }
}
