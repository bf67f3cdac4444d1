package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;

public final class AudioEqControllerFactory implements Factory {
    private final Provider<SystemCtrlManager> audioManagerProvider;
    private final Provider<DesktopDataStore> settingsStoreProvider;

    public AudioEqControllerFactory(Provider<SystemCtrlManager> audioManagerProvider,
                                    Provider<DesktopDataStore> settingsStoreProvider) {
        this.audioManagerProvider = audioManagerProvider;
        this.settingsStoreProvider = settingsStoreProvider;
    }

    /**
     * Fetches both dependencies from their providers at call time and builds a new controller.
     */
    public static AudioEqController provideController(
            Provider<SystemCtrlManager> audioManagerProvider,
            Provider<DesktopDataStore> settingsStoreProvider) {
        return new AudioEqController(audioManagerProvider.get(), settingsStoreProvider.get());
    }

    public static AudioEqControllerFactory create(Provider<SystemCtrlManager> audioManagerProvider,
                                                  Provider<DesktopDataStore> settingsStoreProvider) {
        return new AudioEqControllerFactory(audioManagerProvider, settingsStoreProvider);
    }

    public AudioEqController newController() {
        return provideController(audioManagerProvider, settingsStoreProvider);
    }

    /**
     * Each call returns a new controller because nothing is cached here. Callers needing one
     * shared instance must keep it themselves.
     */
    @Override
    public Object get() {
        return newController();
    }
}
