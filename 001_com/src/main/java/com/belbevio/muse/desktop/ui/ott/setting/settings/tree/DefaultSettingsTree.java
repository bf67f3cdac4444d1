/*
 * Builds the settings menu as a tree: eight top-level groups, each a SettingsItem for one page
 * with child items for that page's entries. Many children depend on a FeatureFlags check; when the
 * check fails, null is passed in that child's place instead of an item. The finished groups are
 * stored in root.children, a field inherited from SettingsTreeBase, and that array's order sets
 * the group order under the root.
 */
package com.belbevio.muse.desktop.ui.ott.setting.settings.tree;

import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.SettingsPage;

/**
 * The only entry point is buildTree, which reads every flag on each call rather than caching them.
 */
public class DefaultSettingsTree extends SettingsTreeBase {

    /**
     * Flags are read when this runs, so a flag change only shows up after buildTree runs again.
     * Some entries share a flag: UDISK_CONFIG and UDISK_ADD_SONG both follow udiskAddSong, and
     * NEED_PWD and POWER_NEED_PWD both follow supportSettingsPwd. Two display checks are not plain
     * booleans. VIDEO_SCALE depends on isReleaseBuild(). DISPLAY_ROTATION depends on
     * screenRotation being non-zero, so 0 drops it and 90 keeps it.
     */
    @Override
    public void buildTree() {
        // network
        SettingsItem network = new SettingsItem(SettingsPage.PAGE_NETWORK,
                FeatureFlags.songConfig.network.wifi ? new SettingsItem(SettingsPage.NETWORK_WIFI) : null,
                FeatureFlags.songConfig.network.ethernet ? new SettingsItem(SettingsPage.NETWORK_ETHERNET) : null,
                FeatureFlags.songConfig.network.networkTest ? new SettingsItem(SettingsPage.NETWORK_TEST) : null,
                new SettingsItem(SettingsPage.SDK_DNS)
        );

        // database
        SettingsItem database = new SettingsItem(SettingsPage.PAGE_DATABASE,
                new SettingsItem(SettingsPage.LOCAL_FILE),
                new SettingsItem(SettingsPage.UPGRADE_DB),
                FeatureFlags.songConfig.data.storagePermissionAuth ? new SettingsItem(SettingsPage.AUTH_STORAGE) : null,
                FeatureFlags.songConfig.data.udiskAddSong ? new SettingsItem(SettingsPage.UDISK_CONFIG) : null,
                FeatureFlags.songConfig.data.udiskAddSong ? new SettingsItem(SettingsPage.UDISK_ADD_SONG) : null
        );

        // display
        SettingsItem displayPage = new SettingsItem(SettingsPage.PAGE_DISPLAY,
                FeatureFlags.songConfig.isMultiApp && !FeatureFlags.isNubiaDevice() ? new SettingsItem(SettingsPage.FLOAT_BUTTON) : null,
                FeatureFlags.songConfig.player.autoFullscreen ? new SettingsItem(SettingsPage.FULLSCREEN) : null,
                FeatureFlags.songConfig.ui.tvDisplayMode ? new SettingsItem(SettingsPage.TV_DISPLAY_MODE) : null,
                FeatureFlags.isReleaseBuild() ? new SettingsItem(SettingsPage.VIDEO_SCALE) : null,
                FeatureFlags.songConfig.player.screenAdjust ? new SettingsItem(SettingsPage.SCREEN_ADJUST) : null,
                FeatureFlags.songConfig.ui.screenRotation != 0 ? new SettingsItem(SettingsPage.DISPLAY_ROTATION) : null
        );

        // Every audio entry is flag-gated, so with all four flags off this group has only null
        // children.
        SettingsItem audio = new SettingsItem(SettingsPage.PAGE_AUDIO,
                FeatureFlags.songConfig.audio.audioSettingsButton ? new SettingsItem(SettingsPage.AUDIO_CONFIG) : null,
                FeatureFlags.songConfig.ui.showHdmiVolumeSetting ? new SettingsItem(SettingsPage.HDMI_VOLUME) : null,
                FeatureFlags.songConfig.player.volumeBalanceCtrl ? new SettingsItem(SettingsPage.VOLUME_BALANCE) : null,
                FeatureFlags.songConfig.audio.EQ ? new SettingsItem(SettingsPage.AUDIO_EQ) : null
        );

        // common
        SettingsItem common = new SettingsItem(SettingsPage.PAGE_COMMON,
                FeatureFlags.songConfig.language.settingPageButton ? new SettingsItem(SettingsPage.LANGUAGE) : null,
                new SettingsItem(SettingsPage.PUB_PLAY),
                FeatureFlags.songConfig.auth.supportSettingsPwd ? new SettingsItem(SettingsPage.NEED_PWD) : null,
                FeatureFlags.songConfig.auth.supportSettingsPwd ? new SettingsItem(SettingsPage.POWER_NEED_PWD) : null,
                FeatureFlags.songConfig.player.showPlayWhileDownloadButton ? new SettingsItem(SettingsPage.PLAY_WHILE_DOWNLOAD) : null,
                new SettingsItem(SettingsPage.CLEAR_DOWNLOAD_LIST),
                FeatureFlags.songConfig.qrCode.mobileQRCodeButton ? new SettingsItem(SettingsPage.QRCODE) : null,
                FeatureFlags.songConfig.song.comment ? new SettingsItem(SettingsPage.SONG_COMMENT) : null,
                new SettingsItem(SettingsPage.TAB_MARKET_SWITCH),
                FeatureFlags.songConfig.song.tableBroadcast ? new SettingsItem(SettingsPage.TABLE_BROADCAST) : null,
                new SettingsItem(SettingsPage.ROOM_STATUS_CTRL)
        );

        // device
        SettingsItem device = new SettingsItem(SettingsPage.PAGE_DEVICE,
                FeatureFlags.songConfig.ui.touchCorrect ? new SettingsItem(SettingsPage.TOUCH_CORRECT) : null,
                new SettingsItem(SettingsPage.AI_LIGHT),
                FeatureFlags.songConfig.ui.videoBroadcastSetting ? new SettingsItem(SettingsPage.VIDEO_BROADCAST) : null,
                new SettingsItem(SettingsPage.IMAX)
        );

        // The variable is named system, but the page key is PAGE_ABOUT_THIS. SYSTEM_RESET is the
        // only gated child here.
        SettingsItem system = new SettingsItem(SettingsPage.PAGE_ABOUT_THIS,
                new SettingsItem(SettingsPage.DATABASE_SYNC),
                new SettingsItem(SettingsPage.DISK_SPACE_INFO),
                new SettingsItem(SettingsPage.CHECK_UPGRADE),
                FeatureFlags.songConfig.ui.showSysResetSetting ? new SettingsItem(SettingsPage.SYSTEM_RESET) : null,
                new SettingsItem(SettingsPage.CLEAR_APP_DATA),
                new SettingsItem(SettingsPage.STORE_MANAGE),
                new SettingsItem(SettingsPage.DEVICE_INFO)
        );
        // INFO is built with no children, so it is a leaf placed directly under the root.
        SettingsItem debug = new SettingsItem(SettingsPage.INFO);

        // The whole array is replaced, so any groups from an earlier buildTree call are dropped
        // rather than merged.
        root.children = new SettingsItem[]{
                network, database, displayPage, audio, common, device, system, debug
        };
    }
}
