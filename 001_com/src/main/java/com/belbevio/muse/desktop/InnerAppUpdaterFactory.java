/*
 * Dagger factory that builds a new InnerAppUpdater on every get() by resolving its five providers
 * at that moment and passing them to the constructor in a fixed order. create() and the
 * constructor only capture providers, and get() delegates to the static provide() with them, so no
 * InnerAppUpdater is cached here.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;

public final class InnerAppUpdaterFactory implements Factory<InnerAppUpdater> {
    private final Provider<Application> applicationProvider;

    private final Provider<MuseHttpClient> apiProvider;

    private final Provider<ManagerServiceClient> installerProvider;

    private final Provider<MarketManager> listenerProvider;

    private final Provider<SystemCtrlManager> systemManagerProvider;

    public InnerAppUpdaterFactory(Provider<Application> applicationProvider, Provider<MuseHttpClient> apiProvider, Provider<ManagerServiceClient> installerProvider, Provider<MarketManager> listenerProvider, Provider<SystemCtrlManager> systemManagerProvider) {

        this.applicationProvider = applicationProvider;
        this.apiProvider = apiProvider;
        this.installerProvider = installerProvider;
        this.listenerProvider = listenerProvider;
        this.systemManagerProvider = systemManagerProvider;
    }

    public static InnerAppUpdater provide(Provider<Application> applicationProvider, Provider<MuseHttpClient> apiProvider, Provider<ManagerServiceClient> installerProvider, Provider<MarketManager> listenerProvider, Provider<SystemCtrlManager> systemManagerProvider) {
        // The ManagerServiceClient is only passed on; InnerAppUpdater wraps it in its own
        // AppStoreInstaller, so each updater built here gets a separate installer and a separate
        // EventBus registration.
        return new InnerAppUpdater(applicationProvider.get(), apiProvider.get(), installerProvider.get(), listenerProvider.get(), systemManagerProvider.get());
    }

    public static InnerAppUpdaterFactory create(Provider<Application> applicationProvider, Provider<MuseHttpClient> apiProvider, Provider<ManagerServiceClient> installerProvider, Provider<MarketManager> listenerProvider, Provider<SystemCtrlManager> systemManagerProvider) {
        return new InnerAppUpdaterFactory(applicationProvider, apiProvider, installerProvider, listenerProvider, systemManagerProvider);
    }

    @Override
    public InnerAppUpdater get() {
        // Each call resolves the providers again, so the result depends on what they return at
        // that time.
        return provide(applicationProvider, apiProvider, installerProvider, listenerProvider, systemManagerProvider);
    }
}
