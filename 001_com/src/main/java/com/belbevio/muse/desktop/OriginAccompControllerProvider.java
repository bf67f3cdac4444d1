package com.belbevio.muse.desktop;

/**
 * Every O00000Oo call builds a new controller, and nothing is cached.
 */
public final class OriginAccompControllerProvider implements bva {
    private final ccb<AiPreferences> configProvider;
    private final ccb<VolumeManager2> controllerProvider;

    public OriginAccompControllerProvider(ccb<AiPreferences> configProvider, ccb<VolumeManager2> controllerProvider) {
        this.configProvider = configProvider;
        this.controllerProvider = controllerProvider;
    }

    public static OriginAccompController buildController(ccb<AiPreferences> configProvider, ccb<VolumeManager2> controllerProvider) {
        // The volume controller is injected after construction, so the constructor must not use
        // controller.
        OriginAccompController controller = new OriginAccompController(configProvider.O00000Oo());
        ControllerSetter.setController(controller, controllerProvider.O00000Oo());
        return controller;
    }

    public static OriginAccompControllerProvider create(ccb<AiPreferences> configProvider, ccb<VolumeManager2> controllerProvider) {
        return new OriginAccompControllerProvider(configProvider, controllerProvider);
    }

    public OriginAccompController createController() {
        return buildController(this.configProvider, this.controllerProvider);
    }

    @Override
    public Object O00000Oo() {
        return createController();
    }
}
