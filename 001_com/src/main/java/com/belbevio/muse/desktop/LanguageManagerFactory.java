/*
 * Dagger-style factory that builds a LanguageManager from a data store provider. It injects the
 * manager service client wrapped in DoubleCheck.lazy, so the client is fetched from its provider
 * only on first use and then reused.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.db.DesktopDataStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanguageManagerFactory implements Factory<LanguageManager> {
    private final Provider<DesktopDataStore> desktopDataStoreProvider;

    private final Provider<ManagerServiceClient> managerServiceClientProvider;

    public LanguageManagerFactory(Provider<DesktopDataStore> provider, Provider<ManagerServiceClient> provider1) {

        desktopDataStoreProvider = provider;
        managerServiceClientProvider = provider1;
    }

    /**
     * Each call makes a new LanguageManager and rebuilds its catalogue; nothing here caches the
     * instance.
     */
    public static LanguageManager provideLanguageManager(Provider<DesktopDataStore> provider, Provider<ManagerServiceClient> provider1) {
        LanguageManager languageManager = new LanguageManager(provider.get());
        LanguageManagerInjector.injectManagerServiceClient(languageManager, DoubleCheck.lazy(provider1));
        return languageManager;
    }

    public static LanguageManagerFactory create(Provider<DesktopDataStore> provider, Provider<ManagerServiceClient> provider1) {
        return new LanguageManagerFactory(provider, provider1);
    }

    /**
     * Delegates to the static builder with the stored providers.
     */
    @Override
    public LanguageManager get() {
        return provideLanguageManager(desktopDataStoreProvider, managerServiceClientProvider);
    }
}
