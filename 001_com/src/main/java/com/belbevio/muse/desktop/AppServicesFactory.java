/*
 * Supplies SongCommentRepository instances for dependency injection. It holds providers for an
 * HTTP client and a data store, and each get() call pulls a value from both providers and passes
 * them to a new repository.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.db.DesktopDataStore;

public final class AppServicesFactory implements Factory {
    private final Provider<MuseHttpClient> httpClientProvider;
    private final Provider<DesktopDataStore> dataStoreProvider;

    public AppServicesFactory(Provider<MuseHttpClient> httpClientProvider, Provider<DesktopDataStore> dataStoreProvider) {
        this.httpClientProvider = httpClientProvider;
        this.dataStoreProvider = dataStoreProvider;
    }

    /**
     * Builds a new repository on every call and caches nothing. Whether the client and store are
     * shared therefore depends only on the providers passed in.
     */
    public static SongCommentRepository createService(Provider<MuseHttpClient> httpClientProvider, Provider<DesktopDataStore> dataStoreProvider) {
        return new SongCommentRepository(httpClientProvider.get(), dataStoreProvider.get());
    }

    public static AppServicesFactory of(Provider<MuseHttpClient> httpClientProvider, Provider<DesktopDataStore> dataStoreProvider) {
        return new AppServicesFactory(httpClientProvider, dataStoreProvider);
    }

    public SongCommentRepository getRepository() {
        return createService(this.httpClientProvider, this.dataStoreProvider);
    }

    @Override
    public Object get() {
        return getRepository();
    }
}
