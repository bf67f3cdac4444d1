/*
 * Dagger factory that builds a PlaylistAdvertManager from an application and an HTTP client
 * supplied by providers. Each get asks both providers again and constructs a new manager; this
 * class itself does no caching.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

public final class PlaylistAdvertManagerFactory implements Factory<PlaylistAdvertManager> {

    private final Provider<Application> applicationProvider;
    private final Provider<MuseHttpClient> repositoryProvider;

    public PlaylistAdvertManagerFactory(Provider<Application> applicationProvider, Provider<MuseHttpClient> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public PlaylistAdvertManager get() {
        return getAdvertManager();
    }

    public PlaylistAdvertManager getAdvertManager() {
        return newAdvertManager(applicationProvider, repositoryProvider);
    }

    public static PlaylistAdvertManagerFactory create(Provider<Application> applicationProvider, Provider<MuseHttpClient> repositoryProvider) {
        return new PlaylistAdvertManagerFactory(applicationProvider, repositoryProvider);
    }

    public static PlaylistAdvertManager newAdvertManager(Provider<Application> application, Provider<MuseHttpClient> repository) {
        // The providers are resolved here, at call time, not when the factory is created.
        return new PlaylistAdvertManager(application.get(), repository.get());
    }
}
