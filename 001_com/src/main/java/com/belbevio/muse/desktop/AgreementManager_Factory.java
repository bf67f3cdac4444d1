/*
 * Dagger factory that builds an AgreementManager from providers of the Application, the HTTP
 * client and the settings store. Both get and the static newInstance resolve each provider once
 * per call and construct a new manager, so no instance is cached here.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;

public final class AgreementManager_Factory implements Factory<AgreementManager> {
    private final Provider<Application> applicationProvider;
    private final Provider<MuseHttpClient> apiProvider;
    private final Provider<DesktopDataStore> dbProvider;

    public AgreementManager_Factory(Provider<Application> applicationProvider,
            Provider<MuseHttpClient> apiProvider, Provider<DesktopDataStore> dbProvider) {
        this.applicationProvider = applicationProvider;
        this.apiProvider = apiProvider;
        this.dbProvider = dbProvider;
    }

    public AgreementManager get() {
        return newInstance(this.applicationProvider, this.apiProvider, this.dbProvider);
    }

    public static AgreementManager_Factory create(Provider<Application> applicationProvider,
            Provider<MuseHttpClient> apiProvider, Provider<DesktopDataStore> dbProvider) {
        return new AgreementManager_Factory(applicationProvider, apiProvider, dbProvider);
    }

    /**
     * Each provider's get runs at construction time; the Application is used only to take the
     * files directory the manager keeps.
     */
    public static AgreementManager newInstance(Provider<Application> applicationProvider,
            Provider<MuseHttpClient> apiProvider, Provider<DesktopDataStore> dbProvider) {
        return new AgreementManager(applicationProvider.get(), apiProvider.get(), dbProvider.get());
    }
}
