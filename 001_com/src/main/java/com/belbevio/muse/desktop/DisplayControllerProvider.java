/*
 * Dagger factory for DisplayController. Each get() builds a new controller from the two providers
 * and then injects its fields, so nothing is cached here.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

public final class DisplayControllerProvider implements Factory {
    private final Provider<Application> applicationProvider;

    private final Provider<PlayerManager> playerManagerProvider;

    public DisplayControllerProvider(Provider<Application> applicationProvider,
            Provider<PlayerManager> playerManagerProvider) {
        this.applicationProvider = applicationProvider;
        this.playerManagerProvider = playerManagerProvider;
    }

    @Override
    public DisplayController get() {
        return provideDisplayController(applicationProvider, playerManagerProvider);
    }

    public static DisplayController provideDisplayController(
            Provider<Application> applicationProvider, Provider<PlayerManager> playerManagerProvider) {
        // The Application is read twice: once for the constructor, which only takes the projection
        // service from it, and once for the field that start uses.
        DisplayController instance = new DisplayController(applicationProvider.get());
        DisplayControllerInjector.setApplication(instance, applicationProvider.get());
        DisplayControllerInjector.setConfig(instance, playerManagerProvider.get());
        return instance;
    }

    /**
     * The providers are only stored here and are read on each get().
     */
    public static DisplayControllerProvider create(Provider<Application> applicationProvider,
            Provider<PlayerManager> playerManagerProvider) {
        return new DisplayControllerProvider(applicationProvider, playerManagerProvider);
    }
}
