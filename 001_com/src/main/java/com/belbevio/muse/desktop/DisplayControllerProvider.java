package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

/**
 * Builds a DisplayController from the two providers. Every get() makes a new instance; nothing is
 * cached.
 */
public final class DisplayControllerProvider implements Factory {
    private final Provider<Application> applicationProvider;

    private final Provider<PlayerManager> configProvider;

    public DisplayControllerProvider(Provider<Application> applicationProvider,
            Provider<PlayerManager> configProvider) {
        this.applicationProvider = applicationProvider;
        this.configProvider = configProvider;
    }

    @Override
    public DisplayController get() {
        return provideDisplayController(applicationProvider, configProvider);
    }

    public static DisplayController provideDisplayController(
            Provider<Application> applicationProvider, Provider<PlayerManager> configProvider) {
        // The constructor uses the application only for the projection service. Both fields are
        // set afterwards and must be set before start().
        DisplayController instance = new DisplayController(applicationProvider.get());
        DisplayControllerInjector.setApplication(instance, applicationProvider.get());
        DisplayControllerInjector.setConfig(instance, configProvider.get());
        return instance;
    }

    public static DisplayControllerProvider create(Provider<Application> applicationProvider,
            Provider<PlayerManager> configProvider) {
        return new DisplayControllerProvider(applicationProvider, configProvider);
    }
}
