package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;

public final class AudioEqControllerFactory implements bva {
    private final ccb<SystemCtrlManager> audioManagerProvider;
    private final ccb<DesktopDataStore> settingsStoreProvider;

    public AudioEqControllerFactory(ccb<SystemCtrlManager> audioManagerProvider,
                                    ccb<DesktopDataStore> settingsStoreProvider) {
        this.audioManagerProvider = audioManagerProvider;
        this.settingsStoreProvider = settingsStoreProvider;
    }

    /**
     * Fetches both dependencies from their providers at call time and builds a new controller.
     */
    public static AudioEqController provideController(
            ccb<SystemCtrlManager> audioManagerProvider,
            ccb<DesktopDataStore> settingsStoreProvider) {
        return new AudioEqController(audioManagerProvider.O00000Oo(), settingsStoreProvider.O00000Oo());
    }

    public static AudioEqControllerFactory create(ccb<SystemCtrlManager> audioManagerProvider,
                                                  ccb<DesktopDataStore> settingsStoreProvider) {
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
    public Object O00000Oo() {
        return newController();
    }
}
