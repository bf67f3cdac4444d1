/*
 * Static helpers that each store one supplied object in one field of an OttHomePagerFragment. Each
 * field is written directly, so the fragment's fields must be reachable from this package.
 * Parameter and field names do not follow the types they hold; the parameter type is what each
 * field receives.
 */
package com.belbevio.muse.desktop.ui.ott.home;

import com.belbevio.muse.desktop.KeyCtrlManager;
import com.belbevio.muse.desktop.LanguageManager;
import com.belbevio.muse.desktop.LicenseViewModel;
import com.belbevio.muse.desktop.PlatformSigner;
import com.belbevio.muse.desktop.PlayerManager;
import com.belbevio.muse.desktop.PlayerManager2;
import com.belbevio.muse.desktop.SkinBannerRepository;
import com.belbevio.muse.desktop.StorageDeviceManager;
import com.belbevio.muse.desktop.VolumeManager2;
import com.belbevio.muse.desktop.VodStateController;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.template.BannerImageLoader;

/**
 * Binds injected dependencies to OttHomePagerFragment fields.
 */
public final class OttHomePagerBinder {

    /**
     * The value is stored as given; a null argument leaves the field null.
     */
    public static void bindHomeTabState(OttHomePagerFragment target, PlayerManager homeTabState) {
        target.ottStatusHelper = homeTabState;
    }

    public static void bindHomeRecommendState(OttHomePagerFragment target, KeyCtrlManager homeRecommendState) {
        target.screenController = homeRecommendState;
    }

    public static void bindHomeSearchState(OttHomePagerFragment target, LanguageManager homeSearchState) {
        target.languageManager = homeSearchState;
    }

    public static void bindHomeFloorState(OttHomePagerFragment target, LicenseViewModel homeFloorState) {
        target.powerManager = homeFloorState;
    }

    public static void bindHomeTopicState(OttHomePagerFragment target, PlatformSigner homeTopicState) {
        target.deviceStateManager = homeTopicState;
    }

    public static void bindHomeLiveState(OttHomePagerFragment target, VodStateController homeLiveState) {
        target.eventBusRegistrar = homeLiveState;
    }

    public static void bindHomeHistoryState(OttHomePagerFragment target, StorageDeviceManager homeHistoryState) {
        target.usbDeviceManager = homeHistoryState;
    }

    public static void bindHomeCategoryState(OttHomePagerFragment target, VolumeManager2 homeCategoryState) {
        target.karaokeController = homeCategoryState;
    }

    public static void bindHomeRankState(OttHomePagerFragment target, PlayerManager2 homeRankState) {
        target.playerController = homeRankState;
    }

    /**
     * A SkinBannerRepository, one of the types HomeBannerController's constructor takes, is stored
     * in the field ottPlaybackHelper.
     */
    public static void bindSkinBannerRepository(OttHomePagerFragment target, SkinBannerRepository skinBannerRepository) {
        target.ottPlaybackHelper = skinBannerRepository;
    }

    /**
     * The BannerImageLoader, which HomeBannerController also takes, is stored in templateManager.
     */
    public static void bindTemplateImageLoader(OttHomePagerFragment target, BannerImageLoader templateImageLoader) {
        target.templateManager = templateImageLoader;
    }

    /**
     * The DesktopDataStore is stored in the field doubleScreenRepository.
     */
    public static void bindDbAccess(OttHomePagerFragment target, DesktopDataStore dbAccess) {
        target.doubleScreenRepository = dbAccess;
    }

    public static void bindSystemCtrl(OttHomePagerFragment target, SystemCtrlManager systemCtrl) {
        target.systemSettingsManager = systemCtrl;
    }
}
