package com.belbevio.muse.desktop;

import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;

public final class CacheCleanerInjector {
    public static void injectApplication(CacheCleaner target, Application target2) {
        target.application = target2;
    }
    public static void injectApi(CacheCleaner target, MuseHttpClient target2) {
        target.api = target2;
    }
    public static void injectCacheDao(CacheCleaner target, DesktopDataStore target2) {
        target.cacheDao = target2;
    }
}
