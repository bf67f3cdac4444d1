/*
 * Builds HardwareMuteController instances for dependency injection. get delegates to newInstance,
 * which takes a SystemCtrlManager from the provider and passes it to a new controller. create only
 * wraps the provider in a factory.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;

public final class HardwareMuteControllerFactory implements Factory {
    private final Provider<SystemCtrlManager> systemAudioProvider;

    public HardwareMuteControllerFactory(Provider<SystemCtrlManager> provider) {
        this.systemAudioProvider = provider;
    }

    @Override
    public HardwareMuteController get() {
        return newInstance(this.systemAudioProvider);
    }

    public static HardwareMuteController newInstance(Provider<SystemCtrlManager> provider) {
        // Calls the provider once for each controller it creates.
        return new HardwareMuteController(provider.get());
    }

    public static HardwareMuteControllerFactory create(Provider<SystemCtrlManager> provider) {
        return new HardwareMuteControllerFactory(provider);
    }
}
