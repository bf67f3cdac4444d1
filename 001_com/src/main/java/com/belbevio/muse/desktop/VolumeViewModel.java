/*
 * Lets the volume settings screen read and change the AI player state and the stored volume and
 * original/accompaniment configs. Read methods forward to AiManager or AiPreferences. Each save
 * method for a config field loads the whole VolumeConf or OriginAccompConf, changes one field and
 * saves the object back, so the other fields keep their stored values. VolumeViewModelInjector
 * sets the fields before use.
 */
package com.belbevio.muse.desktop;

import androidx.lifecycle.ViewModel;

import com.belbevio.muse.desktop.common.bean.OriginAccompConf;
import com.belbevio.muse.desktop.common.bean.VolumeConf;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.ai.AiManager;

public class VolumeViewModel extends ViewModel {
    AiPreferences settingsRepository;

    AiManager aiPlayer;

    DesktopDataStore database;

    /**
     * True enables the AI player; false disables it.
     */
    public void setPlaying(boolean isPlaying) {
        if (isPlaying) {
            aiPlayer.enable();
        } else {
            aiPlayer.disable();
        }
    }

    /**
     * Forwards the value to AiManager.saveAiType.
     */
    public void saveAiVolume(int value) {
        aiPlayer.saveAiType(value);
    }

    /**
     * Forwards the value to AiManager.setAiType.
     */
    public void saveAiType(int value) {
        aiPlayer.setAiType(value);
    }

    public void saveConfigType(int type) {
        settingsRepository.setConfigMode(type);
    }

    public OriginAccompConf getOriginAccompConf() {
        return settingsRepository.getOriginAccompConf();
    }

    public VolumeConf getVolumeConf() {
        return settingsRepository.getVolumeConf();
    }

    public boolean isAiPlaying() {
        return aiPlayer.isEnabled();
    }

    public int getAi() {
        return aiPlayer.getAiType();
    }

    public int getUserAi() {
        return aiPlayer.getUserAiSetting();
    }

    public int getOrderSongSwitchType() {
        return settingsRepository.getOrderSongSwitchType();
    }

    /**
     * Static AiManager check; it does not touch the injected aiPlayer.
     */
    public boolean isRomAiDisabled() {
        return AiManager.isRomAiDisabled();
    }

    /**
     * Returns AiManager.isRomXfMi.
     */
    public boolean isRomXiFei() {
        return AiManager.isRomXfMi();
    }

    public void saveOrderSongSwitchType(int type) {
        // If getVolumeConf returns null, the field write throws before anything is saved.
        VolumeConf volume = settingsRepository.getVolumeConf();
        volume.order_song_switch_volume_type = type;
        settingsRepository.saveVolumeConf(volume);
    }

    public void saveOrderSongVolume(int value) {
        VolumeConf volume = settingsRepository.getVolumeConf();
        volume.order_song_volume = value;
        settingsRepository.saveVolumeConf(volume);
    }

    /**
     * Sets the order-song origin/accompaniment switch type and saves the rest of OriginAccompConf
     * unchanged.
     */
    public void saveOrderSongType(int type) {
        OriginAccompConf originAccompConf = settingsRepository.getOriginAccompConf();
        originAccompConf.order_song_switch_origin_accomp_type = type;
        settingsRepository.saveOriginAccompConf(originAccompConf);
    }

    /**
     * Writes the order_song_origin_accomp field of OriginAccompConf.
     */
    public void saveOrderSongVolumeType(int type) {
        OriginAccompConf originAccompConf = settingsRepository.getOriginAccompConf();
        originAccompConf.order_song_origin_accomp = type;
        settingsRepository.saveOriginAccompConf(originAccompConf);
    }

    /**
     * The pub_play methods below mirror the order-song ones, each changing a single pub_play field
     * and saving the whole config back.
     */
    public void saveSwitchVolumeType(int type) {
        VolumeConf volume = settingsRepository.getVolumeConf();
        volume.pub_play_switch_volume_type = type;
        settingsRepository.saveVolumeConf(volume);
    }

    public void savePlayVolume(int value) {
        VolumeConf volume = settingsRepository.getVolumeConf();
        volume.pub_play_volume = value;
        settingsRepository.saveVolumeConf(volume);
    }

    public void saveSwitchType(int type) {
        OriginAccompConf originAccompConf = settingsRepository.getOriginAccompConf();
        originAccompConf.pub_play_switch_origin_accomp_type = type;
        settingsRepository.saveOriginAccompConf(originAccompConf);
    }

    public void savePlayType(int type) {
        OriginAccompConf originAccompConf = settingsRepository.getOriginAccompConf();
        originAccompConf.pub_play_origin_accomp = type;
        settingsRepository.saveOriginAccompConf(originAccompConf);
    }
}
