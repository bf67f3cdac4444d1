package com.belbevio.muse.desktop;

import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;

public final class CacheCleanerInjector {
    public static void injectApplication(CacheCleaner target, Application application) {
        target.application = application;
    }
    public static void injectApi(CacheCleaner target, MuseHttpClient api) {
        target.api = api;
    }
    public static void injectCacheDao(CacheCleaner target, DesktopDataStore cacheDao) {
        target.cacheDao = cacheDao;
    }
}
