/*
 * Holds the process-wide switches, timeouts and list sizes of this build as static state that the
 * rest of the app reads. Most device checks return fixed values, so the checks built from them
 * collapse: isS905 is true, which makes isLowEndDevice true, while isLowPowerDevice,
 * isExperimentalModeOn and isNewLayoutEnabled come out false. Some switches are public fields or
 * setters that change at run time, such as the debug, legacy and trial modes, the score, broadcast
 * and comment toggles and the AI mode. The feature checks combine these switches with the per-song
 * switches in songConfig each time they are called. The nested ListSizes classes fix their page
 * shapes once, in static initializers that read isLowEndDevice and isReleaseBuild.
 */
package com.belbevio.muse.desktop;

import android.os.Build;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.configuration.Configuration;

public class FeatureFlags {


    public interface Timeouts {
        interface TimeoutDefaults {
            /**
             * Calling a method keeps this from being a compile-time constant, so it is computed
             * when TimeoutDefaults is first used. isSonyDevice is false, which gives 60 * 1000 =
             * 60000 ms; the other branch would give 15000 ms.
             */
            int timeoutMs = (isSonyDevice() ? 15 : 60) * 1000;

        }
    }

    public static long startTimestamp = 0;

    /** Read by the upgrade check when it builds its request (which app type it names). */
    public static boolean enabled = false;

    public static class OptionFlags {
        public static boolean flag = false;
    }


    /**
     * Starts false, so isReleaseBuild is true until setDebugFlag(true) is called;
     * isChorusSupported follows this flag as well.
     */
    private static boolean debugFlag = false;

    /**
     * The ListSizes classes read isReleaseBuild only when each one initializes, so this only
     * affects classes not yet used. ListSizesSmall is already fixed while FeatureFlags itself
     * initializes, because building listSizes reads it.
     */
    public static void setDebugFlag(boolean v) {
        debugFlag = v;
    }

    public static boolean isDebugFlag() {
        return debugFlag;
    }

    private static boolean legacyMode = false;

    public static void setLegacyMode(boolean v) {
        legacyMode = v;
    }

    /**
     * Both this and legacyMode start false, and isLegacyOrTrialMode is true when either is set.
     */
    private static boolean trialMode = false;

    public static boolean isReleaseBuild() {
        return !debugFlag;
    }

    public static boolean isTrialMode() {
        return trialMode;
    }

    public static void setTrialMode(boolean val) {
        trialMode = val;
    }

    public static boolean isLegacyMode() {
        return legacyMode;
    }

    public static boolean isLegacyOrTrialMode() {
        return legacyMode || trialMode;
    }

    /**
     * Always false here because isInternalBuild returns false, so isNewLayoutEnabled depends only
     * on isOnePlusDevice, which is also false.
     */
    public static boolean isExperimentalModeOn() {
        return isInternalBuild();
    }

    /**
     * True on this build because isS905 returns true, so every ListSizes choice takes its low-end
     * branch.
     */
    public static boolean isLowEndDevice () {
        return isS905() || isXiaomiDevice();
    }

    public static boolean isS905() {
        return true;
    }

    public static boolean isQcs() {
        return false;
    }

    public static boolean isXiaomiDevice() {
        return false;
    }

    public static boolean isOppoDevice() {
        return false;
    }

    public static boolean isHdSupported() {
        return false;
    }

    public static boolean isVivoDevice() {
        return false;
    }

    public static boolean isMeizuDevice() {
        return false;
    }

    public static boolean isSamsungDevice() {
        return false;
    }

    public static boolean isLenovoDevice() {
        return false;
    }

    public static boolean isSmallScreen () {
        return false;
    }

    public static boolean isSonyDevice() {
        return false;
    }

    public static boolean isOnePlusDevice() {
        return false;
    }

    public static boolean isHonorDevice() {
        return false;
    }

    public static boolean isHuaweiDevice() {
        return false;
    }

    public static boolean isRealmeDevice() {
        return false;
    }

    public static boolean isEmulator () {
        return false;
    }

    /**
     * isEmulator is false, so the && stops there, Build.MODEL is never read, and the result is
     * false.
     */
    public static boolean isOg40pDevice() {
        return isEmulator() && "og40p".equals(Build.MODEL);
    }

    public static boolean isMotoDevice() {
        return false;
    }

    private static boolean isInternalBuild() {
        return false;
    }

    public static boolean isLowPowerDevice() {
        return isLenovoDevice() || isHonorDevice() || isSonyDevice() || isRealmeDevice() || isOnePlusDevice() || isMotoDevice();
    }

    public static boolean isOldPlayerDevice() {
        return isOnePlusDevice() || isHonorDevice() || isOg40pDevice();
    }

    /**
     * All device checks are false here, so this simply follows the debug flag.
     */
    public static boolean isChorusSupported() {
        return isOnePlusDevice() || isDebugFlag();
    }

    public static boolean isLegacyManifest() {
        return true;
    }

    /**
     * isEmulator is false, so the answer comes from PlayerManager.isS200Tw, the same check that
     * isStreamingEnabled returns.
     */
    public static boolean isAlwaysOnline() {
        return isEmulator() || PlayerManager.isS200Tw();
    }

    public static boolean isNewLayoutEnabled() {
        return isExperimentalModeOn() || isOnePlusDevice();
    }

    public static boolean isStreamingEnabled() {
        return PlayerManager.isS200Tw();
    }

    public static boolean isDefaultEnabled() {
        return true;
    }

    public static boolean isAutoPlayEnabled() {
        return false;
    }

    public static boolean isOnlineFeatureEnabled() {
        return false;
    }

    /**
     * isDefaultEnabled returns true, so this is true whatever isAutoPlayEnabled says.
     */
    public static boolean isPlaybackAllowed() {
        return isDefaultEnabled() || isAutoPlayEnabled();
    }

    /**
     * isSmallScreen and isLowPowerDevice are both false, so this is 20. It is computed once while
     * FeatureFlags initializes.
     */
    public static int defaultCount = isSmallScreen() ? 5 : isLowPowerDevice() ? 180 : 20;

    /**
     * Needs the song config's record switch and isScoreFeatureReady. Outside an emulator the
     * second is song.score && ScoreFlags.scoreEnabled, so turning off either score switch also
     * turns off recording.
     */
    public static boolean isRecordingAllowed() {
        return songConfig.song.record && ScoreFlags.isScoreFeatureReady();
    }

    public static Configuration defaultConfig = new Configuration();
    /**
     * Read at call time by the score, recording, AI, broadcast and comment checks, so replacing
     * this object or changing its switches changes their answers at once.
     */
    public static Configuration songConfig = new Configuration();


    /** Version of the user agreement this build shows; stored once the user agrees. */
    public static int agreementVersion = 1;

    /** Box (external mixer) control: whether volume goes to the box rather than the player. */
    public static class Box {
        public static boolean defaultEnabled = false;
    }

    public static class ScoreFlags {
        public static boolean scoreEnabled = true;
        public static boolean defaultScore = true;
        public static boolean scoreUnlocked = false;

        /**
         * On an emulator the config switch also needs scoreUnlocked and the outer scoreAllowed.
         * Elsewhere, as on this build where isEmulator is false, only songConfig.song.score
         * decides.
         */
        public static boolean isScoreAvailable() {
            if (isEmulator()) {
                return songConfig.song.score && scoreUnlocked && scoreAllowed;
            }
            return songConfig.song.score;
        }

        /**
         * Both branches require scoreEnabled; the emulator branch adds the unlocked and allowed
         * checks through isScoreAvailable.
         */
        public static boolean isScoreFeatureReady() {
            if (isEmulator()) {
                return isScoreAvailable() && scoreEnabled;
            }
            return songConfig.song.score && scoreEnabled;
        }
    }

    /**
     * Each nested class fixes primary and secondary on its first use and sets total to their
     * product. On this build isLowEndDevice is true, so with the debug flag off the totals are:
     * Small 6, Medium 7, Wide 3 x 4 = 12, Compact 5 x 2 = 10, Grid 3 x 3 = 9, Alt 2 x 4 = 8, Large
     * 1 x 4 = 4, Tall, Narrow and Roomy 5 x 2 = 10, Dense 7 x 1 = 7, Tiny 4 x 2 = 8.
     */
    public static class ListSizes {
        public static int listPadding = 4;

        public static class ListSizesSmall {
            public static int primary = (isLowEndDevice() || isReleaseBuild()) ? 6 : 10;
            public static int secondary = 1;
            /**
             * Static fields initialize in textual order, so total must come after primary and
             * secondary; otherwise it would multiply fields that are still 0.
             */
            public static int total = primary * secondary;
        }

        public static class ListSizesMedium {
            public static int primary = isLowEndDevice() ? 7 : (isReleaseBuild() ? 6 : 10);
            public static int secondary = 1;
            public static int total = primary * secondary;
        }

        public static class ListSizesWide {
            public static int primary = isLowEndDevice() ? 3 : (isReleaseBuild() ? 2 : 4);
            public static int secondary = isLowEndDevice() ? 4 : (isReleaseBuild() ? 7 : 4);
            public static int total = primary * secondary;
        }

        public static class ListSizesCompact {
            public static int primary = isReleaseBuild() ? 5 : 7;
            public static int secondary = 2;
            public static int total = primary * secondary;
        }

        public static class ListSizesGrid {
            /**
             * If debugFlag is true when this class initializes, the low-end branches give 2 x 4 =
             * 8 instead of 3 x 3 = 9.
             */
            public static int primary = isLowEndDevice() ?
                    (isReleaseBuild() ? 3 : 2) :
                    (isReleaseBuild() ? 4 : 2);

            public static int secondary = isLowEndDevice() ?
                    (isReleaseBuild() ? 3 : 4) :
                    (isReleaseBuild() ? 1 : 4);

            public static int total = primary * secondary;
        }

        public static class ListSizesAlt {
            public static int primary = isReleaseBuild() ? 2 : 3;
            public static int secondary = isLowEndDevice() ? 4 : (isReleaseBuild() ? 5 : 4);
            public static int total = primary * secondary;
        }

        public static class ListSizesLarge {
            public static int primary = 1;
            public static int secondary = isLowEndDevice() ? 4 : (isReleaseBuild() ? 6 : 5);
            public static int total = primary * secondary;
        }

        public static class ListSizesTall {
            public static int primary = isReleaseBuild() ? 5 : 6;
            public static int secondary = 2;
            public static int total = primary * secondary;
        }

        public static class ListSizesNarrow {
            public static int primary = isReleaseBuild() ? 5 : 6;
            public static int secondary = 2;
            public static int total = primary * secondary;
        }

        public static class ListSizesDense {
            public static int primary = isLowEndDevice() ? 7 : (isReleaseBuild() ? 5 : 6);
            /**
             * Both outer branches are the same, so only isReleaseBuild matters here: 1 in a
             * release build, 2 in a debug build.
             */
            public static int secondary = isLowEndDevice() ? (isReleaseBuild() ? 1 : 2) : (isReleaseBuild() ? 1 : 2);
            public static int total = primary * secondary;
        }

        public static class ListSizesRoomy {
            public static int primary = isReleaseBuild() ? 5 : 6;
            public static int secondary = 2;
            public static int total = primary * secondary;
        }

        public static class ListSizesTiny {
            public static int primary = isLowEndDevice() ? 4 : (isReleaseBuild() ? 3 : 5);
            public static int secondary = 2;
            public static int total = primary * secondary;
        }
    }

    public static class ToggleFlags {
        public static boolean enabled = false;
        public static boolean defaultEnabled = true;
    }

    public static class AiSelector {
        public static String aiProvider = "";

        public static boolean isMiAiSelected() {
            // aiMode: 0=follow provider name or config, 1=mi AI, 2=iFly
            if (aiMode == 0) {
                // TextUtils.isEmpty also treats null as empty, so a null provider falls back to
                // the config. With no provider name, each selector reads its own config switch, so
                // both can be true at once.
                return TextUtils.isEmpty(aiProvider)
                        ? songConfig.ai.miAi
                        : "mi".equalsIgnoreCase(aiProvider);
            }
            // Outside mode 0 this is true only for mode 1, so mode 2 or any unknown value gives
            // false.
            return aiMode == 1;
        }

        public static int aiMode = 0;

        public static boolean isIFlyAiSelected() {
            boolean val = false;
            // aiMode: 0=default, 2=iFly force
            if (aiMode == 0) {
                // A provider name matches only as a whole name, ignoring case. For example,
                // "XF_MI" makes this true while isMiAiSelected stays false, because "mi" must
                // equal the entire name.
                val = (TextUtils.isEmpty(aiProvider)
                        ?
                        songConfig.ai.iFly
                        : "xf".equalsIgnoreCase(aiProvider) || "xf_mi".equalsIgnoreCase(aiProvider));
            } else {
                // Any mode other than 0 and 2 gives false.
                val = aiMode == 2;
            }
            return val;
        }
    }

    public static class SourceHolder {
        public static String sourceName = "";
    }


    /**
     * ScoreFlags.isScoreAvailable requires this only on its emulator branch.
     */
    public static boolean scoreAllowed = true;

    public static int channelCode = 0X65;
    public static int serverPort = 0XBE76;

    public static class BroadcastFlags {
        public static boolean visible = true;
        public static boolean broadcastEnabled = false;
        public static int maxItems = 0x50;

        public static boolean isBroadcastActive() {
            // broadcastEnabled starts false, so this stays false until that field is set, whatever
            // the per-song switch says.
            return songConfig.song.tableBroadcast && broadcastEnabled;
        }
    }

    /** Table broadcast as the order path asks it: the config switch and the stored setting. */
    public static final TableBroadcast tableBroadcast = new TableBroadcast();

    /**
     * Wraps the static check in an object that callers can hold; each isEnabled call reads both
     * switches again.
     */
    public static class TableBroadcast {
        public boolean isEnabled() {
            return BroadcastFlags.isBroadcastActive();
        }
    }

    /** The list sizes the tradition home works out from its screen height. */
    public static final ScreenListSizes listSizes = new ScreenListSizes();

    public static class ScreenListSizes {
        public final PageSize.Size slim = new PageSize.Size();

        /**
         * Runs while FeatureFlags initializes and reads ListSizesSmall.primary, which is 6 here.
         * Secondary is forced to 1 and total copies primary, so slim is 6 x 1 = 6.
         */
        ScreenListSizes() {
            slim.primary = ListSizes.ListSizesSmall.primary;
            slim.secondary = 1;
            slim.total = slim.primary;
        }
    }

    /** How many items the preloader fetches for each list: one page of it, times pageable pages. */
    public static class GridSize {
        public static int pageable = 1;
        /**
         * Each Grid copies a ListSizes total once, when GridSize initializes, and this also
         * initializes those ListSizes classes. On a release low-end start that gives alt 8, tall
         * 10, tiny 8, large 4, wide 12, grid 9 and dense 7. Later changes to pageable or to the
         * debug flag leave these sizes unchanged.
         */
        public static final Grid alt = new Grid(ListSizes.ListSizesAlt.total), tall = new Grid(ListSizes.ListSizesTall.total),
                tiny = new Grid(ListSizes.ListSizesTiny.total), large = new Grid(ListSizes.ListSizesLarge.total),
                wide = new Grid(ListSizes.ListSizesWide.total), grid = new Grid(ListSizes.ListSizesGrid.total),
                dense = new Grid(ListSizes.ListSizesDense.total);

        public static class Grid {
            public final int size;

            Grid(int size) {
                this.size = size;
            }
        }
    }

    public static class CommentFlags {
        public static boolean enabled = true;

        public static boolean isCommentAvailable() {
            // Needs both the per-song comment switch and enabled, which starts true.
            return songConfig.song.comment && enabled;
        }
    }

    // Further switches of this build (an S905 box of the mainland edition): the device kinds below
    // are not this device, the optional parts below are off.
    public static boolean isNubiaDevice() {
        return false;
    }

    public static boolean isMenuKeyDevice() {
        return false;
    }

    public static boolean isCommonKeyDevice() {
        return false;
    }

    public static boolean isSystemVolumeDevice() {
        return false;
    }

    public static boolean hasNoVolumeControl() {
        return false;
    }

    public static boolean isBoxCtrl() {
        return false;
    }

    public static boolean isRoomMode() {
        return false;
    }

    public static boolean supportsRoomControl() {
        return false;
    }

    public static boolean isTaiwanEdition() {
        return false;
    }

    /** The UI language is traditional Chinese. */
    public static boolean isTraditionalChinese() {
        return AppConfig.getLanguageId() == 2;
    }

    public static boolean isDefaultPlayer() {
        return false;
    }

    public static boolean isLowPerformance() {
        return false;
    }

    public static boolean isLargeScreen() {
        return false;
    }

    public static boolean isCompactScreen() {
        return false;
    }

    public static boolean isCompactCtrl() {
        return false;
    }

    public static boolean isStretchCtrlLayout() {
        return false;
    }

    public static boolean isWideLogoMargin() {
        return false;
    }

    public static boolean isLogoHidden() {
        return false;
    }

    /** The with-db build: it ships the song catalogue (assets/default_db) and releases it on first start. */
    public static boolean isHelpEnabled() {
        return true;
    }

    public static boolean isFloatButtonDisabled() {
        return false;
    }

    public static boolean isMixerDisabled() {
        return false;
    }

    public static boolean isInitMixerSyncDisabled() {
        return false;
    }

    public static boolean isAiLightSupported() {
        return false;
    }

    public static boolean isAutoDiscoDisabled() {
        return false;
    }

    public static boolean isCloudEnabled() {
        return false;
    }

    public static boolean isOldApkCheckEnabled() {
        return false;
    }

    public static boolean isPlayFirstSongEnabled() {
        return false;
    }

    public static boolean isRecordUploadEnabled() {
        return false;
    }

    public static boolean isRestricted() {
        return false;
    }

    public static boolean isRestrictedMode() {
        return false;
    }

    public static boolean waitForRecorder() {
        return false;
    }

    public static boolean isSocketDevice() {
        return false;
    }

    public static boolean isEffectBoard() {
        return false;
    }

    public static boolean isA40Device() {
        return false;
    }

    public static boolean needRestartPlayer() {
        return false;
    }

    /** The box drives a TV by remote control; its screen is no touch screen. */
    public static boolean isTvMode() {
        return true;
    }

    public static boolean isTouchScreen() {
        return false;
    }

    /** The app runs on the box's main (first) screen. */
    public static boolean isMainScreen() {
        return true;
    }

    /** Whether the socket device (on socket devices) is connected. */
    public static class SocketState {
        public static boolean connected = false;
    }

    /** The play count that the play-count prompt raises the stored count to. */
    public static int maxPlayCount = 0;

    /** The floating control button over other apps (MainActivity sets it from the store). */
    public static class FloatCtrl {
        public static boolean enabled = false;
    }

    public static boolean preferNewApi = false;

    /**
     * List page sizes that the main screen works out from the screen height: primary rows by
     * secondary columns, total items per page.
     */
    public static class PageSize {
        /**
         * These are shared mutable instances whose three fields start at 0, and readers see
         * whatever was last written into them.
         */
        public static final Size songList = new Size(), tabSongList = new Size(), rankSongList = new Size(),
                singerList = new Size(), searchSongList = new Size(), favSongList = new Size(), singerGrid = new Size(),
                playlistGrid = new Size(), recordList = new Size(), categoryList = new Size(), albumGrid = new Size();

        public static class Size {
            public int primary, secondary, total;
        }
    }
}
