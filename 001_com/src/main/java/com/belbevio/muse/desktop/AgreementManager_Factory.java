package com.belbevio.muse.desktop;

import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;

/**
 * Creates a new AgreementManager on every get(); nothing is cached.
 */
public final class AgreementManager_Factory implements bva {
    private final ccb<Application> applicationProvider;
    private final ccb<MuseHttpClient> apiProvider;
    private final ccb<DesktopDataStore> dbProvider;

    public AgreementManager_Factory(ccb<Application> applicationProvider,
            ccb<MuseHttpClient> apiProvider, ccb<DesktopDataStore> dbProvider) {
        this.applicationProvider = applicationProvider;
        this.apiProvider = apiProvider;
        this.dbProvider = dbProvider;
    }

    public AgreementManager get() {
        return newInstance(this.applicationProvider, this.apiProvider, this.dbProvider);
    }

    @Override
    public Object O00000Oo() {
        return get();
    }

    public static AgreementManager_Factory create(ccb<Application> applicationProvider,
            ccb<MuseHttpClient> apiProvider, ccb<DesktopDataStore> dbProvider) {
        return new AgreementManager_Factory(applicationProvider, apiProvider, dbProvider);
    }

    /**
     * Resolves all three providers on every call. The client is used only to build the
     * MaterialDownloader.
     */
    public static AgreementManager newInstance(ccb<Application> applicationProvider,
            ccb<MuseHttpClient> apiProvider, ccb<DesktopDataStore> dbProvider) {
        return new AgreementManager(applicationProvider.O00000Oo(), apiProvider.O00000Oo(), dbProvider.O00000Oo());
    }
}
