/*
 * Builds the full settings menu with network, database, player, UI, about and info groups plus a
 * top-level audio entry. Every optional item is chosen from FeatureFlags, AppConfig or
 * BootStrapUtils at the moment buildTree runs. Options that are switched off stay as null slots,
 * so child positions are fixed and SettingsItem.hasNoChildren tells whether a group is empty.
 * Unlike the groups, the audio entry sits directly in the root array, so when audioSettingsButton
 * is false the root itself holds a null.
 */
package com.belbevio.muse.desktop.ui.ott.setting.settings.tree;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.BootStrapUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.SettingsPage;

/**
 * Follows the same root and build contract as the other trees: the SYSTEM_SETTING root has an
 * empty child array until buildTree replaces it.
 */
public class FullSettingsTree extends SettingsTreeBase {
    /**
     * Compound conditions need every part to be true. SCORE_ON_VGA requires score support, an
     * emulator and double-screen mode, so with score available but no emulator it is null.
     * VIDEO_SCALE needs a release build with disableVideoScale off. FLOAT_BUTTON needs multi-app,
     * a float button that is not disabled, and touchCorrect, which is a stricter rule than in
     * BasicSettingsTree.
     */
    @Override
    public void buildTree() {
        // Some entries share one flag. udiskAddSong shows both U-disk entries, and
        // supportSettingsPwd shows both password entries. supportsRoomControl adds IMAX and
        // ROOM_STATUS_CTRL to the player group and DEVICE_INFO to the about group. PUB_PLAY and
        // SONG_REMOVE_AUTO appear only while preferNewApi is false. SDK_DNS, DATABASE_SYNC,
        // LOCAL_FILE, CLEAR_RECENT, UPGRADE_DB, CLEAR_DOWNLOAD_LIST, DOUBLE_SCREEN, BOOT_LOGO and
        // CHECK_UPGRADE are always built, and BOOTSTRAP appears only when isBootStrapModel is
        // true.
        root.children = new SettingsItem[]{
                new SettingsItem(SettingsPage.PAGE_NETWORK,
                        FeatureFlags.songConfig.network.wifi ?
                            new SettingsItem(SettingsPage.NETWORK_WIFI) : null,
                        FeatureFlags.songConfig.network.ethernet ?
                            new SettingsItem(SettingsPage.NETWORK_ETHERNET) : null,
                        FeatureFlags.songConfig.network.networkTest ?
                            new SettingsItem(SettingsPage.NETWORK_TEST) : null,
                            new SettingsItem(SettingsPage.SDK_DNS)
                ),
                new SettingsItem(SettingsPage.PAGE_DATABASE,
                        new SettingsItem(SettingsPage.DATABASE_SYNC),
                        new SettingsItem(SettingsPage.LOCAL_FILE),
                        FeatureFlags.songConfig.data.udiskAddSong ?
                            new SettingsItem(SettingsPage.UDISK_CONFIG) : null,
                        FeatureFlags.songConfig.data.udiskAddSong ?
                            new SettingsItem(SettingsPage.UDISK_ADD_SONG) : null,
                        FeatureFlags.songConfig.db.autoRemoveSpace ?
                            new SettingsItem(SettingsPage.SONG_REMOVE_AUTO_SPACE) : null,
                        !FeatureFlags.preferNewApi ?
                            new SettingsItem(SettingsPage.SONG_REMOVE_AUTO) : null,
                        new SettingsItem(SettingsPage.CLEAR_RECENT),
                        new SettingsItem(SettingsPage.UPGRADE_DB),
                        FeatureFlags.songConfig.data.storagePermissionAuth ?
                            new SettingsItem(SettingsPage.AUTH_STORAGE) : null
                ),
                new SettingsItem(SettingsPage.PAGE_PLAYER,
                        !FeatureFlags.preferNewApi ?
                                new SettingsItem(SettingsPage.PUB_PLAY) : null,
                        FeatureFlags.songConfig.player.changePlayerType ?
                                new SettingsItem(SettingsPage.PLAYER_TYPE) : null,
                        FeatureFlags.songConfig.player.showPlayWhileDownloadButton ?
                                new SettingsItem(SettingsPage.PLAY_WHILE_DOWNLOAD) : null,
                        new SettingsItem(SettingsPage.CLEAR_DOWNLOAD_LIST),
                        FeatureFlags.ScoreFlags.isScoreAvailable()? new SettingsItem(SettingsPage.SCORE) : null,
                        (FeatureFlags.ScoreFlags.isScoreAvailable()
                                && FeatureFlags.isEmulator()
                                && FeatureFlags.songConfig.player.doubleScreen) ?
                                        new SettingsItem(SettingsPage.SCORE_ON_VGA) : null,
                        FeatureFlags.songConfig.player.screenAdjust ?
                                new SettingsItem(SettingsPage.SCREEN_ADJUST) : null,
                        FeatureFlags.songConfig.player.autoFullscreen ?
                                new SettingsItem(SettingsPage.FULLSCREEN) : null,
                        FeatureFlags.songConfig.ui.tvDisplayMode ?
                                new SettingsItem(SettingsPage.TV_DISPLAY_MODE) : null,
                        FeatureFlags.songConfig.player.volumeBalanceCtrl ?
                                new SettingsItem(SettingsPage.VOLUME_BALANCE) : null,
                        new SettingsItem(SettingsPage.DOUBLE_SCREEN),
                        (FeatureFlags.isReleaseBuild() && !AppConfig.disableVideoScale) ?
                                new SettingsItem(SettingsPage.VIDEO_SCALE) : null,
                        FeatureFlags.songConfig.ui.showHdmiVolumeSetting ?
                                new SettingsItem(SettingsPage.HDMI_VOLUME) : null,
                        FeatureFlags.supportsRoomControl()?
                                new SettingsItem(SettingsPage.IMAX):null,
                        FeatureFlags.songConfig.player.showAudioSyncSetting ?
                                new SettingsItem(SettingsPage.AUDIO_SYNC) : null,
                        FeatureFlags.supportsRoomControl()?
                                new SettingsItem(SettingsPage.ROOM_STATUS_CTRL):null
                ),
                //声音设置
                FeatureFlags.songConfig.audio.audioSettingsButton ?
                        new SettingsItem(SettingsPage.AUDIO_CONFIG) : null,
                    new SettingsItem(SettingsPage.PAGE_UI,
                        FeatureFlags.songConfig.qrCode.mobileQRCodeButton ?
                                new SettingsItem(SettingsPage.QRCODE) : null,
                        FeatureFlags.songConfig.ui.touchCorrect ?
                                new SettingsItem(SettingsPage.TOUCH_CORRECT) : null,
                        FeatureFlags.songConfig.language.settingPageButton ?
                                new SettingsItem(SettingsPage.LANGUAGE) : null,
                        (FeatureFlags.songConfig.isMultiApp
                                && !FeatureFlags.isFloatButtonDisabled()
                                && FeatureFlags.songConfig.ui.touchCorrect) ?
                                new SettingsItem(SettingsPage.FLOAT_BUTTON) : null,
                        FeatureFlags.songConfig.auth.supportSettingsPwd ?
                                new SettingsItem(SettingsPage.NEED_PWD) : null,
                        FeatureFlags.songConfig.auth.supportSettingsPwd ?
                                new SettingsItem(SettingsPage.POWER_NEED_PWD) : null,
                        FeatureFlags.songConfig.ui.skin.bannerSupportSelect ?
                                new SettingsItem(SettingsPage.BANNER_CONFIG) : null,
                        FeatureFlags.songConfig.ui.marqueeSetting ?
                                new SettingsItem(SettingsPage.MARQUEE_SETTING) : null,
                        FeatureFlags.songConfig.ui.lightCtrl ?
                                new SettingsItem(SettingsPage.ATMOSPHERE_LIGHT) : null,
                        FeatureFlags.songConfig.song.comment ?
                                new SettingsItem(SettingsPage.SONG_COMMENT) : null,
                        FeatureFlags.songConfig.ui.screenRotation != 0 ?
                                new SettingsItem(SettingsPage.DISPLAY_ROTATION) : null,
                            AppConfig.quickRotation ? new SettingsItem(SettingsPage.QUICK_ROTATION) : null,
                        FeatureFlags.songConfig.ui.videoBroadcastSetting ?
                                new SettingsItem(SettingsPage.VIDEO_BROADCAST) : null,
                        new SettingsItem(SettingsPage.BOOT_LOGO)
                ),
                new SettingsItem(SettingsPage.PAGE_ABOUT,
                        new SettingsItem(SettingsPage.CHECK_UPGRADE),
                        FeatureFlags.songConfig.ui.aboutUs ?
                                new SettingsItem(SettingsPage.ABOUT_US) : null,
                        FeatureFlags.songConfig.ui.agreement ?
                                new SettingsItem(SettingsPage.USER_AGREEMENT) : null,
                        FeatureFlags.songConfig.ui.showSystemSetting ?
                                new SettingsItem(SettingsPage.SYSTEM_SETTING) : null,
                        FeatureFlags.songConfig.ui.showSysResetSetting ?
                                new SettingsItem(SettingsPage.SYSTEM_RESET) : null,
                        FeatureFlags.supportsRoomControl() ? new SettingsItem(SettingsPage.DEVICE_INFO) : null,
                        BootStrapUtils.isBootStrapModel() ? new SettingsItem(SettingsPage.BOOTSTRAP) : null
                ),
                new SettingsItem(SettingsPage.INFO)
        };
    }
}
