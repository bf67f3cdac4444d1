/*
 * Dagger factory that builds a PageTitleMap and wires in the Application from its provider.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

public final class PageTitleMapFactory implements Factory<PageTitleMap> {

    private final Provider<Application> appProvider;

    public PageTitleMapFactory(Provider<Application> provider) {
        appProvider = provider;
    }

    public static PageTitleMapFactory newFactory(Provider<Application> provider) {
        return new PageTitleMapFactory(provider);
    }

    public PageTitleMap get() {
        return provideTitleMap(appProvider);
    }


    /**
     * Each call creates a new map and calls provider.get() once, so every get() returns a separate
     * instance.
     */
    public static PageTitleMap provideTitleMap(Provider<Application> provider) {
        PageTitleMap pageTitleMap = new PageTitleMap();
        ApplicationInjector.setApplication(pageTitleMap, provider.get());
        return pageTitleMap;
    }
}
