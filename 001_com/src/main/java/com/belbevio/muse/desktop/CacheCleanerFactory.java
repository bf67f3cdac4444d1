package com.belbevio.muse.desktop;

import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;

public final class CacheCleanerFactory implements Factory2 {
    private final Provider2<Application> applicationProvider;

    private final Provider2<MuseHttpClient> apiProvider;

    private final Provider2<DesktopDataStore> cacheDaoProvider;

    public CacheCleanerFactory(Provider2<Application> provider, Provider2<MuseHttpClient> provider2, Provider2<DesktopDataStore> provider3) {
        applicationProvider = provider;
        apiProvider = provider2;
        cacheDaoProvider = provider3;
    }

    @Override
    public Object get() {
        return createCacheCleaner();
    }

    public static CacheCleanerFactory create(Provider2<Application> provider, Provider2<MuseHttpClient> provider2, Provider2<DesktopDataStore> provider3) {
        return new CacheCleanerFactory(provider, provider2, provider3);
    }

    public CacheCleaner createCacheCleaner() {
        return provideCacheCleaner(applicationProvider, apiProvider, cacheDaoProvider);
    }

    public static CacheCleaner provideCacheCleaner(Provider2<Application> provider, Provider2<MuseHttpClient> provider2, Provider2<DesktopDataStore> provider3) {
        CacheCleaner cacheCleaner = new CacheCleaner();
        CacheCleanerInjector.injectApplication(cacheCleaner, provider.get());
        CacheCleanerInjector.injectApi(cacheCleaner, provider2.get());
        CacheCleanerInjector.injectCacheDao(cacheCleaner, provider3.get());
        return cacheCleaner;
    }
}
