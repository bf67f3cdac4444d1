/*
 * Dagger factory for DbVersionService using field injection. It builds the object with the
 * no-argument constructor, then sets its service through DbVersionService_MembersInjector,
 * resolving the DbApi provider once per call. Each get returns a new instance.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DbVersionService_Factory implements Factory {
    private final Provider<DbApi> djinnHttpClientProvider;

    public DbVersionService_Factory(Provider<DbApi> djinnHttpClientProvider) {
        this.djinnHttpClientProvider = djinnHttpClientProvider;
    }

    public DbVersionService get() {
        return provideDbVersionService(djinnHttpClientProvider);
    }


    public static DbVersionService_Factory create(Provider<DbApi> djinnHttpClient) {
        return new DbVersionService_Factory(djinnHttpClient);
    }

    public static DbVersionService provideDbVersionService(Provider<DbApi> djinnHttpClient) {
        DbVersionService instance = new DbVersionService();
        DbVersionService_MembersInjector.injectService(instance, djinnHttpClient.get());
        return instance;
    }
}
