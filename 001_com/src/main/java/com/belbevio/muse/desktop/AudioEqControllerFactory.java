/*
 * Builds AudioEqController instances for Dagger from two providers. Each call to get() or
 * newController() reads both providers again and constructs a new controller, so this factory
 * keeps no instance of its own.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;

public final class AudioEqControllerFactory implements Factory {
    private final Provider<SystemCtrlManager> systemCtrlManagerProvider;
    private final Provider<DesktopDataStore> desktopDataStoreProvider;

    public AudioEqControllerFactory(Provider<SystemCtrlManager> systemCtrlManagerProvider,
                                    Provider<DesktopDataStore> desktopDataStoreProvider) {
        this.systemCtrlManagerProvider = systemCtrlManagerProvider;
        this.desktopDataStoreProvider = desktopDataStoreProvider;
    }

    /**
     * Resolves both providers at the moment of the call, not when the factory is built.
     */
    public static AudioEqController provideController(
            Provider<SystemCtrlManager> systemCtrlManagerProvider,
            Provider<DesktopDataStore> desktopDataStoreProvider) {
        return new AudioEqController(systemCtrlManagerProvider.get(), desktopDataStoreProvider.get());
    }

    public static AudioEqControllerFactory create(Provider<SystemCtrlManager> systemCtrlManagerProvider,
                                                  Provider<DesktopDataStore> desktopDataStoreProvider) {
        return new AudioEqControllerFactory(systemCtrlManagerProvider, desktopDataStoreProvider);
    }

    public AudioEqController newController() {
        return provideController(systemCtrlManagerProvider, desktopDataStoreProvider);
    }

    /**
     * Because the Factory type is used raw, get() is typed as Object, though it always returns a
     * new AudioEqController.
     */
    @Override
    public Object get() {
        return newController();
    }
}
