/*
 * Builds ImaxCommandReporter instances for Dagger's Factory interface from providers of the
 * Application, DesktopDataStore and MuseHttpClient. The static helpers let callers build a
 * reporter directly or wrap the providers in a factory.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;

/**
 * Holds providers rather than instances. Dependencies are resolved only when a reporter is built,
 * and each get call builds a new one.
 */
public final class ImaxCommandReporterFactory implements Factory<ImaxCommandReporter> {
    private final Provider<Application> appProvider;
    private final Provider<DesktopDataStore> dbProvider;
    private final Provider<MuseHttpClient> apiProvider;

    public ImaxCommandReporterFactory(Provider<Application> appProvider, Provider<DesktopDataStore> dbProvider, Provider<MuseHttpClient> apiProvider) {
        this.appProvider = appProvider;
        this.dbProvider = dbProvider;
        this.apiProvider = apiProvider;
    }

    /**
     * Calls each provider's get once, in constructor order. The reporter's server URL stays empty
     * until init or setServerIp runs.
     */
    public static ImaxCommandReporter createReporter(Provider<Application> appProvider, Provider<DesktopDataStore> dbProvider, Provider<MuseHttpClient> apiProvider) {
        return new ImaxCommandReporter(appProvider.get(), dbProvider.get(), apiProvider.get());
    }

    /**
     * Only stores the providers; nothing is resolved until get.
     */
    public static ImaxCommandReporterFactory newFactory(Provider<Application> appProvider, Provider<DesktopDataStore> dbProvider, Provider<MuseHttpClient> apiProvider) {
        return new ImaxCommandReporterFactory(appProvider, dbProvider, apiProvider);
    }

    @Override
    public ImaxCommandReporter get() {
        return createReporter(this.appProvider, this.dbProvider, this.apiProvider);
    }
}
