package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;

public final class CacheCleanerFactory implements Factory {
    private final Provider<Application> applicationProvider;

    private final Provider<MuseHttpClient> apiProvider;

    private final Provider<DesktopDataStore> cacheDaoProvider;

    public CacheCleanerFactory(Provider<Application> provider, Provider<MuseHttpClient> provider2, Provider<DesktopDataStore> provider3) {
        applicationProvider = provider;
        apiProvider = provider2;
        cacheDaoProvider = provider3;
    }

    @Override
    public Object get() {
        return createCacheCleaner();
    }

    public static CacheCleanerFactory create(Provider<Application> provider, Provider<MuseHttpClient> provider2, Provider<DesktopDataStore> provider3) {
        return new CacheCleanerFactory(provider, provider2, provider3);
    }

    public CacheCleaner createCacheCleaner() {
        return provideCacheCleaner(applicationProvider, apiProvider, cacheDaoProvider);
    }

    public static CacheCleaner provideCacheCleaner(Provider<Application> provider, Provider<MuseHttpClient> provider2, Provider<DesktopDataStore> provider3) {
        CacheCleaner cacheCleaner = new CacheCleaner();
        CacheCleanerInjector.injectApplication(cacheCleaner, provider.get());
        CacheCleanerInjector.injectApi(cacheCleaner, provider2.get());
        CacheCleanerInjector.injectCacheDao(cacheCleaner, provider3.get());
        return cacheCleaner;
    }
}
