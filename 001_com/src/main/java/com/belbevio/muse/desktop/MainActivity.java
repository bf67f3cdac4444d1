/*
 * Hosts the launcher screen and runs its startup chain. onCreate asks DeviceIdManager for a device
 * id. On success, the stored Configuration is loaded and merged on an io thread with database
 * values and model checks into the static FeatureFlags.songConfig and AppConfig. Permissions are
 * then requested on the main thread, the rest of the init runs on io, and layout, overlay display
 * and multi-app setup finish on the main thread. onPause and onResume pause and resume video, the
 * mask view, the microphone and the float control type in pairs, and EventBus events received
 * between onStart and onStop reload the skin background or start a silent upgrade.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import dagger.Lazy;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.common.bean.Pack;
import com.belbevio.muse.desktop.common.bean.Pkg;
import com.belbevio.muse.desktop.common.bean.Store;
import com.belbevio.muse.desktop.common.bean.SysConfig;
import com.belbevio.muse.desktop.common.configuration.Configuration;
import com.belbevio.muse.desktop.feature.acra.AcraHelper;
import com.belbevio.muse.desktop.feature.ai.AiManager;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.system.SystemHelper;
import com.belbevio.muse.desktop.feature.template.SkinManager;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;
import com.belbevio.muse.desktop.ui.base.BaseActivity;
import com.belbevio.muse.desktop.ui.ott.launch.OttLaunchFragment;
import com.belbevio.muse.desktop.ui.ott.setting.network.sdkdns.DnsManager;
import com.belbevio.muse.desktop.ui.video.ControlSource;
import com.belbevio.muse.desktop.ui.video.VideoController;
import com.belbevio.muse.localserver.LocalServerUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.TimeUnit;

import np.dcc.protect.EntryPoint;
import skin.support.content.res.SkinCompatResources;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main activity. Handles initialization, configuration loading,
 * device setup, permission handling and foreground/background
 * state transitions.
 */
public class MainActivity extends BaseActivity {

    /**
     * Dependencies are held as dagger Lazy wrappers, so each helper is created on its first get()
     * and later get() calls return that same instance. This class never assigns these fields
     * itself.
     */
    Lazy<VideoController> videoController;
    Lazy<VolumeManager2> volumeManager2;
    Lazy<ConfigurationLoader> configLoader;
    Lazy<DeviceIdManager> deviceIdManager;
    Lazy<StorageDeviceManager> storageDeviceManager;
    Lazy<KeyCtrlManager> keyCtrlManager;
    Lazy<PlayerManager> playerManager;
    Lazy<PlayerManager2> playerManager2;
    Lazy<PermissionManager> permissionManager;
    Lazy<HttpServerManager> httpServer;
    Lazy<ManagerServiceClient> managerServiceClient;
    Lazy<DeviceServiceManager> deviceServiceManager;
    Lazy<DesktopDataStore> dbStore;
    Lazy<UpgradeChecker> upgradeChecker;
    Lazy<VodStateController> vodStateController;
    Lazy<HardwareMuteController> hardwareMuteController;
    Lazy<LicenseViewModel> mediaManager;
    Lazy<MarketManager> marketManager;
    Lazy<DisplayController> displayController;
    Lazy<SkinManager> skinManager;
    Lazy<AppStoreManager> appStoreManager;
    Lazy<LanguageManager> languageManager;
    /**
     * Not wrapped in Lazy; onCreate hands it the activity, and the MAC error dialog uses it to
     * open settings.
     */
    SettingsNavigator macHelper;
    Lazy<SystemCtrlManager> systemManager;
    /**
     * Used only in initConfiguration, to copy the loaded Configuration through a JSON round trip.
     */
    Gson jsonParser;

    /**
     * Made visible by showMask when video is paused in onPause, and hidden again 500 ms after
     * onResume through hideMaskRunnable.
     */
    private View maskView;
    private Handler handler;
    /**
     * Created once in onCreate so that showMask can pass the same Runnable instance to
     * removeCallbacks; a new lambda on each call would not match the pending post.
     */
    private Runnable hideMaskRunnable;
    /**
     * Built on the first device-id failure and then reused, so repeated failures show one dialog
     * rather than stacking new ones.
     */
    private ConfirmDialog macErrorDialog;
    /**
     * Built lazily by showExitConfirmDialog and set back to null by the skin change event, so the
     * next back press builds it again.
     */
    private ConfirmDialog exitDialog;
    /**
     * Stays null until setupLayout runs at the end of startup; applyBackground falls back to
     * findViewById while it is null.
     */
    private ConstraintLayout rootLayout;
    /**
     * Set to true only when launchBootStrap succeeds; onResume rechecks the bootstrap state only
     * while this is true.
     */
    private boolean floatingWindowShown;
    /**
     * Guards setupDoubleScreen so that displayController.start runs at most once per activity
     * instance.
     */
    private boolean overlayRequested;

    static {
        EntryPoint.stub(20);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before findViewById for the mask, and initDevice runs last
        // because its callbacks depend on the fields assigned here.
        super.onCreate(savedInstanceState);
        setContentView(com.huiaichang.sdm.desktop.R.layout.activity_main);
        maskView = findViewById(com.huiaichang.sdm.desktop.R.id.view_mask);
        // A Handler built with no arguments binds to the looper of the calling thread, which is
        // the main thread here, so hideMask always runs on the UI thread.
        handler = new Handler();
        hideMaskRunnable = this::hideMask;
        macHelper.setActivity(this);
        mediaManager.get().setActivity(this);
        initDevice();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger2.v("KeyEvent onKeyDown: %s", keyCode);

        // Set once by the first key other than BACK or ALL_APPS and never cleared here. The S100
        // and S200Tw branches in initConfiguration set it up front.
        if (!AppConfig.keyInputDetected && keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ALL_APPS) {
            AppConfig.keyInputDetected = true;
        }

        // The control source is recorded before the lock check, so every key press marks the key
        // source, including presses that are then swallowed.
        videoController.get().setStatusListener(ControlSource.KEY_EVENT);
        // The DSP event is sent for every key code, locked or not.
        DspEventSender.sendDspEvent(this, keyCode);

        // While keys are locked, the event is consumed here: keyCtrlManager.dispatchKey and the
        // default handling never see it.
        if (keyCtrlManager.get().isKeyLocked()) return true;

        // NUMPAD_DIVIDE pauses remote control on key down and resumes it on key up. When keys are
        // locked the pause is skipped, but onKeyUp still resumes.
        if (TextUtils.equals(Build.MODEL, "ORIGJOY_S100")) {
            if (keyCode == KeyEvent.KEYCODE_NUMPAD_DIVIDE) {
                volumeManager2.get().pauseControl();
            }
        }

        // If keyCtrlManager handles the key, it is consumed; otherwise it falls through to the
        // base activity.
        if (keyCtrlManager.get().dispatchKey(keyCode)) return true;

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Logger2.v("KeyEvent onKeyUp: %s", keyCode);

        // Key-up is not filtered by the key lock, so the resume for NUMPAD_DIVIDE always runs on
        // this model.
        if (TextUtils.equals(Build.MODEL, "ORIGJOY_S100")) {
            if (keyCode == KeyEvent.KEYCODE_NUMPAD_DIVIDE) {
                volumeManager2.get().resumeControl();
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made at startup: NetworkReceiver.register in initializeApp and
        // the storage receiver set up by storageDeviceManager.init.
        NetworkReceiver.unregister(this);
        storageDeviceManager.get().unregisterReceiver();

        // On low-end devices with video-on-demand still active, the video is refreshed before the
        // activity goes away.
        if (FeatureFlags.isLowEndDevice() && vodStateController.get().isActive()) {
            playerManager2.get().refreshVideo();
        }

        OpReporter.getInstance().stop();

        AiLightManager.getInstance().release();
        // super.onDestroy is called last, after every helper above has been released.
        super.onDestroy();
    }

    @Override
    public void onBackPressedSupport() {
        // super is never called, so back presses never get the default handling here. They do
        // nothing unless the device is low-end and not in desktop mode, in which case an exit
        // confirmation is shown.
        if (FeatureFlags.isLowEndDevice()) {
            if (FeatureFlags.songConfig.isDesktop) return;
            showExitConfirmDialog();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Marks touch as the current control source for every touch event, before the event is
        // dispatched.
        videoController.get().setStatusListener(ControlSource.TOUCH_EVENT);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // All playback handling is skipped when video-on-demand is not active; the float control
        // type and the MAD and mute calls below always run.
        if (vodStateController.get().isActive()) {
            boolean shouldPause = false;

            if (FeatureFlags.isPlaybackAllowed() || FeatureFlags.isHdSupported()) {
                shouldPause = true;
            }

            boolean isScreenCasting = false;
            boolean hasApp = false;

            // isScreenCasting becomes true when the current app is a screen cast, or when
            // shouldPause is set. On playback-allowed or HD devices it is therefore always true.
            if (appStoreManager.get().isCurrentAppScreenCast()) {
                isScreenCasting = true;
            } else if (shouldPause) {
                isScreenCasting = true;
            }

            if (appStoreManager.get().hasCurrentOpenApp()) {
                hasApp = true;
            }

            // Playback continues in the background only when isScreenCasting is false and double
            // screen is on. Example: double screen on, no screen cast, and neither
            // playback-allowed nor HD, so nothing is paused. In every other case video pauses, the
            // mask covers it, the player goes to the background and the mic is switched.
            if (!isScreenCasting && FeatureFlags.songConfig.player.doubleScreen) {
                // keep playing
            } else {
                vodStateController.get().pause();
                showMask();
                playerManager2.get().onActivityBackground();
                volumeManager2.get().switchMic();
            }

            videoController.get().onActivityPaused(isScreenCasting, hasApp);
            appStoreManager.get().onActivityPause();
            DspEventSender.sendThirdAppDisabled(this);
        }

        // Chooses the float control type from feature flags. When float control is enabled,
        // paySing gives 0; otherwise a Sony device that has a sound control app gives 3 and any
        // other device gives 1. When it is disabled the type is 2.
        if (FeatureFlags.FloatCtrl.enabled) {
            int type;
            if (!FeatureFlags.songConfig.paySing) {
                type = FeatureFlags.isSonyDevice() && appStoreManager.get().hasSoundCtrlApp() ? 3 : 1;
            } else {
                type = 0;
            }
            managerServiceClient.get().setFloatCtrlType(type);
        } else {
            managerServiceClient.get().setFloatCtrlType(2);
        }

        // Paired with startMad in onResume, as hardwareMuteController pause is paired with resume.
        deviceServiceManager.get().stopMad();

        hardwareMuteController.get().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The bootstrap state is checked again only if a floating window was shown before, so a
        // normal resume does not relaunch it.
        if (floatingWindowShown) {
            updateFloatingState();
        }

        // Mirrors the onPause branch: resume playback, let the player return to the foreground
        // with the current screen cast state, and hide the mask after 500 ms through scheduleHide.
        if (vodStateController.get().isActive()) {
            boolean isScreenCasting = appStoreManager.get().isCurrentAppScreenCast();
            vodStateController.get().resume();
            videoController.get().onActivityResumed();
            volumeManager2.get().stopPlayback();
            playerManager2.get().onActivityForeground(isScreenCasting);
            scheduleHide();
            appStoreManager.get().onActivityResume();
            DspEventSender.sendThirdAppEnabled(this);
        }

        // Unlike onPause, an enabled float control is always set back to type 0 here, whatever
        // paySing or the device is.
        if (FeatureFlags.FloatCtrl.enabled) {
            managerServiceClient.get().setFloatCtrlType(0);
        } else {
            managerServiceClient.get().setFloatCtrlType(2);
        }

        deviceServiceManager.get().startMad();

        // Resumed after startMad, the reverse of the order used in onPause.
        hardwareMuteController.get().resume();

        if (FeatureFlags.isLowPowerDevice()) {
            SystemHelper.restoreGetBackMusic();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only logs; nothing is written into outState.
        Logger2.v("onSaveInstanceState");
    }

    @Override
    public void onStart() {
        super.onStart();
        // A failure from register is swallowed so onStart goes on. The two @Subscribe handlers
        // below receive events only between onStart and onStop.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Failures from unregister are swallowed as well, so onStop always completes.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system UI visibility flags are applied again each time the window regains focus, but
        // only on Oppo or HD-capable devices.
        if (hasFocus && (FeatureFlags.isOppoDevice() || FeatureFlags.isHdSupported())) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to permissionManager, which carries on the permission
        // flow started in requestPermission.
        permissionManager.get().onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TemplateBeanHolder holder) {
        Logger2.v("EventChangeSkin");
        applyBackground(com.huiaichang.sdm.desktop.R.drawable.bg_app);
        exitDialog = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PackHolder holder) {
        Logger2.v("EventSilentUpgrade");
        startSilentUpgrade(holder.getPack());
    }

    /**
     * Runs inside the map step of parseConfiguration, on an io thread. It mutates the loaded
     * config in place as FeatureFlags.songConfig and fills AppConfig from database rows and device
     * checks. Later steps read values set by earlier ones, so the order of the statements matters.
     */
    private Configuration initConfiguration(Configuration config) {
        Logger2.d("启动中: MainActivity initConfiguration start, timeCount: %d",
                System.currentTimeMillis() - App.startTimeMillis);

        // Serialising to JSON and parsing back gives defaultConfig as a separate object built by
        // Gson, so the changes made to songConfig below do not show up in defaultConfig.
        String resolved = jsonParser.toJson(config);
        FeatureFlags.defaultConfig = jsonParser.fromJson(resolved, Configuration.class);
        FeatureFlags.songConfig = config;

        Intent intent = getIntent();
        // Runs before playerManager.initialize, so the double screen choice from the intent or the
        // database is already set when the player is set up.
        handleLaunchIntent(intent);

        // Load DB data
        SysConfig sysConfig = dbStore.get().getSysConfig();
        Store store = dbStore.get().getStore();
        // NAS and LAN each need both the config's support flag and the store's own flag.
        // isLanServer is read only when useLan is true, which already implies that store is not
        // null.
        AppConfig.useNas = FeatureFlags.songConfig.supportNas && store != null && store.useNas();
        AppConfig.useLan = FeatureFlags.songConfig.supportLan && store != null && store.useLan();
        AppConfig.isLanServer = AppConfig.useLan && store.isLanServer();

        // With no store, or a player_type of 0 or less, changing the player type stays allowed
        // only on the default player. A stored player type replaces the default player name and
        // turns changing it off.
        if (store == null || store.player_type <= 0) {
            FeatureFlags.songConfig.player.changePlayerType = FeatureFlags.songConfig.player.changePlayerType && playerManager.get().isDefaultPlayer();
        } else {
            PlayerType playerType = store.getPlayerType();
            if (playerType != null) {
                FeatureFlags.songConfig.player.defaultPlayerType = playerType.getName();
            }
            FeatureFlags.songConfig.player.changePlayerType = false;
        }

        playerManager.get().initialize();

        // doubleScreen is narrowed first, and screenAdjust then depends on the narrowed value.
        // Example: if canSupportPitch is false, both end up false.
        FeatureFlags.songConfig.player.doubleScreen = FeatureFlags.songConfig.player.doubleScreen && playerManager.get().canSupportPitch();
        FeatureFlags.songConfig.player.screenAdjust = FeatureFlags.songConfig.player.screenAdjust && FeatureFlags.songConfig.player.doubleScreen;
        // Play-while-download comes from the database but is forced off for pro users.
        FeatureFlags.songConfig.player.playWhileDownload = dbStore.get().isPlayWhileDownload() && !AppConfig.isProUser();
        FeatureFlags.songConfig.player.supportPitch = FeatureFlags.songConfig.player.supportPitch && playerManager.get().isSupportPitch();
        FeatureFlags.songConfig.qrCode.show = dbStore.get().isShowMobileQrcode();
        FeatureFlags.songConfig.ai.miAi = dbStore.get().isMiAiEnabled();
        // changePlayerType is ANDed with isDefaultPlayer again after initialize, so it ends up
        // true only if the player is still the default one.
        FeatureFlags.songConfig.player.changePlayerType = FeatureFlags.songConfig.player.changePlayerType && playerManager.get().isDefaultPlayer();
        FeatureFlags.songConfig.player.showAudioSyncSetting = FeatureFlags.songConfig.player.showAudioSyncSetting && playerManager.get().isStandardPlayer();
        // showAudioSyncSetting is settled on the line above, so audioSync is true only when the
        // player is standard and that setting is shown.
        FeatureFlags.songConfig.player.audioSync = playerManager.get().isStandardPlayer() && FeatureFlags.songConfig.player.showAudioSyncSetting;

        FeatureFlags.songConfig.thunder.isH265 = sysConfig.support_h265;
        FeatureFlags.songConfig.thunder.downloadResolution = sysConfig.video_resolution;
        // Thunder TS service stays on when the config has it on, and is forced on for Og40p
        // devices.
        FeatureFlags.songConfig.thunder.tsService = FeatureFlags.songConfig.thunder.tsService || FeatureFlags.isOg40pDevice();

        if (store != null) {
            // An empty audio_ctrl_mode in the store keeps the mode from the config.
            if (!TextUtils.isEmpty(store.audio_ctrl_mode)) {
                FeatureFlags.songConfig.audio.ctrlMode = store.audio_ctrl_mode;
            }
            AppConfig.showBattery = FeatureFlags.songConfig.ui.showBattery && store.showBattery();
            AppConfig.supportLt = FeatureFlags.isHonorDevice() && store.isSupportLt();
            FeatureFlags.songConfig.ui.showBootLogoSetting = FeatureFlags.songConfig.ui.showBootLogoSetting && !store.getBootLogo().isEmpty();
        }

        // Audio EQ stays on only if the parsed ROM version is at least 10005. Example: a parsed
        // value of 10004 logs a message and turns EQ off.
        if (FeatureFlags.songConfig.audio.EQ) {
            int major = RomUtil.parseVersionCode(RomUtil.getRomVersion());
            if (major < 10005) {
                Logger2.d("AudioEQ romVc: %s not support, disable!", major);
                FeatureFlags.songConfig.audio.EQ = false;
            }
        }

        // Uses AppConfig.useNas set above, so the word limit can only be on when NAS is in use.
        FeatureFlags.songConfig.ui.wordLimit = FeatureFlags.songConfig.ui.wordLimit && AppConfig.useNas;

        // The HDMI volume setting survives only if that system library exists with exactly the
        // expected MD5 digest; any mismatch turns it off.
        if (FeatureFlags.songConfig.ui.showHdmiVolumeSetting && !Md5Util.verifyFile("/system/lib/hw/audio.primary.a40.so", "1eaeef432dcf00d6f73a81c6b2eb4061")) {
            FeatureFlags.songConfig.ui.showHdmiVolumeSetting = false;
        }

        // When playerManager reports the device as allowed, every AI setting is turned off.
        if (playerManager.get().isDeviceAllowed()) {
            AiManager.disableAllAiSettings();
        }

        FeatureFlags.SourceHolder.sourceName = getString(com.huiaichang.sdm.desktop.R.string.singer_name_unknown);

        boolean isLowEndSmallScreen = FeatureFlags.isLowEndDevice() && FeatureFlags.isSmallScreen();
        AppConfig.isLowEndSmallScreen = isLowEndSmallScreen;
        AppConfig.isTv = FeatureFlags.isTvMode();
        AppConfig.isThunderDevice = config.isThunderDevice;

        AppConfig.imagesDir = RomUtil.getImagesDir();
        // Singer and playlist image directories are set only on Oppo devices; on every other
        // device they are empty strings.
        AppConfig.singerImageDir = FeatureFlags.isOppoDevice() ? LocalServerUtil.getSingerImageDir() : "";
        AppConfig.playlistImageDir = FeatureFlags.isOppoDevice() ? LocalServerUtil.getPlaylistImageDir() : "";
        AppConfig.userMvEnabled = sysConfig.isUserMvEnabled();

        AppConfig.isUisAutomotive = playerManager.get().isUisAutomotiveModel();
        // On UIS automotive models the static volume limits in VolumeManager2 become 15 steps of 1
        // for the whole process, and the audio settings button is hidden.
        if (AppConfig.isUisAutomotive) {
            VolumeManager2.MAX_VOLUME = 15;
            VolumeManager2.VOLUME_STEP = 1;
            VolumeManager2.MAX_MIXED_VOLUME = 15;
            VolumeManager2.MIXED_STEP = 1;
            FeatureFlags.songConfig.audio.audioSettingsButton = false;
        }

        AppConfig.emulatorMode = FeatureFlags.isEmulator() ? 1 : 0;
        AppConfig.supportQuickRotate = FeatureFlags.isHonorDevice() || FeatureFlags.isOg40pDevice();
        AppConfig.showQuickRotate = AppConfig.supportQuickRotate && store != null && store.isShowQuickRotate();
        // portraitMode is 1 for any stored orientation value other than "landscape", and 0 only
        // for "landscape".
        AppConfig.portraitMode = !"landscape".equals(dbStore.get().getOrientation().getValue()) ? 1 : 0;
        AppConfig.setDisplayFlags(
                sysConfig.isLowPerformance(),
                AppConfig.defaultDisplayFlag && !FeatureFlags.isTrialMode()
        );

        // On emulators with a store row, score, record and stream come from the store. Preferring
        // the stream API also turns off area switching, space auto-removal and adding songs from
        // USB, and forces play-while-download on with its button hidden.
        if (FeatureFlags.isEmulator() && store != null) {
            FeatureFlags.ScoreFlags.scoreUnlocked = store.isEnableScore();
            FeatureFlags.songConfig.song.record = store.isEnableRecord();
            Logger2.d("OttMain init enableScore: %s, enableRecord: %s",
                    FeatureFlags.ScoreFlags.scoreUnlocked, FeatureFlags.songConfig.song.record);
            FeatureFlags.preferNewApi = store.isEnableStream();
            if (FeatureFlags.preferNewApi) {
                FeatureFlags.songConfig.ui.areaSwitch = false;
                FeatureFlags.songConfig.player.playWhileDownload = true;
                FeatureFlags.songConfig.player.showPlayWhileDownloadButton = false;
                FeatureFlags.songConfig.db.autoRemoveSpace = false;
                FeatureFlags.songConfig.data.udiskAddSong = false;
            }
        }

        // The model overrides here run after the emulator branch, so their values win. Example:
        // record set to true by the store is turned back to false on an S100.
        if (PlayerManager.isOrigjoyS100Model()) {
            FeatureFlags.songConfig.song.record = false;
            FeatureFlags.songConfig.song.score = false;
            FeatureFlags.songConfig.network.ethernet = false;
            FeatureFlags.songConfig.data.storagePermissionAuth = false;
            FeatureFlags.songConfig.ui.touchCorrect = false;
            FeatureFlags.songConfig.ui.tvDisplayMode = false;
            FeatureFlags.songConfig.ui.homepageExit = false;
            AppConfig.keyInputDetected = true;
        }

        // The S200Tw overrides also turn off the AI home button, Mi AI and adding songs from USB,
        // and clear isThunderDevice, which was copied from the config above.
        if (PlayerManager.isS200Tw()) {
            FeatureFlags.songConfig.ai.homepageButton = false;
            FeatureFlags.songConfig.ai.miAi = false;
            FeatureFlags.songConfig.song.record = false;
            FeatureFlags.songConfig.song.score = false;
            FeatureFlags.songConfig.network.ethernet = false;
            FeatureFlags.songConfig.data.udiskAddSong = false;
            FeatureFlags.songConfig.data.storagePermissionAuth = false;
            FeatureFlags.songConfig.ui.touchCorrect = false;
            FeatureFlags.songConfig.ui.tvDisplayMode = false;
            FeatureFlags.songConfig.ui.homepageExit = false;
            AppConfig.isThunderDevice = false;
            AppConfig.keyInputDetected = true;
        }

        // The DNS manager must be given the database before it loads its entries; the selected
        // entry is then copied into the Thunder config.
        DnsManager.getInstance().init(dbStore.get());
        DnsManager.getInstance().loadEntries(this);
        String dns = DnsManager.getInstance().getSelectedDns();
        FeatureFlags.songConfig.thunder.dns = dns;

        Logger2.d("启动中: MainActivity initConfiguration end, timeCount: %d",
                System.currentTimeMillis() - App.startTimeMillis);
        // Returns the same object that is now FeatureFlags.songConfig; the permission step of the
        // chain ignores it.
        return config;
    }

    /**
     * A "double_screen" extra overrides the stored mode and is saved for later launches; without
     * the extra, the stored mode is used. Only the value 1 enables double screen. If the extra
     * exists but is not an int, getIntExtra returns the default 1.
     */
    private void handleLaunchIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        int doubleScreenMode;
        if (intent.hasExtra("double_screen")) {
            doubleScreenMode = intent.getIntExtra("double_screen", 1);
            Logger2.d("启动参数 doubleScreenMode: %s", doubleScreenMode);
            dbStore.get().setDoubleScreenMode(doubleScreenMode);
        } else {
            doubleScreenMode = dbStore.get().getDoubleScreenMode();
            Logger2.d("无启动参数 local doubleScreenMode: %s", doubleScreenMode);
        }
        playerManager.get().setDoubleScreen(doubleScreenMode == 1);
    }

    /**
     * Runs on an io thread through lazyInit and emits nothing. Only an exception thrown here
     * reaches the observer, as onError.
     */
    private void initializeApp(ObservableEmitter emitter) {
        AcraHelper.setDeviceId(deviceIdManager.get().getDeviceId());
        initCrashReport();
        NetworkReceiver.register(this);
        // Installs a process-wide RxJava error handler that drops errors, so errors RxJava cannot
        // deliver are discarded instead of reaching the thread's uncaught exception handler.
        RxJavaPlugins.setErrorHandler(MainActivity::ignoreError);
        storageDeviceManager.get().init(this, true);
        // Records whether the app shares the system user id; showUpgradeInstallDialog reads this
        // to decide whether to offer manual install.
        AppConfig.isSystemApp = SystemHelper.isSharedSystemUid(this);
        SystemHelper.disableSoundEffects(this);
        emptyHook();
        // A failure in the Chinese conversion is logged and startup continues.
        try {
            LocaleUtil.convertChinese("简繁");
        } catch (Exception e) {
            Logger2.e(e, "autoConvertZh error");
        }
        ensureBlackVideoFile();
    }

    private static void ignoreError(Throwable e) {
        // intentionally empty
    }

    private void initCrashReport() {
        String deviceId = deviceIdManager.get().getDeviceId();
        // The crash reporter uses the same device id both as device ID and as user ID, with
        // channel "sdm" and debug mode off.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setAppChannel("sdm");
        strategy.setDeviceID(deviceId);
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);
        CrashReport.setIsDevelopmentDevice(this, false);
        CrashReport.setUserId(deviceId);
    }

    private void ensureBlackVideoFile() {
        // The asset is copied only when the file is missing, so an existing file at that path is
        // never overwritten.
        String blackPath = Environment.getExternalStorageDirectory().getPath() + "/muse/raw/black.mp4";
        if (!FileUtil2.fileExists(blackPath)) {
            FileUtil3.copyAssets("raw/black.mp4", blackPath);
        }
    }

    private void emptyHook() {
    }

    /**
     * Runs once when the config chain is subscribed, through doOnSubscribe. When playback is
     * allowed, the clock is below that fixed value and a positive date is stored, the stored date
     * is broadcast as the system time. The Disposable argument is not used.
     */
    private void syncSystemTime(Disposable disposable) {
        if (FeatureFlags.isPlaybackAllowed() && System.currentTimeMillis() < 748800000L) {
            long time = dbStore.get().getThunderSdkCompleteDate();
            if (time > 0) {
                SystemHelper.sendSetTimeBroadcast(this, time);
                Logger2.v("启动中: 断网设置系统时间 %s", time);
            }
        }
    }

    /**
     * The loaded configuration is not used; the chain switches to the permission Observable, which
     * emits a single Boolean.
     */
    private ObservableSource createPermissionObservable(Configuration config) {
        return createPermissionRequest();
    }

    private void lazyInit() {
        // Starts a second chain on an io thread without waiting for it; the parse chain carries on
        // in parallel.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> initializeApp(emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(new io.reactivex.Observer() {
                    // Never reached, because initializeApp emits no items.
                    public void onInitDone(Void unused) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception from initializeApp ends up here and is only logged.
                        Logger2.e(e, "lazyInit");
                    }

                    @Override
                    public void onNext(Object o) {
                        onInitDone((Void) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    /**
     * Each subscription calls requestPermission again; parseConfiguration subscribes to it once
     * through flatMap.
     */
    private Observable<Boolean> createPermissionRequest() {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> requestPermission(emitter));
    }

    /**
     * The emitter completes only on grant or when the request throws. onPermissionMessage does
     * nothing, so until a grant arrives the startup chain simply waits.
     */
    private void requestPermission(ObservableEmitter emitter) {
        Logger2.d("启动中: MainActivity requestPermission start, timeCount: %d",
                System.currentTimeMillis() - App.startTimeMillis);

        permissionManager.get().init(this, new PermissionManager.PermissionCallback() {
            @Override
            public void onPermissionsGranted() {
                Logger2.d("启动中: MainActivity requestPermission end, timeCount: %d",
                        System.currentTimeMillis() - App.startTimeMillis);
                // Emits true once and completes; the rest of the chain goes on to
                // finishParseConfiguration.
                emitter.onNext(true);
                emitter.onComplete();
            }

            @Override
            public void onPermissionMessage(String message) {
                // ignore
            }
        });

        // If the request throws, startup is treated as granted so it can continue.
        try {
            permissionManager.get().requestPermissions();
        } catch (Exception e) {
            Logger2.e(e, "permissionManager.requestPermissions, skip");
            emitter.onNext(true);
            emitter.onComplete();
        }
    }

    /**
     * Runs on an io thread between the permission step and the final main-thread observer;
     * allGranted is not read.
     */
    private void finishParseConfiguration(Boolean allGranted) {
        Logger2.d("启动中: MainActivity parseConfiguration 1, timeCount: %d",
                System.currentTimeMillis() - App.startTimeMillis);

        AppConfig.deviceInfo = deviceIdManager.get().getDeviceInfo();

        // Repeats the clock check from syncSystemTime after permissions are granted, without its
        // log line.
        if (FeatureFlags.isPlaybackAllowed() && System.currentTimeMillis() < 748800000L) {
            long time = dbStore.get().getThunderSdkCompleteDate();
            if (time > 0) {
                SystemHelper.sendSetTimeBroadcast(this, time);
            }
        }

        // The local service is started only on low-end devices that do not check the serial
        // number.
        if (FeatureFlags.isLowEndDevice() && !FeatureFlags.songConfig.auth.checkSerialNo) {
            LocalServerUtil.startService(this);
        }

        if (FeatureFlags.songConfig.ui.maxScreenBright) {
            // Sets the screen to the full 0–255 brightness range, 255.
            ScreenUtil.setScreenBrightness(this, 255);
        }

        // languageManager.init runs only when online features are off, but the visible languages
        // are always loaded before the locale is applied.
        if (!FeatureFlags.isOnlineFeatureEnabled()) {
            languageManager.get().init();
        }

        languageManager.get().loadVisibleLanguages();
        LanguageManager.applyLocale(getApplicationContext());
        skinManager.get().selectBestSkins();
        // Starts initializeApp on its own io chain; the main-thread observer of parseConfiguration
        // does not wait for it.
        lazyInit();

        Logger2.d("启动中: MainActivity parseConfiguration 2, timeCount: %d",
                System.currentTimeMillis() - App.startTimeMillis);
    }

    /**
     * Loads config on io and syncs the time at subscription, then runs initConfiguration on io.
     * Permissions are requested on the main thread, finishParseConfiguration runs on io, and
     * onParsed runs on the main thread.
     */
    private void parseConfiguration() {
        Logger2.d("启动中: MainActivity parseConfiguration start, timeCount: %d",
                System.currentTimeMillis() - App.startTimeMillis);

        configLoader.get().load(getApplication())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((Consumer<Disposable>) this::syncSystemTime)
                .map(this::initConfiguration)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(this::createPermissionObservable)
                .observeOn(Schedulers.io())
                .doOnNext((Consumer<Boolean>) this::finishParseConfiguration)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    // Runs on the main thread once permissions are granted and
                    // finishParseConfiguration has run. setupMultiApp comes last, so any onPause
                    // or onResume before this point still sees the earlier FloatCtrl.enabled
                    // value.
                    public void onParsed(Boolean result) {
                        Logger2.d("启动中: MainActivity parseConfiguration 3, timeCount: %d",
                                System.currentTimeMillis() - App.startTimeMillis);

                        httpServer.get().start(MainActivity.this);
                        SingerAvatarManager.getInstance().loadAvatars(MainActivity.this);
                        com.opensource.svgaplayer.SVGAParser.Companion.shareParser().init(MainActivity.this);
                        com.opensource.svgaplayer.utils.log.SVGALogger.INSTANCE.setLogEnabled(true);
                        // rootLayout is assigned here. applyBackground looks the root view up
                        // itself when a skin change event arrives before this point.
                        setupLayout();
                        setupDoubleScreen();
                        updateFloatingState();
                        setupMultiApp();

                        Logger2.d("启动中: MainActivity parseConfiguration 4, timeCount: %d",
                                System.currentTimeMillis() - App.startTimeMillis);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in load, initConfiguration, the permission step or
                        // finishParseConfiguration ends the chain here; it is only logged, and the
                        // setup in onParsed never runs.
                        Logger2.e(e, "启动中 parseConfiguration error");
                    }

                    @Override
                    public void onNext(Object o) {
                        onParsed((Boolean) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    private void initDevice() {
        // Startup goes on only after the device id is obtained. On failure the MAC error dialog is
        // shown and no config is loaded.
        deviceIdManager.get().init(new DeviceIdManager.DeviceIdCallback() {
            @Override
            public void onSuccess() {
                Logger2.d("启动中: MainActivity initDevice onSuccess, timeCount: %d",
                        System.currentTimeMillis() - App.startTimeMillis);
                // The dialog is hidden on the UI thread, while parseConfiguration is called on the
                // callback's thread; it moves its own work onto io through subscribeOn.
                runOnUiThread(() -> hideMacErrorDialog());
                parseConfiguration();
            }

            @Override
            public void onFailure() {
                runOnUiThread(() -> showMacErrorDialog());
            }

            // Hides the dialog but keeps the instance for reuse.
            private void hideMacErrorDialog() {
                if (macErrorDialog != null) {
                    macErrorDialog.hide();
                }
            }

            private void showMacErrorDialog() {
                MainActivity.this.showGetMacErrorDialog();
            }
        });
    }

    /**
     * The pack must hold at least one package, because only the first is read and get(0) on an
     * empty list throws. A forced pack shows the install dialog and installs after 2000 ms.
     * Otherwise the user is asked first, and installation starts 1200 ms after they confirm.
     */
    private void startSilentUpgrade(Pack pack) {
        Logger2.d("OttMain startSilentUpgrade");
        Pkg pkg = pack.getPkgs().get(0);
        upgradeChecker.get().download(pkg, pack.isForce(), new UpgradeListener() {
            @Override
            public void onCancel() {
                Logger2.d("OttMain SilentUpgrade onCancel");
            }

            @Override
            public void onRetryDownload(int retryCount) {
                Logger2.d("OttMain SilentUpgrade onRetryDownload");
            }

            @Override
            public void onProgress(long soFar, long total) {
                Logger2.d("OttMain SilentUpgrade onProgress soFar: %s", soFar);
            }

            @Override
            public void onInstall(String path) {
                Logger2.d("OttMain SilentUpgrade onInstall");
                if (pack.isForce()) {
                    Logger2.d("OttMain SilentUpgrade force install");
                    MainActivity.this.showUpgradeInstallDialog(pack);
                    // The timer fires on the computation scheduler and the install runs on the
                    // main thread; an error from the timer installs at once as well.
                    Observable.timer(2000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new io.reactivex.Observer() {
                                public void onDelayElapsed(Long tick) {
                                    MainActivity.this.upgradeChecker.get().install(pkg, path);
                                }

                                @Override
                                public void onComplete() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    MainActivity.this.upgradeChecker.get().install(pkg, path);
                                }

                                @Override
                                public void onNext(Object o) {
                                    onDelayElapsed((Long) o);
                                }

                                @Override
                                public void onSubscribe(Disposable disposable) {
                                }
                            });
                } else {
                    // Non-forced upgrade: onStart shows the install dialog and installs after a
                    // delay, while onStop cancels the download through upgradeChecker.
                    UpgradeInfoDialog confirmDialog = new UpgradeInfoDialog(MainActivity.this);
                    confirmDialog.setListener(new SimpleCallback() {
                        @Override
                        public void onStart() {
                            Logger2.d("OttMain SilentUpgrade start install");
                            MainActivity.this.showUpgradeInstallDialog(pack);
                            confirmDialog.dismiss();
                            Observable.timer(1200L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new io.reactivex.Observer() {
                                        public void onDelayElapsed(Long tick) {
                                            MainActivity.this.upgradeChecker.get().install(pkg, path);
                                        }

                                        @Override
                                        public void onComplete() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            MainActivity.this.upgradeChecker.get().install(pkg, path);
                                        }

                                        @Override
                                        public void onNext(Object o) {
                                            onDelayElapsed((Long) o);
                                        }

                                        @Override
                                        public void onSubscribe(Disposable disposable) {
                                        }
                                    });
                        }

                        @Override
                        public void onStop() {
                            Logger2.d("OttMain SilentUpgrade user cancel install");
                            MainActivity.this.upgradeChecker.get().cancel();
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.show(pack);
                }
                // Called right after the download is finished in both branches, before the install
                // happens and without waiting for the user's choice.
                MainActivity.this.playerManager2.get().onUpgradeInstall();
            }

            @Override
            public void onError(String message) {
                Logger2.error("OttMain SilentUpgrade onError: %s", message);
            }
        });
    }

    private void showUpgradeInstallDialog(Pack pack) {
        Logger2.d("OttMain showUpgradeInstallDialog");
        // Closing the dialog exits the app for a forced pack; for any other pack it only hides the
        // dialog.
        UpgradeInstallDialog installDialog = new UpgradeInstallDialog(this, new UpgradeInstallDialog.Callback() {
            @Override
            public void onRetryInstall() {
                MainActivity.this.upgradeChecker.get().retryInstall();
            }

            @Override
            public void onClose(Dialog dialog) {
                if (pack.isForce()) {
                    ProcessExitReceiver.exitApp(MainActivity.this, false);
                } else {
                    dialog.hide();
                }
            }
        });
        installDialog.setPack(pack);
        installDialog.setMessage(getResources().getString(com.huiaichang.sdm.desktop.R.string.upgrade_start));
        installDialog.setMessage(getResources().getString(com.huiaichang.sdm.desktop.R.string.upgrade_installing));
        installDialog.showDialog();
        // Progress is set to 100 after the dialog is shown; manual install is offered only when
        // the app does not share the system user id.
        installDialog.setProgress(100);
        if (!AppConfig.isSystemApp) {
            installDialog.enableManualInstall();
        }
    }

    private void setupLayout() {
        rootLayout = (ConstraintLayout) findViewById(com.huiaichang.sdm.desktop.R.id.layout_root);

        // On ultra-wide screens the container is narrowed to a 16:9 width taken from the screen
        // height. Example: a height of 1080 gives 1080 * 16 / 9 = 1920.
        if (ScreenUtil.isUltraWide()) {
            View containerView = findViewById(com.player.sc.R.id.container);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) containerView.getLayoutParams();
            lp.width = ScreenUtil.getScreenHeight(this) * 16 / 9;
            containerView.setLayoutParams(lp);
        }

        if (!FeatureFlags.songConfig.ui.navigationBar) {
            // Passes whether the decor view already has the hide-navigation flag, in which case
            // delayedStartup does nothing.
            delayedStartup((getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        }
    }

    /**
     * If the navigation bar is already hidden, nothing happens. Otherwise immersive mode is set
     * once, 500 ms later, on the main thread.
     */
    private void delayedStartup(boolean immersive) {
        if (immersive) return;

        Observable.timer(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    public void onTimerTick(Long tick) {
                        KeyboardUtils.setImmersiveMode(MainActivity.this);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        onTimerTick((Long) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    /**
     * If a bootstrap is needed and launches, the flag is set and the launch fragment is skipped.
     * If the launch fails, the flag keeps its earlier value. If no bootstrap is needed, the flag
     * is cleared and the launch fragment is shown.
     */
    private void updateFloatingState() {
        if (BootStrapUtils.needsBootStrap()) {
            if (BootStrapUtils.launchBootStrap(this)) {
                floatingWindowShown = true;
            }
        } else {
            floatingWindowShown = false;
        }

        if (!floatingWindowShown) {
            showLaunchFragment();
        }
    }

    /**
     * Adds the launch fragment only on low-end devices, and only when none is attached yet, so
     * repeated resumes do not stack copies.
     */
    private void showLaunchFragment() {
        if (FeatureFlags.isLowEndDevice() && findFragment(OttLaunchFragment.class) == null) {
            addFragment(com.player.sc.R.id.container, OttLaunchFragment.newInstance(), false, false);
        }
    }

    private void setupDoubleScreen() {
        if (!FeatureFlags.songConfig.player.doubleScreen) return;

        // On Android M and later, without overlay permission this returns before overlayRequested
        // is set, so a later call can still start the display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            return;
        }

        if (overlayRequested) return;

        overlayRequested = true;
        // When the extra display page shows or hides, the double-screen video view is attached or
        // detached.
        displayController.get().start(new PageActionListener() {
            @Override
            public void onShow() {
                videoController.get().attachDoubleScreenView();
            }

            @Override
            public void onHide() {
                videoController.get().detachDoubleScreenView();
            }
        });

        // The double-screen layout is set up unless AppConfig asks to skip it.
        if (!AppConfig.skipDoubleScreenLayout) {
            videoController.get().initDoubleScreenLayout(this);
        }
    }

    private void setupMultiApp() {
        // Nothing is set up unless multi-app mode is on; the device service is initialised only
        // when needMade is set.
        if (!FeatureFlags.songConfig.isMultiApp) return;

        if (FeatureFlags.songConfig.needMade) {
            deviceServiceManager.get().init();
        }

        managerServiceClient.get().init();

        // Float control is read from the database only on non-Nubia devices that have touchCorrect
        // on; in every other case it is off.
        if (FeatureFlags.songConfig.isMultiApp && !FeatureFlags.isNubiaDevice() && FeatureFlags.songConfig.ui.touchCorrect) {
            FeatureFlags.FloatCtrl.enabled = dbStore.get().isFloatCtrl();
        } else {
            FeatureFlags.FloatCtrl.enabled = false;
        }

        Logger2.d("启动中 FloatCtrl.ENABLE: %s", FeatureFlags.FloatCtrl.enabled);
        // Uses the same type codes as onResume: 0 when float control is enabled, 2 when it is
        // disabled.
        managerServiceClient.get().setFloatCtrlType(!FeatureFlags.FloatCtrl.enabled ? 2 : 0);
    }

    private void showExitConfirmDialog() {
        if (exitDialog == null) {
            // Built once and reused until a skin change clears exitDialog.
            exitDialog = new ConfirmDialog.Builder(this)
                    .setLayout(com.huiaichang.sdm.desktop.R.layout.ott_dialog_confirm)
                    .setMessageFormat(com.huiaichang.sdm.desktop.R.string.confirm_exit_app)
                    .setCentered(true)
                    .setConfirmListener(dialog -> handleExitConfirm(dialog))
                    .build();
        }
        exitDialog.show();
    }

    private void handleExitConfirm(Dialog dialog) {
        // If the launch fragment is present, the exit also stops the local service; otherwise a
        // plain app exit is done.
        if (findFragment(OttLaunchFragment.class) != null) {
            ProcessExitReceiver.exitAppAndStopMls(this, false);
        } else {
            ProcessExitReceiver.exitApp(this, false);
        }
    }

    private void showGetMacErrorDialog() {
        Logger2.d("启动中 showGetMacErrorDialog");
        // The dialog is built once, cannot be cancelled and has no cancel button. Confirm exits
        // the app, and the onCancel action opens settings through macHelper.
        if (macErrorDialog == null) {
            macErrorDialog = new ConfirmDialog.Builder(this)
                    .setLayout(com.huiaichang.sdm.desktop.R.layout.ott_dialog_confirm)
                    .setMessageFormat(com.huiaichang.sdm.desktop.R.string.confirm_get_ether_mac_error)
                    .setConfirmRes(com.huiaichang.sdm.desktop.R.string.confirm_exit_now)
                    .setConfirm2Res(com.huiaichang.sdm.desktop.R.string.button_settings)
                    .setCentered(true)
                    .setCancelable2(false)
                    .hideCancelButton()
                    .setListener(new ConfirmDialog.ActionListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            ProcessExitReceiver.exitApp(MainActivity.this.getApplication(), false);
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            macHelper.openSettings((Context) MainActivity.this);
                        }
                    })
                    .build();
        }

        // Repeated failures do not show the dialog again while it is already on screen.
        if (!macErrorDialog.isShowing()) {
            macErrorDialog.show();
        }
    }

    private void showMask() {
        // Cancels any pending hide so that a hide queued by a recent onResume cannot clear the
        // mask after this pause. Example: resume, then pause within 500 ms, and the mask stays
        // visible.
        handler.removeCallbacks(hideMaskRunnable);
        maskView.setVisibility(View.VISIBLE);
    }

    private void scheduleHide() {
        // Posts the stored Runnable, so a later showMask can cancel it.
        handler.postDelayed(hideMaskRunnable, 500L);
    }

    private void hideMask() {
        maskView.setVisibility(View.GONE);
    }

    /**
     * defaultRes is not used. With the default skin the drawable comes from the app resources;
     * otherwise the same id is looked up in the skin resources.
     */
    private Drawable loadBackgroundDrawable(int resId, Integer defaultRes) {
        int themeResId = SkinCompatResources.isDefaultSkin() ? 0 : resId;
        if (themeResId == 0) {
            return getResources().getDrawable(resId);
        }
        return SkinCompatResources.getDrawable(this, themeResId);
    }

    /**
     * The drawable is loaded on an io thread and set on the main thread. Before setupLayout has
     * assigned rootLayout, the root view is found by id instead.
     */
    public void applyBackground(int resId) {
        Observable.just(Integer.valueOf(resId))
                .subscribeOn(Schedulers.io())
                .map(defaultRes -> loadBackgroundDrawable(resId, defaultRes))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    public void applyDrawable(Drawable drawable) {
                        View root = rootLayout != null ? rootLayout : findViewById(com.huiaichang.sdm.desktop.R.id.layout_root);
                        root.setBackground(drawable);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        applyDrawable((Drawable) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    /**
     * Calls get() on the Lazy each time; it returns the same KeyCtrlManager that onKeyDown uses.
     */
    public KeyCtrlManager getKeyEventHandler() {
        return keyCtrlManager.get();
    }
}
