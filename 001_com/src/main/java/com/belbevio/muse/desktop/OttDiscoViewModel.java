/*
 * Exposes disco-mode state from DiscoPlayManager to the disco fragment and routes the manager's
 * callbacks to the player. OttDiscoViewModelInjector fills in both fields, and they must be set
 * before any method is called.
 */
package com.belbevio.muse.desktop;

import androidx.lifecycle.ViewModel;

import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.ui.ott.disco.OttDiscoFragment;

public class OttDiscoViewModel extends ViewModel {
    DiscoPlayManager discoRepository;

    PlayerManager2 player;

    public int getDiscoMode() {
        return discoRepository.getDiscoMode();
    }

    public void setDiscoMode(int discoType) {
        discoRepository.setDiscoMode(discoType);
    }

    /**
     * On a mode change the song restarts before the fragment callback runs; a media update
     * refreshes the player with the same media.
     */
    public void addListener(OttDiscoFragment.ModeSwitchCallback listener) {
        this.discoRepository.setListener(new DiscoPlayManager.DiscoModeListener() {
            @Override
            public void onModeChanged() {
                OttDiscoViewModel.this.player.restartSong();
                listener.onModeSwitch();
            }

            @Override
            public void onMediaUpdated(Media media) {
                OttDiscoViewModel.this.player.refreshSameMedia(media);
            }
        });
    }

    public boolean isDiscoEnabled() {
        return discoRepository.isDiscoMode();
    }
}
