package com.belbevio.muse.desktop;

import javax.inject.Provider;
import android.app.Application;

/**
 * Every get() or O00000Oo() call builds a new SingerFilterList from the provided Application;
 * nothing is cached.
 */
public final class SingerFilterListFactory implements bva {

    private final Provider<Application> appProvider;

    public SingerFilterListFactory(Provider<Application> provider) {
        appProvider = provider;
    }

    public SingerFilterList get() {
        return provideSingerFilterList(appProvider);
    }

    @Override
    public Object O00000Oo() {
        return get();
    }

    public static SingerFilterList provideSingerFilterList(Provider<Application> provider) {
        return new SingerFilterList(provider.O00000Oo());
    }

    public static SingerFilterListFactory newFactory(Provider<Application> provider) {
        return new SingerFilterListFactory(provider);
    }
}
