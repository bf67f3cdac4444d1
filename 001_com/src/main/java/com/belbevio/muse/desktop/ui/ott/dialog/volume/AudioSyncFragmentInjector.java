/*
 * Hands a VolumeViewModel to an OttAudioSyncFragment by writing its package-visible viewModel
 * field.
 */
package com.belbevio.muse.desktop.ui.ott.dialog.volume;

public final class AudioSyncFragmentInjector   {

    public static void injectViewModel(OttAudioSyncFragment injectInstance , VolumeViewModel viewModel) {
        injectInstance.viewModel = viewModel;
    }

}
