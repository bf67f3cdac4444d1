package com.belbevio.muse.desktop.ui.ott.dialog.volume;

import com.belbevio.muse.desktop.bva;
import com.belbevio.muse.desktop.ccb;
import com.belbevio.muse.desktop.db.DesktopDataStore;

/**
 * Each O00000Oo call builds a new VolumeViewModel rather than reusing one.
 */
public final class AudioSyncViewModelFactory implements bva {

    private final ccb<DesktopDataStore> provider;

    public AudioSyncViewModelFactory(ccb<DesktopDataStore> provider) {
        this.provider = provider;
    }

    public static VolumeViewModel newInstance(ccb<DesktopDataStore> provider) {
        // The data store is taken from the provider at each call, not when the factory is
        // constructed.
        return new VolumeViewModel(provider.O00000Oo());
    }

    public static AudioSyncViewModelFactory create(ccb<DesktopDataStore> provider) {
        return new AudioSyncViewModelFactory(provider);
    }

    public VolumeViewModel provideViewModel() {
        return newInstance(provider);
    }

    @Override
    public Object O00000Oo() {
        return provideViewModel();
    }

}
