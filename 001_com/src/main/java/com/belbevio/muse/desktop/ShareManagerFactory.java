/*
 * Dagger-style factory that builds a ShareManager from two providers, one for the HTTP API client
 * and one for the stream uploader. Each get call resolves both providers and constructs a new
 * ShareManager; nothing is cached here.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ShareManagerFactory implements Factory {
    /**
     * Static constructor helper; the providers are resolved at call time, not when the factory is
     * built.
     */
    public static ShareManager newShareManager(Provider<MuseHttpClient> apiProvider, Provider<RegionStreamClient> uploaderProvider) {
        return new ShareManager(apiProvider.get(), uploaderProvider.get());
    }

    /**
     * Static way to build the factory itself from the two providers.
     */
    public static ShareManagerFactory provide(Provider<MuseHttpClient> apiProvider, Provider<RegionStreamClient> uploaderProvider) {
        return new ShareManagerFactory(apiProvider, uploaderProvider);
    }

    private final Provider<MuseHttpClient> apiProvider;

    private final Provider<RegionStreamClient> uploaderProvider;

    public ShareManagerFactory(Provider<MuseHttpClient> apiProvider, Provider<RegionStreamClient> uploaderProvider) {
        this.apiProvider = apiProvider;
        this.uploaderProvider = uploaderProvider;
    }

    public ShareManager createShareManager() {
        return newShareManager(this.apiProvider, this.uploaderProvider);
    }

    /**
     * Delegates to createShareManager, so every get yields a separate instance.
     */
    @Override
    public ShareManager get() {
        return createShareManager();
    }
}
