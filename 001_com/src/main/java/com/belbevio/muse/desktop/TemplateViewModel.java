/*
 * Gives the template screen read access to home tabs, settings flags, the CDN path and stored
 * configuration, and records click and other events through the OpReporter singleton.
 * TemplateViewModelInjector assigns the five fields right after construction, so a call made
 * before injection would hit a null field.
 */
package com.belbevio.muse.desktop;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.template.SkinManager;
import com.belbevio.muse.desktop.feature.template.bean.TemplateInfo;

import java.util.List;

public class TemplateViewModel extends ViewModel {
    SkinManager templateRepository;
    SkinBannerRepository sourceRepository;
    AiPreferences settingsRepository;
    SysConfigManager sessionRepository;
    DesktopDataStore database;
    
    public List<TemplateInfo> getTemplates() {
        return this.templateRepository.getHomeTabs();
    }

    public LiveData<Boolean> getFlagLiveData() {
        return this.settingsRepository.getFlagLiveData();
    }

    public LiveData<String> getStringLiveData() {
        return this.settingsRepository.getStringLiveData();
    }

    public String getStringSetting() {
        return this.settingsRepository.getStringSetting();
    }

    /**
     * Returns the CDN path held by SysConfigManager.
     */
    public String getSessionId() {
        return this.sessionRepository.getCdnPath();
    }

    public void reportEvent(String eventId, String value) {
        OpReporter.getInstance().record(eventId, value);
    }

    /**
     * Packs the banner flag and the singer and playlist ids into an OpData, then records it with
     * the module id under the event name click_module.
     */
    public void reportClick(String id, boolean isBanner, String singerId, String playlistId) {
        OpData opData = new OpData();
        opData.setIsBanner(isBanner);
        opData.setSingerId(singerId);
        opData.setPlaylistId(playlistId);
        OpReporter.getInstance().record("click_module", id, opData);
    }

    /** The market tab shows while its settings switch is on. */
    public boolean isMarketVisible() {
        return this.database.isTabMarket();
    }

    /**
     * True when the store holds a volume configuration.
     */
    public boolean hasLocalData() {
        return this.database.hasVolumeConf();
    }
}
