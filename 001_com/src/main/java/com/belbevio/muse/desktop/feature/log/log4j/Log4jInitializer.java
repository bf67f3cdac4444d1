/*
 * Stores a Context, raw resource id and tag in static fields, and sets system properties that
 * choose AndroidContextSelector and turn off Log4j JMX; the package-private getters read those
 * fields back.
 */
package com.belbevio.muse.desktop.feature.log.log4j;

import android.content.Context;

import java.io.InputStream;

public class Log4jInitializer {
    private static Context context;
    private static int resourceId;
    private static String tag;

    public static Context getContext() {
        return context;
    }

    public static void initialize(Context context, int resourceId, String tag) {
        Log4jInitializer.context = context;
        Log4jInitializer.resourceId = resourceId;
        Log4jInitializer.tag = tag;

        System.setProperty("Log4jContextSelector", "com.belbevio.muse.desktop.feature.log.log4j.AndroidContextSelector");
        System.setProperty("log4j2.disable.jmx", "true");
    }

    static InputStream openConfigStream(){
        // Throws NullPointerException if initialize has not stored a context yet.
        return getContext().getResources().openRawResource(resourceId);
    }

    static String getTag(){
        return tag;
    }
}
