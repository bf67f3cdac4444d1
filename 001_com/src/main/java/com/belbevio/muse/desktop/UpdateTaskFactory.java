/*
 * Dagger factory that builds a new TitanManager on each get(). It resolves five providers eagerly
 * and wraps the AppUpdateHelper provider with DoubleCheck.lazy, so the helper is created on first
 * use and then reused by that manager. The constructor and create() only store providers, and
 * get() delegates to the static provide().
 */
package com.belbevio.muse.desktop;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;

public final class UpdateTaskFactory implements Factory<TitanManager> {

    private final Provider<Application> applicationProvider;
    private final Provider<DesktopDataStore> dbProvider;
    /**
     * The field names do not match their types: systemManagerProvider supplies the MuseHttpClient
     * and apiProvider supplies the SystemCtrlManager. provide() passes them to TitanManager in
     * that order.
     */
    private final Provider<MuseHttpClient> systemManagerProvider;
    private final Provider<SystemCtrlManager> apiProvider;
    private final Provider<ManagerServiceClient> installerProvider;
    private final Provider<AppUpdateHelper> helperProvider;

    public UpdateTaskFactory(Provider<Application> applicationProvider, Provider<DesktopDataStore> dbProvider, Provider<MuseHttpClient> systemManagerProvider, Provider<SystemCtrlManager> apiProvider, Provider<ManagerServiceClient> installerProvider, Provider<AppUpdateHelper> helperProvider) {
        this.applicationProvider = applicationProvider;
        this.dbProvider = dbProvider;
        this.systemManagerProvider = systemManagerProvider;
        this.apiProvider = apiProvider;
        this.installerProvider = installerProvider;
        this.helperProvider = helperProvider;
    }

    public static TitanManager provide(Provider<Application> applicationProvider, Provider<DesktopDataStore> dbProvider, Provider<MuseHttpClient> systemManagerProvider, Provider<SystemCtrlManager> apiProvider, Provider<ManagerServiceClient> installerProvider, Provider<AppUpdateHelper> helperProvider) {
        // The argument order (application, data store, HTTP client, system controller, service
        // client, lazy helper) must match the TitanManager constructor.
        return new TitanManager(applicationProvider.get(), dbProvider.get(), systemManagerProvider.get(), apiProvider.get(), installerProvider.get(), DoubleCheck.lazy(helperProvider));
    }

    public static UpdateTaskFactory create(Provider<Application> applicationProvider, Provider<DesktopDataStore> dbProvider, Provider<MuseHttpClient> systemManagerProvider, Provider<SystemCtrlManager> apiProvider, Provider<ManagerServiceClient> installerProvider, Provider<AppUpdateHelper> helperProvider) {
        return new UpdateTaskFactory(applicationProvider, dbProvider, systemManagerProvider, apiProvider, installerProvider, helperProvider);
    }

    @Override
    public TitanManager get() {
        return provide(applicationProvider, dbProvider, systemManagerProvider, apiProvider, installerProvider, helperProvider);
    }
}
