/*
 * Builds and holds the settings screen's rows and wires each row to the action it runs.
 * buildPageItems fills pageItems with one SettingItem per SettingsPage key, using the builder for
 * icon, title, optional summary, button, switch and visibility, plus a click or check listener
 * bound to a private handler here. At click time those handlers forward to navigator for page
 * changes, settingsDialogs for dialogs, the presenter given to bindHost, the SettingsViewModel
 * captured during the build, or a default EventBus post. application is read while the rows are
 * built, and navigator, settingsDialogs, host and presenter are read only when a row is clicked or
 * toggled, so each must be in place before that step. Lookups go through getPageItem once the map
 * is built.
 */
package com.belbevio.muse.desktop;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.belbevio.muse.desktop.ui.ott.setting.settings.tree.SettingsItem;
import com.huiaichang.sdm.desktop.R;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class SettingsPageManager {
    /**
     * Set to true only as the last step of buildPageItems and never cleared here, so the build
     * runs at most once. A later call with a different SettingsViewModel is ignored, and the
     * listeners keep the first one.
     */
    private boolean initialized;

    /**
     * None of these four fields is assigned in this class. They are package-private and must be
     * filled in from outside: application before buildPageItems runs, and the others before any
     * row handler reads them.
     */
    Application application;
    SettingsNavigator navigator;
    com.belbevio.muse.desktop.feature.system.SystemCtrlManager systemService;
    MainCtrlView settingsDialogs;

    /**
     * Both are read inside the handlers at click time, not captured when the rows are built. The
     * listeners reference this manager, so calling bindHost again redirects rows that already
     * exist.
     */
    private com.belbevio.muse.desktop.ui.base.BaseFragment host;
    private SettingActionCallback presenter;

    /**
     * Plain assignment with no null check, and it can be called again to rebind. A null host or
     * presenter only fails later, when a handler that uses it runs.
     */
    public void bindHost(com.belbevio.muse.desktop.ui.base.BaseFragment host, SettingActionCallback presenter) {
        this.host = host;
        this.presenter = presenter;
    }

    /**
     * Public and mutable, keyed by SettingsPage, and empty until buildPageItems runs. put replaces
     * an existing entry, so a repeated key keeps the last row built. HashMap does not keep
     * insertion order, so iterating it does not give the build order.
     */
    public Map<SettingsPage, SettingItem> pageItems = new HashMap<>();

    /**
     * Looks up by the key field of the tree item. It returns null when there is no entry for that
     * key, and every key gives null before buildPageItems has run.
     */
    public SettingItem getPageItem(SettingsItem item) {
        if (pageItems.containsKey(item.key)) {
            return pageItems.get(item.key);
        }

        return null;
    }

    /**
     * Any listener that needs the view model gets it through a lambda that captures this argument.
     * Initial values such as switch states, the info text and visibility flags are read once here.
     * A row shows the state as it was at build time unless something updates the built item later.
     */
    public void buildPageItems(SettingsViewModel viewModel) {

        if (initialized) return;

        // NETWORK_WIFI further down uses the same icon and button text, but its handler is
        // openWifiOrEthernet, not openNetworkPage.
        pageItems.put(SettingsPage.PAGE_NETWORK, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_wifi_setting)
                .setTitleRes(R.string.page_settings_network)
                .setButtonRes(R.string.setting_wifi_page_button)
                .setClickListener(this::openNetworkPage)
                .build());

        pageItems.put(SettingsPage.PAGE_DATABASE, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_file)
                .setTitleRes(R.string.setting_database)
                .setButtonRes(R.string.page_settings_set)
                .setSummaryRes(R.string.setting_database_page_tip)
                .setClickListener(this::openDatabasePage)
                .build());

        pageItems.put(SettingsPage.PAGE_PLAYER, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_play)
                .setTitleRes(R.string.page_settings_player)
                .setSummaryRes(R.string.setting_player_tip)
                .setButtonRes(R.string.page_settings_set)
                .setClickListener(this::openPlayerPage)
                .build());

        pageItems.put(SettingsPage.PAGE_UI, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_skin_setting)
                .setTitleRes(R.string.page_settings_ui)
                .setButtonRes(R.string.page_settings_set)
                .setClickListener(this::openUiPage)
                .build());

        pageItems.put(SettingsPage.PAGE_ABOUT, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_about_us)
                .setTitleRes(R.string.page_settings_about)
                .setButtonRes(R.string.setting_about_open)
                .setClickListener(this::openAboutPage)
                .build());

        pageItems.put(SettingsPage.PAGE_COMMON, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_settings)
                .setTitleRes(R.string.page_settings_common)
                .setButtonRes(R.string.button_settings)
                .setClickListener(this::openCommonPage)
                .build());

        pageItems.put(SettingsPage.PAGE_DISPLAY, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_skin_setting)
                .setTitleRes(R.string.page_settings_display)
                .setButtonRes(R.string.button_settings)
                .setClickListener(this::openDisplayPage)
                .build());

        pageItems.put(SettingsPage.PAGE_DEVICE, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_settings)
                .setTitleRes(R.string.page_settings_device)
                .setButtonRes(R.string.button_settings)
                .setClickListener(this::openDevicePage)
                .build());

        pageItems.put(SettingsPage.PAGE_AUDIO, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_sound)
                .setTitleRes(R.string.setting_audio_config)
                .setButtonRes(R.string.button_settings)
                .setClickListener(this::openAudioPage)
                .build());

        pageItems.put(SettingsPage.PAGE_ABOUT_THIS, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_about_us)
                .setTitleRes(R.string.page_settings_about_this)
                .setButtonRes(R.string.setting_about_open)
                .setClickListener(this::openAboutThis)
                .build());



        // Uses a lambda rather than a method reference because openAudioConfig needs the captured
        // view model. Whether the audio config opens is decided on each click, not here.
        pageItems.put(SettingsPage.AUDIO_CONFIG, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_sound)
                .setTitleRes(R.string.setting_audio_config)
                .setButtonRes(R.string.button_settings)
                .setClickListener((view) -> openAudioConfig(viewModel, view))
                .build());

        // Has no button or listener, so it only displays data. isSerialNumberHidden is read twice
        // at build time: when true, the row gets a fixed height and 16 for the end text size; when
        // false, no fixed height and 14. The end text is built once from application, so it does
        // not refresh later.
        pageItems.put(SettingsPage.INFO, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_info)
                .setTitleRes(R.string.setting_info)
                .setEndText(viewModel.buildSettingInfo(application))
                .setFixedHeight(viewModel.isSerialNumberHidden())
                .setEndTextSize(viewModel.isSerialNumberHidden() ? 16 : 14)
                .setEndAlignRight(true)
                .build());

        pageItems.put(SettingsPage.NETWORK_WIFI, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_wifi_setting)
                .setTitleRes(R.string.page_network)
                .setButtonRes(R.string.setting_wifi_page_button)
                .setClickListener(this::openWifiOrEthernet)
                .build());

        pageItems.put(SettingsPage.NETWORK_ETHERNET, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_ethernet_setting)
                .setTitleRes(R.string.page_network_ethernet)
                .setButtonRes(R.string.setting_wifi_page_button)
                .setClickListener(this::openEthernet)
                .build());

        pageItems.put(SettingsPage.NETWORK_TEST, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_network_test)
                .setTitleRes(R.string.setting_network_test)
                .setButtonRes(R.string.setting_network_test_button)
                .setClickListener(this::openNetworkTest)
                .build());

        pageItems.put(SettingsPage.SDK_DNS, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_dns)
                .setTitleRes(R.string.setting_sdk_dns)
                .setButtonRes(R.string.setting_sdk_set)
                .setClickListener(this::openSdkDns)
                .build());

        // Switchable, but no check listener or initial checked value is set, so toggling it runs
        // no handler from this class.
        pageItems.put(SettingsPage.DATABASE_SYNC, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_sync)
                .setTitleRes(R.string.setting_database_sync)
                .setSwitchable(true)
                .setSummaryRes(R.string.setting_database_version_tip)
                .setSummaryTextSize(13)
                .build());

        // AppConfig.splitLocale is read once during the build. When it is true, 0 is passed in
        // place of the summary resource. The click handler captures the view model so it can ask
        // it to load the disk list.
        pageItems.put(SettingsPage.LOCAL_FILE, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_file)
                .setTitleRes(R.string.setting_local_file)
                .setSummaryRes(AppConfig.splitLocale ? 0 : R.string.setting_local_file_tip)
                .setButtonRes(R.string.setting_button_local_file)
                .setClickListener((view) -> openLocalFile(viewModel, view))
                .build());

        // Starts unchecked with a fixed false rather than a value read from the view model. Its
        // toggle goes through onThirdToggle to the presenter.
        pageItems.put(SettingsPage.UDISK_CONFIG, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_udisk_config)
                .setTitleRes(R.string.setting_udisk_config)
                .setSummaryRes(R.string.setting_udisk_config_tip)
                .setSwitchable(true)
                .setSwitchChecked(false)
                .setCheckListener(this::onThirdToggle)
                .build());

        // Built hidden. Nothing in this class turns it visible, so its button only matters once
        // the item is shown.
        pageItems.put(SettingsPage.UDISK_ADD_SONG, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_udisk_add_song)
                .setTitleRes(R.string.setting_udisk_add_song)
                .setSummaryRes(R.string.setting_udisk_add_song_tip)
                .setButtonRes(R.string.setting_udisk_add_song_button)
                .setVisible(false)
                .setClickListener(this::openAddSong)
                .build());

        pageItems.put(SettingsPage.SONG_REMOVE_AUTO_SPACE, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_auto_remove_space)
                .setTitleRes(R.string.setting_song_remove_auto_space)
                .setSummaryRes(R.string.setting_song_remove_auto_space_desc)
                .setButtonRes(R.string.setting_button_song_remove_confirm)
                .setClickListener(this::confirmRemoveAutoSpace)
                .build());

        // The initial state comes from isAutoDownload. Each toggle goes to applyFlagNine, which
        // also resets a presenter flag.
        pageItems.put(SettingsPage.SONG_REMOVE_AUTO, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_delete)
                .setTitleRes(R.string.setting_song_remove_auto)
                .setSummaryRes(R.string.setting_song_remove_auto_tip)
                .setSwitchable(true)
                .setSwitchChecked(viewModel.isAutoDownload())
                .setCheckListener((button, checked) -> applyFlagNine(viewModel, button, checked))
                .build());

        pageItems.put(SettingsPage.CLEAR_RECENT, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_clear_recent)
                .setTitleRes(R.string.setting_clear_recent)
                .setButtonRes(R.string.setting_clear_recent_button)
                .setClickListener((view) -> confirmClearRecent(viewModel, view))
                .build());

        pageItems.put(SettingsPage.UPGRADE_DB, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_upgrade)
                .setTitleRes(R.string.setting_upgrade_db)
                .setSummaryRes(AppConfig.splitLocale ? 0 : R.string.setting_upgrade_db_tip)
                .setButtonRes(R.string.setting_upgrade_db_button)
                .setClickListener(this::confirmUpgradeDb)
                .build());

        pageItems.put(SettingsPage.AUTH_STORAGE, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_auto_remove_space)
                .setTitleRes(R.string.setting_auth_storage)
                .setButtonRes(R.string.button_settings)
                .setClickListener(this::openAuthStorage)
                .build());

        // Icon and title only, with no summary, button, switch or listener.
        pageItems.put(SettingsPage.DISK_SPACE_INFO, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_auto_remove_space)
                .setTitleRes(R.string.setting_sata_info)
                .build());

        pageItems.put(SettingsPage.PUB_PLAY, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_pub_play)
                .setTitleRes(R.string.pub_play_setting)
                .setButtonRes(R.string.button_settings)
                .setClickListener(this::openPubPlay)
                .build());

        pageItems.put(SettingsPage.PLAYER_TYPE, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_play)
                .setTitleRes(R.string.setting_player_type)
                .setSummaryRes(R.string.setting_player_type_tip)
                .setButtonRes(R.string.page_settings_set)
                .setClickListener(this::openPlayerType)
                .build());

        // The view model is told to schedule the change through scheduleDelayedPlayWhileDownload
        // instead of applying it at once.
        pageItems.put(SettingsPage.PLAY_WHILE_DOWNLOAD, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_play_while_download)
                .setTitleRes(R.string.setting_play_while_download)
                .setSwitchable(true)
                .setSwitchChecked(viewModel.isPlayWhileDownload())
                .setCheckListener((button, checked) -> applyFlagTen(viewModel, button, checked))
                .build());

        // Hidden at build time. Its checked state is read from isRemoteDisabled, and toggles are
        // written through setWhileDownloadFlag by applyFlagEight.
        pageItems.put(SettingsPage.CLEAR_DOWNLOAD_LIST, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_download)
                .setTitleRes(R.string.setting_clear_downoad_list)
                .setSwitchable(true)
                .setSwitchChecked(viewModel.isRemoteDisabled())
                .setVisible(false)
                .setCheckListener((button, checked) -> applyFlagEight(viewModel, button, checked))
                .build());

        pageItems.put(SettingsPage.SCORE, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_score)
                .setTitleRes(R.string.setting_score)
                .setSummaryRes(R.string.setting_score_tip)
                .setButtonRes(R.string.page_settings_set)
                .setClickListener(this::openScore)
                .build());

        pageItems.put(SettingsPage.SCORE_ON_VGA, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_score)
                .setTitleRes(R.string.setting_score_on_vga)
                .setSummaryRes(R.string.setting_score_on_vga_tip)
                .setSwitchable(true)
                .setSwitchChecked(viewModel.isSongCommentVisible())
                .setCheckListener(this::onFourthToggle)
                .build());

        pageItems.put(SettingsPage.SCREEN_ADJUST, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ic_screen_adjust)
                .setTitleRes(R.string.setting_screen_adjust)
                .setSummaryRes(R.string.setting_screen_adjust_tip)
                .setButtonRes(R.string.setting_screen_adjust_set)
                .setClickListener(this::openScreenAdjust)
                .build());

        pageItems.put(SettingsPage.FULLSCREEN, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_fullscreen)
                .setTitleRes(R.string.setting_fullscreen)
                .setSummaryRes(R.string.setting_fullscreen_tip)
                .setButtonRes(R.string.setting_fullscreen_set)
                .setClickListener(this::openFullscreen)
                .build());

        pageItems.put(SettingsPage.TV_DISPLAY_MODE, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_tv_display_mode)
                .setTitleRes(R.string.setting_tv_display_mode)
                .setSummaryRes(R.string.setting_tv_display_mode_tip)
                .setButtonRes(R.string.setting_tv_display_mode_set)
                .setClickListener(this::openTvDisplayMode)
                .build());

        pageItems.put(SettingsPage.VOLUME_BALANCE, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_sound)
                .setTitleRes(R.string.setting_volume_balance)
                .setSummaryRes(R.string.setting_volume_balance_tip)
                .setSwitchable(true)
                .setSwitchChecked(viewModel.isVoiceEnabled())
                .setCheckListener((button, checked) -> applyFlagSeven(viewModel, button, checked))
                .build());

        pageItems.put(SettingsPage.DOUBLE_SCREEN, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_double_screen)
                .setTitleRes(R.string.setting_double_screen)
                .setSummaryRes(R.string.setting_double_screen_tip)
                .setSwitchable(true)
                .setSwitchChecked(viewModel.isDoubleScreenVisible())
                .setVisible(false)
                .setCheckListener(this::onSecondToggle)
                .build());

        pageItems.put(SettingsPage.VIDEO_SCALE, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_tv_display_mode)
                .setTitleRes(R.string.setting_video_scale)
                .setSummaryRes(R.string.setting_video_scale_tip)
                .setButtonRes(R.string.setting_video_scale_set)
                .setClickListener(this::openVideoScale)
                .build());

        pageItems.put(SettingsPage.HDMI_VOLUME, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_sound)
                .setTitleRes(R.string.setting_hdmi_volume)
                .setSwitchable(true)
                .setSwitchChecked(viewModel.isHdmiVolumeChecked())
                .setCheckListener(this::onFirstToggle)
                .build());

        pageItems.put(SettingsPage.VIDEO_BROADCAST, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_video_broadcast)
                .setTitleRes(R.string.video_broadcast_setting)
                .setSummaryRes(R.string.video_broadcast_setting_tip)
                .setButtonRes(R.string.button_settings)
                .setClickListener(this::openVideoBroadcast)
                .build());

        pageItems.put(SettingsPage.AUDIO_EQ, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ic_ctrl_sound_enable)
                .setTitleRes(R.string.setting_audio_eq)
                .setButtonRes(R.string.button_settings)
                .setClickListener(this::openAudioEq)
                .build());

        // Visibility comes from FeatureFlags.songConfig.player.showAudioSyncSetting, read once
        // here, so a later change to that flag does not show or hide the built row.
        pageItems.put(SettingsPage.AUDIO_SYNC, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_play)
                .setTitleRes(R.string.audio_sync_set_title)
                .setButtonRes(R.string.button_settings)
                .setVisible(FeatureFlags.songConfig.player.showAudioSyncSetting)
                .setClickListener(this::openAudioSync)
                .build());

        // The view model is written directly from an inline lambda, with no helper method, and
        // nothing else happens on toggle.
        pageItems.put(SettingsPage.QRCODE, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_mobile_qrcode)
                .setTitleRes(R.string.setting_qrcode)
                .setSummaryRes(R.string.setting_qrcode_tip)
                .setSwitchable(true)
                .setSwitchChecked(viewModel.isQrCodeShow())
                .setCheckListener((button, checked) -> viewModel.setQrCodeShow(checked))
                .build());

        pageItems.put(SettingsPage.TOUCH_CORRECT, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ic_touch_correct)
                .setTitleRes(R.string.setting_touch_correct)
                .setButtonRes(R.string.setting_button_touch_correct)
                .setClickListener(this::openTouchCorrect)
                .build());

        pageItems.put(SettingsPage.LANGUAGE, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_language)
                .setTitleRes(R.string.setting_language)
                .setButtonRes(R.string.setting_change_language)
                .setClickListener(this::openLanguage)
                .build());

        pageItems.put(SettingsPage.FLOAT_BUTTON, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_settings)
                .setTitleRes(R.string.setting_float_button)
                .setSummaryRes(R.string.setting_float_button_hint)
                .setSwitchable(true)
                .setSwitchChecked(viewModel.isDisplayEnabled())
                .setCheckListener((button, checked) -> viewModel.setDisplayEnabled(checked))
                .build());

        // The switch starts from isNeedPassword, and each toggle passes the new state to
        // setCacheEnabled.
        pageItems.put(SettingsPage.NEED_PWD, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_settings_pwd)
                .setTitleRes(R.string.setting_need_pwd)
                .setSwitchable(true)
                .setSwitchChecked(viewModel.isNeedPassword())
                .setCheckListener((button, checked) -> viewModel.setCacheEnabled(checked))
                .build());

        // The switch starts from isXlEnabled, and toggles reach setHdmiOutput through
        // applyFlagFour.
        pageItems.put(SettingsPage.POWER_NEED_PWD, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_settings_pwd)
                .setTitleRes(R.string.setting_power_need_pwd)
                .setSwitchable(true)
                .setSwitchChecked(viewModel.isXlEnabled())
                .setCheckListener((button, checked) -> applyFlagFour(viewModel, button, checked))
                .build());

        pageItems.put(SettingsPage.AI_LIGHT, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ic_ctrl_tv_light_1)
                .setTitleRes(R.string.setting_ai_light)
                .setButtonRes(R.string.button_settings)
                .setClickListener(this::openAiLight)
                .build());

        pageItems.put(SettingsPage.IMAX, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_tv_display_mode)
                .setTitleRes(R.string.setting_imax)
                .setButtonRes(R.string.button_settings)
                .setClickListener(this::openImax)
                .build());

        pageItems.put(SettingsPage.TAB_MARKET_SWITCH, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_tab_market)
                .setTitleRes(R.string.setting_tab_market_switch)
                .setSwitchable(true)
                .setSwitchChecked(viewModel.isRemoteEnabled())
                .setCheckListener((button, checked) -> applyFlagTwo(viewModel, button, checked))
                .build());

        pageItems.put(SettingsPage.TABLE_BROADCAST, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_sound)
                .setTitleRes(R.string.table_broadcast)
                .setButtonRes(R.string.button_settings)
                .setClickListener(this::openTableBroadcast)
                .build());

        pageItems.put(SettingsPage.ROOM_STATUS_CTRL, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_room_ctrl)
                .setTitleRes(R.string.setting_room_status_ctrl)
                .setButtonRes(R.string.setting_room_status_reset)
                .setClickListener(this::openRoomStatusCtrl)
                .build());

        pageItems.put(SettingsPage.BANNER_CONFIG, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_skin_setting)
                .setTitleRes(R.string.setting_banner_config)
                .setButtonRes(R.string.button_settings)
                .setClickListener(this::openBannerConfig)
                .build());

        pageItems.put(SettingsPage.MARQUEE_SETTING, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_marquee_setting)
                .setTitleRes(R.string.setting_marquee_setting)
                .setSummaryRes(R.string.setting_marquee_setting_tip)
                .setButtonRes(R.string.button_settings)
                .setClickListener(this::openMarqueeSetting)
                .build());

        pageItems.put(SettingsPage.ATMOSPHERE_LIGHT, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ic_ctrl_atmosphere)
                .setTitleRes(R.string.atmosphere_light_setting)
                .setButtonRes(R.string.button_settings)
                .setClickListener(this::openAtmosphereLight)
                .build());

        // The initial state comes from the static FeatureFlags.CommentFlags.isCommentAvailable,
        // not the view model. Toggles go to the view model through applyFlagOne.
        pageItems.put(SettingsPage.SONG_COMMENT, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_score)
                .setTitleRes(R.string.setting_song_comment)
                .setSwitchable(true)
                .setSwitchChecked(FeatureFlags.CommentFlags.isCommentAvailable())
                .setCheckListener((button, checked) -> applyFlagOne(viewModel, button, checked))
                .build());

        pageItems.put(SettingsPage.DISPLAY_ROTATION, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_rotation)
                .setTitleRes(R.string.setting_display_rotation)
                .setButtonRes(R.string.button_settings)
                .setVisible(false)
                .setClickListener(this::openDisplayRotation)
                .build());

        pageItems.put(SettingsPage.QUICK_ROTATION, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_rotation)
                .setTitleRes(R.string.setting_quick_rotation)
                .setSummaryRes(R.string.setting_quick_rotation_tip)
                .setButtonRes(R.string.button_settings)
                .setVisible(false)
                .setClickListener(this::openQuickRotation)
                .build());

        // The only row built with setClickDelayed(true). It also starts hidden, and its click
        // calls presenter.onBack.
        pageItems.put(SettingsPage.BOOT_LOGO, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_boot_logo)
                .setTitleRes(R.string.setting_boot_logo)
                .setButtonRes(R.string.setting_button_check_upgrade)
                .setVisible(false)
                .setClickDelayed(true)
                .setClickListener(this::openBootLogo)
                .build());

        // A static method reference, because openBootstrap only posts an event and needs no
        // instance state. This row, not BOOTSTRAP, is the one that posts CheckUpgradeEvent.
        pageItems.put(SettingsPage.CHECK_UPGRADE, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_upgrade)
                .setTitleRes(R.string.setting_check_upgrade)
                .setButtonRes(R.string.setting_button_check_upgrade)
                .setClickListener(SettingsPageManager::openBootstrap)
                .build());

        // The click shows a text dialog with the room name, which is read from the view model on
        // each click rather than at build time.
        pageItems.put(SettingsPage.ABOUT_US, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_about_us)
                .setTitleRes(R.string.setting_about_us)
                .setButtonRes(R.string.setting_about_us_detail)
                .setClickListener((view) -> applyAudioAction(viewModel, view))
                .build());

        pageItems.put(SettingsPage.USER_AGREEMENT, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_agreement)
                .setTitleRes(R.string.user_agreement_title)
                .setButtonRes(R.string.user_agreement_button_hint)
                .setClickListener(this::openUserAgreement)
                .build());

        pageItems.put(SettingsPage.SYSTEM_SETTING, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_settings)
                .setTitleRes(R.string.setting_system_setting)
                .setButtonRes(R.string.button_settings)
                .setClickListener(this::openSystemSetting)
                .build());

        pageItems.put(SettingsPage.SYSTEM_RESET, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_settings)
                .setTitleRes(R.string.setting_system_reset)
                .setButtonRes(R.string.button_settings)
                .setClickListener(this::openSystemReset)
                .build());

        pageItems.put(SettingsPage.CLEAR_APP_DATA, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_delete)
                .setTitleRes(R.string.setting_clear_app_data)
                .setSummaryRes(R.string.setting_clear_app_data_tip)
                .setButtonRes(R.string.setting_clear_app_data_button)
                .setClickListener(this::clearAppData)
                .build());

        // Routed to presenter.onResume through onPresenterAction.
        pageItems.put(SettingsPage.STORE_MANAGE, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_mobile_qrcode)
                .setTitleRes(R.string.setting_store_manage)
                .setButtonRes(R.string.setting_about_open)
                .setClickListener(this::onPresenterAction)
                .build());

        // Device, room and inner-app info are rebuilt on every click, unlike the INFO row, whose
        // text is fixed at build time.
        pageItems.put(SettingsPage.DEVICE_INFO, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_info)
                .setTitleRes(R.string.setting_device_info)
                .setButtonRes(R.string.setting_about_open)
                .setClickListener((view) -> showInfoDialog(viewModel, view))
                .build());

        // Launches BootStrapUtils with the application context through openAppSetting.
        pageItems.put(SettingsPage.BOOTSTRAP, new SettingItem.SettingItemBuilder()
                .setIconRes(R.drawable.ott_ic_info)
                .setTitleRes(R.string.setting_bootstrap)
                .setButtonRes(R.string.setting_bootstrap_open)
                .setClickListener(this::openAppSetting)
                .build());

        // Reached only when every put above succeeds. If a builder or view model call throws
        // first, the flag stays false, and the next call rebuilds and overwrites the entries
        // already stored.
        initialized = true;
    }

    /* ==================== Lambda 回调方法（与 entry 映射一致） ==================== */

    private void openNetworkPage(View view) {
        // Unlike the other top-level page entries, this goes through openNetworkSettings rather
        // than openPage.
        navigator.openNetworkSettings(host, true);
    }

    /**
     * One of nine page handlers that each pass the bound host and their own SettingsPage constant
     * to openSettingsPage. A new top-level page needs both a handler like this and a matching
     * pageItems entry.
     */
    private void openDatabasePage(View view) {
        navigator.openSettingsPage(host, SettingsPage.PAGE_DATABASE);
    }

    private void openPlayerPage(View view) {
        navigator.openSettingsPage(host, SettingsPage.PAGE_PLAYER);
    }

    private void openUiPage(View view) {
        navigator.openSettingsPage(host, SettingsPage.PAGE_UI);
    }

    private void openAboutPage(View view) {
        navigator.openSettingsPage(host, SettingsPage.PAGE_ABOUT);
    }

    private void openCommonPage(View view) {
        navigator.openSettingsPage(host, SettingsPage.PAGE_COMMON);
    }

    private void openDevicePage(View view) {
        navigator.openSettingsPage(host, SettingsPage.PAGE_DEVICE);
    }

    private void openDisplayPage(View view) {
        navigator.openSettingsPage(host, SettingsPage.PAGE_DISPLAY);
    }

    private void openAudioPage(View view) {
        navigator.openSettingsPage(host, SettingsPage.PAGE_AUDIO);
    }

    private void openAboutThis(View view) {
        navigator.openSettingsPage(host, SettingsPage.PAGE_ABOUT_THIS);
    }

    /**
     * isAiEnabled is checked on each click. When it is true, the audio config opens and the method
     * returns early. Otherwise only a short toast from the string resources is shown, using the
     * application context.
     */
    private void openAudioConfig(SettingsViewModel viewModel, View view) {
        if (viewModel.isAiEnabled()) {
            navigator.openAudioConfig();
            return;
        }
        ToastUtils.showShort(application, R.string.setting_ai_ctrl_not_initialised);
    }

    private void openWifiOrEthernet(View view) {
        // sysWifi is read on each click. When true, the system Wi-Fi settings open; when false,
        // the in-app page opens through openWifi.
        if (FeatureFlags.songConfig.network.sysWifi) {
            navigator.openWifiSettings(application);
        } else {
            navigator.openWifi(host);
        }
    }

    private void openEthernet(View view) {
        navigator.openEthernet(host);
    }

    private void openNetworkTest(View view) {
        navigator.openNetworkTest();
    }

    private void openSdkDns(View view) {
        navigator.openSdkDnsSetting();
    }

    /**
     * Static, because it uses only the view model and the EventBus. The disk-list load is
     * requested before LocalFileEvent is posted on the default EventBus, so subscribers receive
     * the event after that request was made.
     */
    private static void openLocalFile(SettingsViewModel viewModel, View view) {
        viewModel.loadDiskList();
        LocalFileEvent event = new LocalFileEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * Calls presenter.onRefresh directly. No dialog is shown by this method.
     */
    private void confirmRemoveAutoSpace(View view) {
        presenter.onRefresh();
    }

    private void openAddSong(View view) {
        navigator.openUdiskAddSong();
    }

    /**
     * The clear itself is not done here. It runs inside the callback given to showConfirm, via
     * onDialogDismissed, so whether and when it happens depends on how showConfirm calls that
     * callback.
     */
    private void confirmClearRecent(SettingsViewModel viewModel, View view) {
        settingsDialogs.showConfirm(
                R.string.setting_clear_recent_confirm,
                dialog -> onDialogDismissed(viewModel, dialog));
    }

    /**
     * Only the confirm string resource is passed. The dialog class decides what follows.
     */
    private void confirmUpgradeDb(View view) {
        settingsDialogs.showUpgradeDialog(R.string.setting_upgrade_db_confirm);
    }

    private void openAuthStorage(View view) {
        settingsDialogs.showAuthRepair("");
    }

    private void openPubPlay(View view) {
        navigator.openPubPlaySetting();
    }

    /**
     * Several rows map one-to-one onto SettingActionCallback methods in the handlers below: for
     * example PLAYER_TYPE calls onReset, SCORE calls onSync and AUDIO_EQ calls onFinish. A change
     * to the callback interface has to keep these pairings.
     */
    private void openPlayerType(View view) {
        presenter.onReset();
    }

    private void openScore(View view) {
        presenter.onSync();
    }

    private void openAudioEq(View view) {
        presenter.onFinish();
    }

    private void openAudioSync(View view) {
        navigator.openAudioSync();
    }

    private void openVideoBroadcast(View view) {
        presenter.onPause();
    }

    /**
     * This and the other settingsDialogs handlers dereference the field on each click, so it must
     * be set before any such row is pressed.
     */
    private void openVideoScale(View view) {
        settingsDialogs.showVideoScaleDialog();
    }

    private void openTvDisplayMode(View view) {
        navigator.openDisplayMode();
    }

    private void openFullscreen(View view) {
        settingsDialogs.showLicenseActivate();
    }

    private void openScreenAdjust(View view) {
        navigator.openScreenSetting(host);
    }

    private void openTouchCorrect(View view) {
        settingsDialogs.showChannelDialog();
    }

    /**
     * LANGUAGE calls presenter.onSave, AI_LIGHT calls onDelete, IMAX calls onOpen, TABLE_BROADCAST
     * calls onNext and ROOM_STATUS_CTRL calls onLoad, through the handlers here.
     */
    private void openLanguage(View view) {
        presenter.onSave();
    }

    private void openAiLight(View view) {
        presenter.onDelete();
    }

    private void openImax(View view) {
        presenter.onOpen();
    }

    private void openTableBroadcast(View view) {
        presenter.onNext();
    }

    private void openRoomStatusCtrl(View view) {
        presenter.onLoad();
    }

    private void openBannerConfig(View view) {
        presenter.onClose();
    }

    private void openMarqueeSetting(View view) {
        navigator.openSettingMarquee();
    }

    private void openAtmosphereLight(View view) {
        presenter.onStart();
    }

    private void openDisplayRotation(View view) {
        presenter.onStop();
    }

    private void openQuickRotation(View view) {
        presenter.onPrevious();
    }

    private void openBootLogo(View view) {
        presenter.onBack();
    }

    /**
     * Bound to the CHECK_UPGRADE row. It builds a new CheckUpgradeEvent per click and posts it on
     * the default EventBus, and its handling is left to whatever subscribers are registered.
     */
    private static void openBootstrap(View view) {
        CheckUpgradeEvent event = new CheckUpgradeEvent();
        EventBus.getDefault().post(event);
    }

    private void openUserAgreement(View view) {
        settingsDialogs.checkAgreement(false);
    }

    /**
     * The bound host page is handed to the navigator as the fragment to return to, here and in
     * openSystemReset.
     */
    private void openSystemSetting(View view) {
        // The cast is checked at run time. A host that is not an androidx Fragment would throw
        // ClassCastException on click, not when bindHost is called.
        navigator.openSystemSettings((Fragment) host);
    }

    private void openSystemReset(View view) {
        navigator.openPrivacySettings((Fragment) host);
    }

    private void clearAppData(View view) {
        presenter.onSkip();
    }

    private void onPresenterAction(View view) {
        presenter.onResume();
    }

    /**
     * All three strings are built on each click, the first two from the application context, so
     * the dialog shows current values.
     */
    private void showInfoDialog(SettingsViewModel viewModel, View view) {
        settingsDialogs.showExitDialog(
                viewModel.buildDeviceInfo(application),
                viewModel.buildRoomInfo(application),
                viewModel.buildInnerAppInfo());
    }

    /**
     * Bound to the BOOTSTRAP row.
     */
    private void openAppSetting(View view) {
        BootStrapUtils.launchBootStrap(application);
    }

    /* ==================== 开关回调 ==================== */

    private void onThirdToggle(CompoundButton button, boolean checked) {
        // Bound to UDISK_CONFIG. Only the new checked value is passed on, to
        // presenter.setRefreshing.
        presenter.setRefreshing(checked);
    }

    private void applyFlagNine(SettingsViewModel viewModel, CompoundButton button,
            boolean checked) {
        // Bound to SONG_REMOVE_AUTO. The new value is stored first, then
        // presenter.setResetting(false) runs whether the switch went on or off.
        viewModel.setAutoDownload(checked);
        presenter.setResetting(false);
    }

    private static void applyFlagTen(SettingsViewModel viewModel, CompoundButton button, boolean checked) {
        // Bound to PLAY_WHILE_DOWNLOAD. Static, because only the captured view model is needed.
        viewModel.scheduleDelayedPlayWhileDownload(checked);
    }

    private static void applyFlagEight(SettingsViewModel viewModel, CompoundButton button, boolean checked) {
        // Bound to CLEAR_DOWNLOAD_LIST.
        viewModel.setWhileDownloadFlag(checked);
    }

    private void onFourthToggle(CompoundButton button, boolean checked) {
        // Bound to SCORE_ON_VGA, whose initial state came from isSongCommentVisible.
        presenter.setDeleting(checked);
    }

    private static void applyFlagSeven(SettingsViewModel viewModel, CompoundButton button,
            boolean checked) {
        // Bound to VOLUME_BALANCE, whose initial state came from isVoiceEnabled.
        viewModel.setHideNetworkInfo(checked);
    }

    private void onSecondToggle(CompoundButton button, boolean checked) {
        // Bound to DOUBLE_SCREEN, a row that starts hidden.
        presenter.setSaving(checked);
    }

    private void onFirstToggle(CompoundButton button, boolean checked) {
        // Bound to HDMI_VOLUME, whose initial state came from isHdmiVolumeChecked.
        presenter.setSyncing(checked);
    }

    private static void applyFlagFour(SettingsViewModel viewModel, CompoundButton button, boolean checked) {
        // Bound to POWER_NEED_PWD.
        viewModel.setHdmiOutput(checked);
    }

    private static void applyFlagTwo(SettingsViewModel viewModel, CompoundButton button, boolean checked) {
        // Bound to TAB_MARKET_SWITCH, whose initial state came from isRemoteEnabled.
        viewModel.setTabMarketEnabled(checked);
    }

    private static void applyFlagOne(SettingsViewModel viewModel, CompoundButton button, boolean checked) {
        // Bound to SONG_COMMENT.
        viewModel.setSongCommentEnabled(checked);
    }

    private static void onDialogDismissed(SettingsViewModel viewModel, Dialog dialog) {
        // The callback given to showConfirm by confirmClearRecent. The dialog argument is not
        // read, and each call clears recent songs through the view model.
        viewModel.clearRecentSongs();
    }

    private void applyAudioAction(SettingsViewModel viewModel, View view) {
        // Bound to ABOUT_US. The room name is fetched at click time and passed to showTextDialog.
        settingsDialogs.showTextDialog(viewModel.getRoomName());
    }
}
