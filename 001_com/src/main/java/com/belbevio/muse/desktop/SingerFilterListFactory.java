/*
 * Dagger factory that hands out SingerFilterList instances built from the Application its provider
 * supplies; newFactory and the constructor only keep that provider.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

/**
 * Every get() call builds a new SingerFilterList from the provided Application;
 * nothing is cached.
 */
public final class SingerFilterListFactory implements Factory {

    private final Provider<Application> appProvider;

    public SingerFilterListFactory(Provider<Application> provider) {
        appProvider = provider;
    }

    public SingerFilterList get() {
        return provideSingerFilterList(appProvider);
    }


    public static SingerFilterList provideSingerFilterList(Provider<Application> provider) {
        // provider.get() runs on every call, and the filter set built depends on
        // FeatureFlags.isXiaomiDevice at that moment.
        return new SingerFilterList(provider.get());
    }

    public static SingerFilterListFactory newFactory(Provider<Application> provider) {
        return new SingerFilterListFactory(provider);
    }
}
