package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get call builds a new controller, and nothing is cached.
 */
public final class OriginAccompControllerProvider implements Factory {
    private final Provider<AiPreferences> configProvider;
    private final Provider<VolumeManager2> controllerProvider;

    public OriginAccompControllerProvider(Provider<AiPreferences> configProvider, Provider<VolumeManager2> controllerProvider) {
        this.configProvider = configProvider;
        this.controllerProvider = controllerProvider;
    }

    public static OriginAccompController buildController(Provider<AiPreferences> configProvider, Provider<VolumeManager2> controllerProvider) {
        // The volume controller is injected after construction, so the constructor must not use
        // controller.
        OriginAccompController controller = new OriginAccompController(configProvider.get());
        ControllerSetter.setController(controller, controllerProvider.get());
        return controller;
    }

    public static OriginAccompControllerProvider create(Provider<AiPreferences> configProvider, Provider<VolumeManager2> controllerProvider) {
        return new OriginAccompControllerProvider(configProvider, controllerProvider);
    }

    public OriginAccompController createController() {
        return buildController(this.configProvider, this.controllerProvider);
    }

    @Override
    public Object get() {
        return createController();
    }
}
