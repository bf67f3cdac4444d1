/*
 * Builds the basic settings menu: seven top-level entries for network, display, audio, common,
 * device, about and info, each group filled from feature flags. A disabled option is kept as a
 * null slot rather than removed, so every group keeps a fixed child order.
 * SettingsItem.hasNoChildren decides whether a group has anything left to show.
 */
package com.belbevio.muse.desktop.ui.ott.setting.settings.tree;

import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.SettingsPage;

/**
 * Fills the SYSTEM_SETTING root created by SettingsTreeBase. buildTree must run before
 * root.children is read, since until then it is the empty array from the constructor.
 */
public class BasicSettingsTree extends SettingsTreeBase {

    /**
     * Reads FeatureFlags at call time, and each call replaces the whole child array of the root
     * with a fresh tree matching the current flag values.
     */
    @Override
    public void buildTree() {
        // Worked case: with wifi, ethernet and networkTest all false, the network group holds
        // three nulls and hasNoChildren returns true for it. Display rotation appears only for a
        // nonzero screenRotation, video scale only in release builds, and both password entries
        // share the supportSettingsPwd flag. CLEAR_DOWNLOAD_LIST, TAB_MARKET_SWITCH, AI_LIGHT,
        // IMAX, DATABASE_SYNC, CHECK_UPGRADE, CLEAR_APP_DATA, STORE_MANAGE and DEVICE_INFO are
        // always built, and INFO is a leaf with an empty child array.
        root.children = new SettingsItem[]{
                new SettingsItem(SettingsPage.PAGE_NETWORK,
                        FeatureFlags.songConfig.network.wifi ?
                                new SettingsItem(SettingsPage.NETWORK_WIFI) : null,
                        FeatureFlags.songConfig.network.ethernet ?
                                new SettingsItem(SettingsPage.NETWORK_ETHERNET) : null,
                        FeatureFlags.songConfig.network.networkTest ?
                                new SettingsItem(SettingsPage.NETWORK_TEST) : null
                ),
                new SettingsItem(SettingsPage.PAGE_DISPLAY,
                        (FeatureFlags.songConfig.isMultiApp && !FeatureFlags.isFloatButtonDisabled()) ?
                                new SettingsItem(SettingsPage.FLOAT_BUTTON) : null,
                        FeatureFlags.songConfig.player.autoFullscreen ?
                                new SettingsItem(SettingsPage.FULLSCREEN) : null,
                        FeatureFlags.songConfig.ui.tvDisplayMode ?
                                new SettingsItem(SettingsPage.TV_DISPLAY_MODE) : null,
                        FeatureFlags.isReleaseBuild() ?
                                new SettingsItem(SettingsPage.VIDEO_SCALE) : null,
                        FeatureFlags.songConfig.player.screenAdjust ?
                                new SettingsItem(SettingsPage.SCREEN_ADJUST) : null,
                        FeatureFlags.songConfig.ui.screenRotation != 0 ?
                                new SettingsItem(SettingsPage.DISPLAY_ROTATION) : null
                ),
                new SettingsItem(SettingsPage.PAGE_AUDIO,
                        FeatureFlags.songConfig.audio.audioSettingsButton ?
                                new SettingsItem(SettingsPage.AUDIO_CONFIG) : null,
                        FeatureFlags.songConfig.ui.showHdmiVolumeSetting ?
                                new SettingsItem(SettingsPage.HDMI_VOLUME) : null,
                        FeatureFlags.songConfig.player.volumeBalanceCtrl ?
                                new SettingsItem(SettingsPage.VOLUME_BALANCE) : null,
                        FeatureFlags.songConfig.audio.EQ ?
                                new SettingsItem(SettingsPage.AUDIO_EQ) : null
                ),
                new SettingsItem(SettingsPage.PAGE_COMMON,
                        FeatureFlags.songConfig.language.settingPageButton ?
                                new SettingsItem(SettingsPage.LANGUAGE) : null,
                        FeatureFlags.songConfig.auth.supportSettingsPwd ?
                                new SettingsItem(SettingsPage.NEED_PWD) : null,
                        FeatureFlags.songConfig.auth.supportSettingsPwd ?
                                new SettingsItem(SettingsPage.POWER_NEED_PWD) : null,
                        new SettingsItem(SettingsPage.CLEAR_DOWNLOAD_LIST),
                        FeatureFlags.songConfig.qrCode.mobileQRCodeButton ?
                                new SettingsItem(SettingsPage.QRCODE) : null,
                        FeatureFlags.songConfig.song.comment ?
                                new SettingsItem(SettingsPage.SONG_COMMENT) : null,
                        new SettingsItem(SettingsPage.TAB_MARKET_SWITCH),
                        FeatureFlags.songConfig.song.tableBroadcast ?
                                new SettingsItem(SettingsPage.TABLE_BROADCAST) : null
                ),
                new SettingsItem(SettingsPage.PAGE_DEVICE,
                        FeatureFlags.songConfig.ui.touchCorrect ?
                                new SettingsItem(SettingsPage.TOUCH_CORRECT) : null,
                        new SettingsItem(SettingsPage.AI_LIGHT),
                        new SettingsItem(SettingsPage.IMAX)
                ),
                new SettingsItem(SettingsPage.PAGE_ABOUT_THIS,
                        new SettingsItem(SettingsPage.DATABASE_SYNC),
                        new SettingsItem(SettingsPage.CHECK_UPGRADE),
                        FeatureFlags.songConfig.ui.showSysResetSetting ?
                                new SettingsItem(SettingsPage.SYSTEM_RESET) : null,
                        new SettingsItem(SettingsPage.CLEAR_APP_DATA),
                        new SettingsItem(SettingsPage.STORE_MANAGE),
                        new SettingsItem(SettingsPage.DEVICE_INFO)
                ),
                new SettingsItem(SettingsPage.INFO)
        };
    }
}
