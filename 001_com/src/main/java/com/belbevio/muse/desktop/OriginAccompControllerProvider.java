/*
 * Supplies Dagger with OriginAccompController instances. buildController first passes
 * AiPreferences to the constructor, which loads its default states at once, and only then injects
 * VolumeManager2 through ControllerSetter, so the shown constructor never uses the volume manager.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get call builds a new controller, and nothing is cached.
 */
public final class OriginAccompControllerProvider implements Factory {
    private final Provider<AiPreferences> aiPreferencesProvider;
    private final Provider<VolumeManager2> volumeManager2Provider;

    public OriginAccompControllerProvider(Provider<AiPreferences> aiPreferencesProvider, Provider<VolumeManager2> volumeManager2Provider) {
        this.aiPreferencesProvider = aiPreferencesProvider;
        this.volumeManager2Provider = volumeManager2Provider;
    }

    /**
     * Each call pulls one value from each provider; the static form builds a controller without a
     * factory instance.
     */
    public static OriginAccompController buildController(Provider<AiPreferences> aiPreferencesProvider, Provider<VolumeManager2> volumeManager2Provider) {
        OriginAccompController controller = new OriginAccompController(aiPreferencesProvider.get());
        ControllerSetter.setController(controller, volumeManager2Provider.get());
        return controller;
    }

    public static OriginAccompControllerProvider create(Provider<AiPreferences> aiPreferencesProvider, Provider<VolumeManager2> volumeManager2Provider) {
        return new OriginAccompControllerProvider(aiPreferencesProvider, volumeManager2Provider);
    }

    public OriginAccompController createController() {
        return buildController(this.aiPreferencesProvider, this.volumeManager2Provider);
    }

    @Override
    public Object get() {
        return createController();
    }
}
