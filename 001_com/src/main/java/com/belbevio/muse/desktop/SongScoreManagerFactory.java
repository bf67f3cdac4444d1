/*
 * Dagger-style factory that builds a SongScoreManager around the HTTP client from its provider.
 * Each get resolves the provider again and returns a new manager, typed as Object.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SongScoreManagerFactory implements Factory {
    private final Provider<MuseHttpClient> apiProvider;

    public SongScoreManagerFactory(Provider<MuseHttpClient> provider) {
        this.apiProvider = provider;
    }

    public static SongScoreManager newSongScoreManager(Provider<MuseHttpClient> provider) {
        return new SongScoreManager(provider.get());
    }

    public SongScoreManager createSongScoreManager() {
        return newSongScoreManager(apiProvider);
    }

    public static SongScoreManagerFactory provide(Provider<MuseHttpClient> provider) {
        return new SongScoreManagerFactory(provider);
    }

    /**
     * Delegates to createSongScoreManager, so each call yields a separate manager with its own
     * rating state.
     */
    @Override
    public Object get() {
        return createSongScoreManager();
    }
}
