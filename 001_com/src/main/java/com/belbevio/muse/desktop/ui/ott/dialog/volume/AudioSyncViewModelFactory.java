/*
 * Supplies VolumeViewModel instances through Dagger's Factory interface: get calls
 * provideViewModel, which calls newInstance, which takes a DesktopDataStore from the provider and
 * passes it to the constructor.
 */
package com.belbevio.muse.desktop.ui.ott.dialog.volume;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.db.DesktopDataStore;

/**
 * Each get call builds a new VolumeViewModel rather than reusing one.
 */
public final class AudioSyncViewModelFactory implements Factory {

    private final Provider<DesktopDataStore> provider;

    public AudioSyncViewModelFactory(Provider<DesktopDataStore> provider) {
        this.provider = provider;
    }

    public static VolumeViewModel newInstance(Provider<DesktopDataStore> provider) {
        return new VolumeViewModel(provider.get());
    }

    public static AudioSyncViewModelFactory create(Provider<DesktopDataStore> provider) {
        return new AudioSyncViewModelFactory(provider);
    }

    public VolumeViewModel provideViewModel() {
        return newInstance(provider);
    }

    /**
     * Returns Object because Factory is implemented as a raw type here, so callers must cast the
     * result to VolumeViewModel.
     */
    @Override
    public Object get() {
        return provideViewModel();
    }

}
