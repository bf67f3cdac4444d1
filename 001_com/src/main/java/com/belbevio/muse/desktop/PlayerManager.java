/*
 * Chooses the video player setup for the device the app runs on, and tracks whether the device may
 * record. The constructor reads the model name, builds a table of per-model player configs and
 * turns recording off for one model. initialize() then starts the recorder check, picks the
 * current config and sets the codec globals, in that order. Most queries read currentConfig,
 * modelName or Build.MODEL, and several write shared static state in FeatureFlags and AppConfig. A
 * ReadyListener is told once, either when setReady is called or when the two-minute timer started
 * by the device check fires.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.os.Build;
import android.text.TextUtils;

import com.belbevio.muse.desktop.db.DesktopDataStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlayerManager {
    /**
     * Exact-match list for isSupportedModel; it holds a single model name and is compared against
     * the raw Build.MODEL.
     */
    private static final List<String> SUPPORTED_MODELS = new ArrayList<>(Arrays.asList("S905x3"));

    //不支持录音的设备型号
    private final HashSet<String> allowedDevices = new HashSet<>();
    /**
     * Per-model configs built once in the constructor. resolveCurrentPlayer takes the first entry
     * whose modelName equals modelName, so an earlier entry would win over a later one with the
     * same name.
     */
    private final List<PlayerConfig> playerConfigs = new ArrayList<>();

    /**
     * Process-wide codec settings. applyRk3128CodecKey overwrites both only for two models and
     * only when the player is IJK; its rk3368 case restores these same starting values.
     */
    public static int codecFlag = 909203026;
    public static boolean forceFlag = false;

    public static boolean unusedFlag = false;

    /**
     * Device name used for matching. It is never null after initModelName, which matters because
     * setPitchEnabled switches on it and a String switch on null throws.
     */
    private String modelName;
    /**
     * Set once by setReady and never cleared; after that, a new listener runs at once instead of
     * being stored.
     */
    private boolean readyFlag = false;
    /**
     * Handle to the pending two-minute timer, kept so setReady and a repeated check can cancel it.
     */
    private Disposable refreshDisposable;

    private final DesktopDataStore database;
    /**
     * Placeholder until initialize runs resolveCurrentPlayer: IJK player, not special, no pitch.
     */
    private PlayerConfig currentConfig = new PlayerConfig("", PlayerType.IJK_PLAYER, false, false);

    /**
     * Holds at most one waiting listener; a second call to setReadyListener before readiness
     * replaces the first.
     */
    private ReadyListener readyListener;
    private final int maxRetries = 2;
    private boolean pitchEnabled = true;
    private boolean recorderEnabled = true;

    public interface ReadyListener {
        void onReady();
    }

    /**
     * Order matters: checkRk312xRecorder reads modelName, so initModelName must run first. No
     * player is chosen here; call initialize before relying on getPlayerType or the codec globals.
     */
    public PlayerManager(DesktopDataStore database) {
        this.database = database;
        initModelName();
        buildPlayerList();
        checkRk312xRecorder();
    }

    /**
     * startDeviceCheck needs the database and may start the timer. applyRk3128CodecKey reads
     * currentConfig, so it has to follow resolveCurrentPlayer.
     */
    public void initialize() {
        startDeviceCheck();
        resolveCurrentPlayer();
        applyRk3128CodecKey();
    }

    public void setReadyListener(ReadyListener listener) {
        // Once ready, the listener runs on the calling thread right away and is not kept, so it
        // fires only once either way.
        if (readyFlag) {
            readyListener = null;
            listener.onReady();
        } else {
            this.readyListener = listener;
        }
    }

    public void setPlayerType(PlayerType playerType) {
        // Ignored unless the config allows changing the player type. Only IJK, Thunder and
        // MediaPlayer are applied; other types leave currentConfig as it was, and the pitch flag
        // is then refreshed from whatever config results. The choice is not written to the
        // database here.
        if (FeatureFlags.songConfig.player.changePlayerType) {
            applyPlayerType(playerType);
            FeatureFlags.songConfig.player.supportPitch = isSupportPitch();
        }
    }

    /**
     * Marks the check as decided. The parameter becomes the global scoreAllowed flag and is
     * stored, and the timer is cancelled so it cannot send a second notification. Any waiting
     * listener then runs.
     */
    public void setReady(boolean deviceBlocked) {
        this.readyFlag = true;
        FeatureFlags.scoreAllowed = deviceBlocked;
        stopRefreshTimer();
        database.setEnableDeviceRecord(deviceBlocked);
        notifyReady();
    }

    public PlayerType getPlayerType() {
        return currentConfig.playerType;
    }

    public void setPitchEnabled(boolean enabled) {
        // Only low-end builds change anything. There, the listed models take the caller's value
        // and any other model is forced back to true; on other builds the field keeps its current
        // value.
        if (FeatureFlags.isLowEndDevice()) {
            switch (modelName) {
                case "THUNDERSTONE_KTV_8000":
                case "KTV_XY_8000":
                case "THUNDERSTONE_KTV_7100":
                case "og40":
                case "og40-a":
                case "og40-e":
                case "og40p":
                case "A40_MOVEBOX_P":
                case "mix":
                case "note":
                case "note_plus":
                case "og3aplus":
                case "SKYROCKER_KTV_OG3A_PLUS_8000":
                case "ogx":
                case "og3a":
                case "lk_rk3568":
                    pitchEnabled = enabled;
                    break;
                default:
                    pitchEnabled = true;
                    break;
            }
        }
    }

    /**
     * Requires a special config, the local pitch switch and the stored double-screen setting. For
     * example, special=true, pitchEnabled=true, stored=false gives false. On SDM A40 KitKat models
     * RomUtil must also report the double screen enabled.
     */
    public boolean canSupportPitch() {
        boolean specialCondition = currentConfig.isSpecial && pitchEnabled && database.isLocalEnableDoubleScreen();
        return isSdmA40KitKatModel() ? specialCondition && RomUtil.isDoubleScreenEnabled() : specialCondition;
    }

    /**
     * Fixed at two; nothing here changes it.
     */
    public int getMaxRetries() {
        return maxRetries;
    }

    /**
     * Comes from the active config, so it changes after initialize or setPlayerType.
     */
    public boolean isSupportPitch() {
        return currentConfig.supportPitch;
    }

    /**
     * Any type outside these six, such as the keep-player or OG 3A types, gives false.
     */
    public boolean isStandardPlayer() {
        return currentConfig.playerType == PlayerType.IJK_PLAYER ||
                currentConfig.playerType == PlayerType.THUNDER_PLAYER ||
                currentConfig.playerType == PlayerType.MEDIA_PLAYER ||
                currentConfig.playerType == PlayerType.OG_A40_MEDIA_PLAYER ||
                currentConfig.playerType == PlayerType.OG_A40_THUNDER_PLAYER ||
                currentConfig.playerType == PlayerType.CAR_THUNDER_PLAYER;
    }

    /**
     * Requires both one of two build flags and one of two model names.
     */
    public boolean isKeepPlayerModel() {
        return (FeatureFlags.isOppoDevice() || FeatureFlags.isHdSupported()) &&
                ("HTD-Robot-003-test".equals(modelName) || "rk312x".equals(modelName));
    }

    public boolean isYmlA40Model() {
        return "yml_a40".equals(modelName);
    }

    public boolean isOgModel() {
        return "THUNDERSTONE_KTV_7100".equals(modelName) ||
                "og3aplus".equals(modelName) ||
                "SKYROCKER_KTV_OG3A_PLUS_8000".equals(modelName) ||
                "KTV_XY_8000".equals(modelName) ||
                "THUNDERSTONE_KTV_8000".equals(modelName) ||
                "og3a".equals(modelName) ||
                "ogx".equals(modelName) ||
                "og40".equals(modelName) ||
                "og40-a".equals(modelName) ||
                "og40-e".equals(modelName) ||
                "og40p".equals(modelName);
    }

    /**
     * True when the stored record flag is off or the model is in allowedDevices; startDeviceCheck
     * and isRecorderUnsupported read a true result as no recording. Example: flag on and model
     * SMART_TV gives true. Before initialize, allowedDevices is empty, so only the flag matters.
     */
    public boolean isDeviceAllowed() {
        return !FeatureFlags.scoreAllowed || allowedDevices.contains(modelName);
    }

    /**
     * Narrower than isStandardPlayer: only the three base types count. It is false on either car
     * model, for example Car Entertainment, whose low-end config is THUNDER_PLAYER.
     */
    public boolean isDefaultPlayer() {
        return (currentConfig.playerType == PlayerType.MEDIA_PLAYER ||
                currentConfig.playerType == PlayerType.THUNDER_PLAYER ||
                currentConfig.playerType == PlayerType.IJK_PLAYER) &&
                !isCarEntertainment();
    }

    public boolean isOg3aFamily() {
        return "og3aplus".equals(modelName) ||
                "SKYROCKER_KTV_OG3A_PLUS_8000".equals(modelName) ||
                "og3a".equals(modelName) ||
                "ogx".equals(modelName);
    }

    public boolean isLkRk3568Model() {
        return "lk_rk3568".equals(modelName);
    }

    public boolean isRecorderEnabled() {
        return recorderEnabled;
    }

    // Helper methods
    private void onTick(Long tick) {
        notifyReady();
    }

    /**
     * Null is ignored. The loop over values() only finds the matching constant, so in effect it is
     * a switch. MediaPlayer gets pitch on API 23 and up; the other two never get it. Any other
     * type leaves currentConfig unchanged.
     */
    private void applyPlayerType(PlayerType playerType) {
        if (playerType != null) {
            PlayerType[] values = PlayerType.values();
            for (PlayerType value : values) {
                if (value == playerType) {
                    switch (value) {
                        case IJK_PLAYER:
                            currentConfig = new PlayerConfig("", PlayerType.IJK_PLAYER, false, false);
                            break;
                        case THUNDER_PLAYER:
                            currentConfig = new PlayerConfig("", PlayerType.THUNDER_PLAYER, false, false);
                            break;
                        case MEDIA_PLAYER:
                            currentConfig = new PlayerConfig("", PlayerType.MEDIA_PLAYER, false, isSdkAtLeast23());
                            break;
                    }
                }
            }
        }
    }

    /** The double screen is mirrored through a screen projection (MediaProjectionView) on this board. */
    public static boolean needsScreenProjection() {
        // Static: reads the global double-screen flag and the raw model, not instance state.
        return FeatureFlags.songConfig.player.doubleScreen && isRk3288Model();
    }

    public static boolean isRk3288Model() {
        return Build.MODEL.equals("rk3288");
    }

    /**
     * Needs the default-player flag plus either magton or one of two prefixes.
     */
    public static boolean isSdmA40KitKatModel() {
        return FeatureFlags.isDefaultPlayer() && (
                TextUtils.equals(Build.MODEL, "magton") ||
                        Build.MODEL.startsWith("SDM_A40_4.4_") ||
                        Build.MODEL.startsWith("FS_A40_4.4_")
        );
    }

    /**
     * The bare SDM prefix already covers the longer prefixes, so the exclusions decide. Example:
     * SDM_A40_7.1_X with the default-player flag on starts with SDM, but it is an A40 Android 7
     * model, so this returns false.
     */
    public static boolean isSdm3128Model() {
        return FeatureFlags.isDefaultPlayer() &&
                (Build.MODEL.startsWith("SDM") ||
                        Build.MODEL.startsWith("SDM_3128_") ||
                        Build.MODEL.startsWith("FS_3128_"))
                && !isSdmA40KitKatModel() &&
                !isSdmA40Android7Model() &&
                !isSdmBsl3568Model() &&
                !isSdmH700Model();
    }

    /**
     * SDM_A527_ models count even when the default-player flag is off, unlike the other prefixes.
     */
    public static boolean isSdmA40Android7Model() {
        return (FeatureFlags.isDefaultPlayer() && (
                TextUtils.equals(Build.MODEL, "SDM_A40_M34") ||
                        Build.MODEL.startsWith("SDM_A40_7.1_") ||
                        Build.MODEL.startsWith("FS_A40_7.1_")
        )) || Build.MODEL.startsWith("SDM_A527_");
    }

    public static boolean isSdmA527Model() {
        return Build.MODEL.startsWith("SDM_A527_");
    }


    public static boolean isS18Model() {
        return FeatureFlags.isDefaultPlayer() && TextUtils.equals(Build.MODEL, "S18");
    }

    public static boolean isS100Model() {
        return FeatureFlags.isDefaultPlayer() && TextUtils.equals(Build.MODEL, "S100");
    }

    public static boolean isSdmBsl3568Model() {
        // Unlike its SDM siblings, this checks the playback flag, not the default-player flag.
        return FeatureFlags.isPlaybackAllowed() && TextUtils.equals(Build.MODEL, "SDM_BSL_3568");
    }

    public static boolean isSdmH700Model() {
        return FeatureFlags.isDefaultPlayer() && (
                Build.MODEL.startsWith("SDM_H700_") ||
                        Build.MODEL.startsWith("FS_H700_")
        );
    }

    public static boolean isSdkAboveKitKat() {
        // API 19 is KitKat, so this means Lollipop or later.
        return Build.VERSION.SDK_INT > 19;
    }

    public static boolean isNotX96Air() {
        return !Build.MODEL.equals("X96Air_P3");
    }

    public static boolean isTablePcModel() {
        return Build.MODEL.equals("TablePC") || Build.MODEL.equals("s10-mini");
    }

    public static boolean isOrigjoyS100Model() {
        return FeatureFlags.isSonyDevice() && Build.MODEL.equals("ORIGJOY_S100");
    }

    /**
     * Example: SOOCAR_3128_310 with the HD flag on is true here even though it fails
     * isSdm3128Model.
     */
    public static boolean isSdmOrSoocarModel() {
        return isSdm3128Model() || (FeatureFlags.isHdSupported() && "SOOCAR_3128_310".equals(Build.MODEL));
    }

    public static boolean isSoocar3128Model() {
        return FeatureFlags.isHdSupported() && "SOOCAR_3128_310".equals(Build.MODEL);
    }

    public static boolean isPhilipSdm28Model() {
        return "PHILIP_SDM_28_SONG".equals(Build.MODEL);
    }

    public static boolean isPhilipSdm28AltModel() {
        return "PHILIP_SDM_28_SONG".equals(Build.MODEL);
    }

    // Device configuration
    private void buildPlayerList() {
        // Used as the pitch value of many low-end entries, so those support pitch only on API 23
        // and up.
        boolean useMediaPlayer = isSdkAtLeast23();

        // The first two branches add entries only for two build flags and come before the common
        // list.
        if (FeatureFlags.isLowEndDevice()) {
            if (FeatureFlags.isOppoDevice()) {
                playerConfigs.add(new PlayerConfig("rk312x", PlayerType.THUNDER_PLAYER, false, false));
                playerConfigs.add(new PlayerConfig("rk3368", PlayerType.THUNDER_PLAYER, false, false));
            } else if (FeatureFlags.isHdSupported()) {
                playerConfigs.add(new PlayerConfig("rk312x", PlayerType.KEEP_PLAYER_THUNDER_PLAYER, false, false));
                playerConfigs.add(new PlayerConfig("rk3368", PlayerType.KEEP_PLAYER_THUNDER_PLAYER, false, false));
                playerConfigs.add(new PlayerConfig("HTD-Robot-003-test", PlayerType.KEEP_PLAYER_THUNDER_PLAYER, false, false));
                playerConfigs.add(new PlayerConfig("SOOCAR_3128_310", PlayerType.IJK_PLAYER, false, false));
            }

            // Arguments are model, player, isSpecial, supportPitch; the last two are in the
            // opposite order from the fields. Example: og40 is special with pitch, while Car
            // Entertainment is neither.
            playerConfigs.add(new PlayerConfig("QUAD-CORE T3 p3", PlayerType.SK_A40_PLAYER, true, useMediaPlayer));
            playerConfigs.add(new PlayerConfig("yml_rk3128", PlayerType.MEDIA_PLAYER, false, useMediaPlayer));
            playerConfigs.add(new PlayerConfig("yml_a40", PlayerType.YML_A40_PLAYER, true, useMediaPlayer));
            playerConfigs.add(new PlayerConfig("KTV_XY_8000", PlayerType.OG_3A_THUNDER_PLAYER, true, true));
            playerConfigs.add(new PlayerConfig("THUNDERSTONE_KTV_8000", PlayerType.OG_3A_THUNDER_PLAYER, true, true));
            playerConfigs.add(new PlayerConfig("THUNDERSTONE_KTV_7100", PlayerType.OG_A40_MEDIA_PLAYER, true, useMediaPlayer));
            playerConfigs.add(new PlayerConfig("og40", PlayerType.OG_A40_THUNDER_PLAYER, true, true));
            playerConfigs.add(new PlayerConfig("og40-a", PlayerType.OG_A40_THUNDER_PLAYER, true, true));
            playerConfigs.add(new PlayerConfig("og40-e", PlayerType.OG_A40_THUNDER_PLAYER, true, true));
            playerConfigs.add(new PlayerConfig("og40p", PlayerType.OG_A40_MEDIA_PLAYER, true, true));
            playerConfigs.add(new PlayerConfig("A40_MOVEBOX_P", PlayerType.OG_A40_THUNDER_PLAYER, true, useMediaPlayer));
            playerConfigs.add(new PlayerConfig("mix", PlayerType.OG_A40_MEDIA_PLAYER, true, useMediaPlayer));
            playerConfigs.add(new PlayerConfig("note", PlayerType.OG_A40_MEDIA_PLAYER, true, useMediaPlayer));
            playerConfigs.add(new PlayerConfig("note_plus", PlayerType.OG_A40_MEDIA_PLAYER, true, useMediaPlayer));
            playerConfigs.add(new PlayerConfig("og3aplus", PlayerType.OG_3A_THUNDER_PLAYER, true, true));
            playerConfigs.add(new PlayerConfig("SKYROCKER_KTV_OG3A_PLUS_8000", PlayerType.OG_3A_THUNDER_PLAYER, true, true));
            playerConfigs.add(new PlayerConfig("og3a", PlayerType.OG_3A_THUNDER_PLAYER, true, true));
            playerConfigs.add(new PlayerConfig("ogx", PlayerType.OG_3A_THUNDER_PLAYER, true, true));
            playerConfigs.add(new PlayerConfig("Car Entertainment", PlayerType.THUNDER_PLAYER, false, false));
            playerConfigs.add(new PlayerConfig("uis8581a2h10_Automotive", PlayerType.CAR_THUNDER_PLAYER, false, false));
            playerConfigs.add(new PlayerConfig("ORIGJOY_S100", PlayerType.IJK_PLAYER, false, false));
            playerConfigs.add(new PlayerConfig("S200_TW", PlayerType.IJK_PLAYER, false, false));

            // SK_3128 gets Thunder on builds RomUtil marks as old, and MediaPlayer otherwise.
            if (RomUtil.isOldBuild()) {
                playerConfigs.add(new PlayerConfig("SK_3128", PlayerType.THUNDER_PLAYER, false, false));
            } else {
                playerConfigs.add(new PlayerConfig("SK_3128", PlayerType.MEDIA_PLAYER, false, useMediaPlayer));
            }

            playerConfigs.add(new PlayerConfig("rk3288", PlayerType.IJK_PLAYER, true, false));
            playerConfigs.add(new PlayerConfig("msm8953 for arm64", PlayerType.IJK_PLAYER, false, false));
            playerConfigs.add(new PlayerConfig("X96Air_P3", PlayerType.THUNDER_PLAYER, false, false));
            playerConfigs.add(new PlayerConfig("magton", PlayerType.SDM_A40_VLC_PLAYER, true, true));
            playerConfigs.add(new PlayerConfig("SDM_A40_M34", PlayerType.SDM_A40_PLAYER, true, true));
            playerConfigs.add(new PlayerConfig("SDM_BSL_3568", PlayerType.RK_3568_MEDIA_PLAYER, true, true));
        } else {
            // Builds that are not low-end know only three models, each special without pitch.
            playerConfigs.add(new PlayerConfig("KTV_XY_8000", PlayerType.HISI_PLAYER, true, false));
            playerConfigs.add(new PlayerConfig("THUNDERSTONE_KTV_8000", PlayerType.HISI_PLAYER, true, false));
            playerConfigs.add(new PlayerConfig("og3a", PlayerType.THUNDER_PLAYER, true, false));
        }
    }

    public static boolean isSupportedModel() {
        return SUPPORTED_MODELS.contains(Build.MODEL);
    }

    private void initModelName() {
        modelName = Build.MODEL;
        // Guards against a null model so later equals and switch calls cannot throw.
        if (modelName == null) {
            modelName = "";
        }

        // With help enabled, the platform string replaces the model name: 64 gives yml_rk3128, 1
        // gives yml_a40, and anything else keeps Build.MODEL.
        if (FeatureFlags.isHelpEnabled()) {
            String version = RomUtil.getLycooPlatform();
            if ("64".equals(version)) {
                modelName = "yml_rk3128";
            } else if ("1".equals(version)) {
                modelName = "yml_a40";
            }
        }

        // Reads the raw Build.MODEL, so the platform override above has no effect here, while
        // flagB below uses the overridden name. SDM_BSL_3568 stays false even on API 26 and up.
        AppConfig.flagH = (Build.VERSION.SDK_INT >= 26 ||
                Build.MODEL.equals("SK_3128") ||
                Build.MODEL.equals("rk3288") ||
                Build.MODEL.equals("QUAD-CORE T3 p3") ||
                Build.MODEL.equals("note") ||
                Build.MODEL.equals("og40") ||
                Build.MODEL.equals("og40-a") ||
                Build.MODEL.equals("og40-e") ||
                Build.MODEL.equals("og40p") ||
                Build.MODEL.equals("A40_MOVEBOX_P") ||
                Build.MODEL.equals("mix") ||
                Build.MODEL.equals("note_plus") ||
                Build.MODEL.equals("og3aplus") ||
                Build.MODEL.equals("SKYROCKER_KTV_OG3A_PLUS_8000") ||
                Build.MODEL.equals("ogx") ||
                Build.MODEL.equals("og3a") ||
                Build.MODEL.equals("lk_rk3568"))
                && !("SDM_BSL_3568".equals(Build.MODEL));
        AppConfig.flagB = modelName.equals("magton");
    }

    private void startDeviceCheck() {
        // These three models count as allowed whatever the stored flag says.
        allowedDevices.add("Car Entertainment");
        allowedDevices.add("MiTV-ANSP0");
        allowedDevices.add("SMART_TV");

        // Seeds the global flag from storage; setReady later overwrites both.
        FeatureFlags.scoreAllowed = database.isEnableDeviceRecord();

        // When allowed, nothing more happens here and a listener waits for setReady. Otherwise any
        // earlier timer is cancelled, and a new one fires once after two minutes on the io
        // scheduler, delivering to onTick on the main thread.
        if (isDeviceAllowed()) {
            Logger2.log("DeviceChooser recorder 设备不支持录音");
        } else {
            stopRefreshTimer();
            refreshDisposable = Observable.timer(2L, TimeUnit.MINUTES)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onTick);
        }
    }

    private void stopRefreshTimer() {
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
    }

    /**
     * Clears the listener after calling it, so the timer and setReady together never notify it
     * twice.
     */
    private void notifyReady() {
        if (readyListener != null) {
            readyListener.onReady();
            readyListener = null;
        }
    }

    private void checkRk312xRecorder() {
        // Only rk312x on low-end builds loses the recorder; the flag is never set back.
        if (FeatureFlags.isLowEndDevice()) {
            if ("rk312x".equals(modelName)) {
                recorderEnabled = false;
            }
        }
    }

    /**
     * Later steps override earlier ones: the configured default name, then the model checks in
     * order, then a table match, then a stored user choice. Example: SDM_A40_M34 with the
     * default-player flag on passes isSdmA40Android7Model and also matches the low-end table, so
     * it ends as SDM_A40_PLAYER either way. An unknown default name leaves the placeholder.
     */
    private void resolveCurrentPlayer() {
        switch (FeatureFlags.songConfig.player.defaultPlayerType) {
            case "MediaPlayer":
                currentConfig = new PlayerConfig("", PlayerType.MEDIA_PLAYER, false, isSdkAtLeast23());
                break;
            case "ThunderPlayer":
                currentConfig = new PlayerConfig("", PlayerType.THUNDER_PLAYER, false, false);
                break;
            case "IjkPlayer":
                currentConfig = new PlayerConfig("", PlayerType.IJK_PLAYER, false, false);
                break;
        }

        if (isSdm3128Model()) {
            currentConfig = new PlayerConfig("", PlayerType.KEEP_PLAYER_IJK_PLAYER, false, false);
        }

        if (isSdmA40Android7Model()) {
            currentConfig = new PlayerConfig("", PlayerType.SDM_A40_PLAYER, true, true);
        }

        if (isSdmA40KitKatModel()) {
            currentConfig = new PlayerConfig("", PlayerType.SDM_A40_VLC_PLAYER, true, true);
        }

        if (isSdmH700Model()) {
            currentConfig = new PlayerConfig("", PlayerType.IJK_PLAYER, false, false);
        }

        if (isZxChip()) {
            // For these chips, the special flag comes from Display2Config.initLeftPlayer().
            currentConfig = new PlayerConfig("", PlayerType.ZX_A40_PLAYER, Display2Config.initLeftPlayer(), isSdkAtLeast23());
        }

        // A table entry replaces every choice above, including the chip and SDM ones.
        for (PlayerConfig config : playerConfigs) {
            if (TextUtils.equals(config.modelName, modelName)) {
                currentConfig = config;
                break;
            }
        }

        // Stored fixes: Thunder is swapped for IJK on KitKat or older, and IJK for Thunder on
        // X96Air_P3. The store is read again afterwards rather than reusing state, and only the
        // three base types change currentConfig.
        if (FeatureFlags.songConfig.player.changePlayerType) {
            PlayerType state = database.getPlayerType();
            if (state == PlayerType.THUNDER_PLAYER && !isSdkAboveKitKat()) {
                database.setPlayerType(PlayerType.IJK_PLAYER.getName());
            }

            if (state == PlayerType.IJK_PLAYER && modelName.equals("X96Air_P3")) {
                database.setPlayerType(PlayerType.THUNDER_PLAYER.getName());
            }

            applyPlayerType(database.getPlayerType());
        }
    }

    private void applyRk3128CodecKey() {
        // Must run after resolveCurrentPlayer. Any non-IJK player leaves codecFlag and forceFlag
        // at their current values.
        if (currentConfig.playerType != PlayerType.IJK_PLAYER) {
            return;
        }

        // Other model names also leave the globals untouched.
        switch (modelName) {
            case "rk312x":
                codecFlag = 842094169;
                forceFlag = true;
                break;
            case "rk3368":
                codecFlag = 909203026;
                forceFlag = false;
                break;
        }
    }

    private boolean isSdkAtLeast23() {
        return Build.VERSION.SDK_INT >= 23;
    }

    private boolean isZxChip() {
        // All of these need the recording flag. ZX_CV counts only on A40 devices, and any name
        // with the ZX_A40_ prefix counts.
        return FeatureFlags.isRecordingAllowed() && (
                modelName.equals("ZX_HS") ||
                        modelName.equals("ZX_MH") ||
                        modelName.equals("ZX_AU") ||
                        (modelName.equals("ZX_CV") && FeatureFlags.isA40Device()) ||
                        modelName.startsWith("ZX_A40_")
        );
    }

    private boolean isCarEntertainment() {
        return TextUtils.equals(modelName, "Car Entertainment") ||
                TextUtils.equals(modelName, "uis8581a2h10_Automotive");
    }

    public static boolean isS200Tw() {
        return FeatureFlags.isSonyDevice() && Build.MODEL.equals("S200_TW");
    }

    /**
     * Immutable entry; an empty modelName marks configs built in code rather than taken from the
     * table.
     */
    private static class PlayerConfig {
        private final String modelName;
        private final PlayerType playerType;
        private final boolean supportPitch;
        private final boolean isSpecial;

        public PlayerConfig(String modelName, PlayerType playerType, boolean isSpecial, boolean supportPitch) {
            this.modelName = modelName;
            this.playerType = playerType;
            this.supportPitch = supportPitch;
            this.isSpecial = isSpecial;
        }
    }

    /**
     * Example: KTV_XY_8000 gives 1 on both builds (OG 3A Thunder or HISI), og40 on a low-end build
     * gives 2, and an IJK player gives 0.
     */
    public int getPlayerCategory() {
        if (currentConfig.playerType == PlayerType.HISI_PLAYER ||
                currentConfig.playerType == PlayerType.OG_3A_THUNDER_PLAYER) {
            return 1;
        } else if (currentConfig.playerType == PlayerType.OG_A40_THUNDER_PLAYER) {
            return 2;
        }
        return 0;
    }

    public boolean isUisAutomotiveModel() {
        return Build.MODEL.equals("uis8581a2h10_Automotive");
    }

    /**
     * Four Thunder variants; CAR_THUNDER_PLAYER is not among them.
     */
    public boolean isThunderFamily() {
        return currentConfig.playerType == PlayerType.THUNDER_PLAYER ||
                currentConfig.playerType == PlayerType.KEEP_PLAYER_THUNDER_PLAYER ||
                currentConfig.playerType == PlayerType.OG_A40_THUNDER_PLAYER ||
                currentConfig.playerType == PlayerType.OG_3A_THUNDER_PLAYER;
    }

    public boolean isOgA40MediaPlayer() {
        return currentConfig.playerType == PlayerType.OG_A40_MEDIA_PLAYER;
    }

    /** Whether a partly downloaded file can be played while its download goes on: flagH models. */
    public static boolean isPartialPlaySupported() {
        return AppConfig.flagH;
    }

    /**
     * Same result as isKeepPlayerModel.
     */
    public boolean isPlayerFlag() {
        return isKeepPlayerModel();
    }

    /** Thunder players take longer to switch original and accompaniment. */
    public boolean needsLongSwitchDelay() {
        return isThunderFamily();
    }

    /** The double-screen mode given at launch (or kept from the last one) switches the feature. */
    public void setDoubleScreen(boolean doubleScreen) {
        // Changes only the shared config flag read by needsScreenProjection; canSupportPitch reads
        // the stored setting instead.
        FeatureFlags.songConfig.player.doubleScreen = doubleScreen;
    }

    /** The video shows, in its window (mini) or full screen; PlayerManager2 keeps this. */
    private static boolean playerShowing;
    private static boolean fullPlayerShowing;

    /**
     * Package-private. Full screen is recorded only while the player shows, so hiding clears both
     * flags. Example: (true, true) makes mini false and full true.
     */
    static void setPlayerShowing(boolean showing, boolean fullScreen) {
        playerShowing = showing;
        fullPlayerShowing = showing && fullScreen;
    }

    public static boolean isMiniPlayerShowing() {
        return playerShowing && !fullPlayerShowing;
    }

    public static boolean isFullPlayerShowing() {
        return fullPlayerShowing;
    }

    /** Recorder readiness: the listener runs once the device check has decided (see setReady). */
    public void onRecordReady(ReadyListener listener) {
        // Same as setReadyListener: runs at once if setReady already ran.
        setReadyListener(listener);
    }

    /** No recorder where the device check says so (see startDeviceCheck) or on rk312x. */
    public boolean isRecorderUnsupported() {
        return isDeviceAllowed() || !recorderEnabled;
    }

    /** Recording at 48 kHz needs an Android newer than KitKat. */
    public static boolean isHighSampleRateSupported() {
        return isSdkAboveKitKat();
    }

    /** The room timer counts only in room mode, where rooms open and close. */
    public boolean isRoomTimerOn() {
        return FeatureFlags.isRoomMode();
    }

    /** Seconds before the song library preloads: low-end devices let the start finish first. */
    public int getPreloadDelay() {
        return FeatureFlags.isLowEndDevice() ? 30 : 5;
    }
}
