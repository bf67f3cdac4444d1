/*
 * Holds the app's shared settings as public static fields that any code can read and assign
 * directly, with no accessors or locking: style beans, language, storage directories, server
 * addresses and many device and feature booleans. Values start at the defaults declared here and
 * change only when other code assigns them. The few methods derive values from the language and
 * splitLocale fields or combine flags, so their results follow whatever those fields hold at the
 * moment of the call.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.common.bean.GlobalColorStyleBean;
import com.belbevio.muse.common.bean.GlobalStyleBean;

public class AppConfig {
    public static boolean flagA = false;

    public static String stringA, stringB;
    public static boolean displayFlagA, displayFlagB;

    /**
     * Both style beans are created when the class loads, so they are non-null until some code
     * assigns over them.
     */
    public static GlobalStyleBean styleBean = new GlobalStyleBean();
    public static GlobalColorStyleBean colorStyleBean = new GlobalColorStyleBean();

    /**
     * Each declarator takes its own initializer: flagC starts true, flagD false, and flagB has
     * none, so it gets the default false.
     */
    public static boolean flagB, flagC = true, flagD = false;
    public static int defaultValue = 0b1111;
    public static String language = "cn";
    public static boolean splitLocale = false;
    public static boolean flagE = false;
    /**
     * Float division gives about 1.778; the f suffix matters, since the int expression 16 / 9
     * would yield 1.
     */
    public static float aspectRatio = 16f / 9;
    public static boolean flagF = true, flagG = false, flagH = false;

    public static String stringC = "", stringD = "", stringE = "", stringF = "";

    public static boolean flagI = false;
    public static boolean flagJ = false;
    public static boolean flagK = false;
    public static boolean proFlagA, proFlagB;
    public static boolean flagL = false;
    public static String stringG = "";
    public static boolean flagM = false, flagN = false, flagO = false;
    public static int countA = 0;
    public static boolean flagP = false;
    public static boolean flagQ = false;
    public static boolean flagR = false;
    public static int countB = 0;
    public static boolean flagS = false;
    public static boolean flagT = false;

    /** Base address of the image and material CDN (the sys config's cdn_path); paths are appended to it. */
    public static String cdnUrl = "";
    /** The server address the app trusts for TLS host checks. */
    public static String serverUrl = "";
    public static String region = "cn";
    public static String deviceInfo = "", macAddress = "";
    public static String imagesDir = "", singerImageDir = "", playlistImageDir = "";
    public static String localImageDir = "", backupImageDir = "", singerImageFallbackDir = "";
    public static String currentPageStyle = "";
    public static String skinName = "", skinType = "";
    public static int emulatorMode, portraitMode;

    // Device and store state, set during start-up (MainActivity.initConfiguration and the launch).
    public static boolean isSystemApp, isThunderDevice, isUisAutomotive, isLowEndSmallScreen, isTv, isML;
    public static boolean useNas, useLan, isLanServer, nasMode, lanMode, localRoomService, forceLocalServer;
    public static boolean showBattery, supportLt, storeSupportLt, supportQuickRotate, showQuickRotate, quickRotation;
    public static boolean userMvEnabled, showUserMv, isHdSupported, landscapeMode, defaultDisplayFlag;
    public static boolean networkConnected, serverReachable, keyInputDetected, dialogShowing, soundCtrlOpened;
    public static boolean isAutoFullscreenPaused, exitAfterStart, silentInstall, needHookWebView, opReportEnabled;

    // Feature switches of the build.
    public static boolean micEnabled, micEffectEnabled, mixerVolumeMode, tinyAlsaEnabled, forceSystemVolumeCtrl;
    public static boolean remoteAudioEnabled, onlineRecognition, supportAtmosphere, checkRoomTimestamp;
    public static boolean lightweightMode, disableAnimation, disableVideoScale, embeddedVideoLayout, useSlaveSurfaceView;
    public static boolean useMmcCidMac, useTsMacOrder, keepSearchType, deviceSettingsVisible, showVolumeStatus;
    public static boolean showRotationButton, checkRotation, aspectRatioFlag, skipConnectTip, skipDoubleScreenLayout;

    // Focus handling of the remote control.
    public static boolean REQUEST_INITIAL_FOCUS, autoFocusEnabled, autoFocusSongList, ctrlFocusFirst, focusMode;
    public static boolean focusNavigation, focusOnShow, isFocusDelayEnabled, keyFocusEnabled, keyNavigation;
    public static boolean keyNavigationEnabled, remoteFocusEnabled, requestCtrlFocus, requestFocusOnFullscreen;
    public static boolean requestFocusOnShow;

    public static void setDisplayFlags(boolean displayFlagA2, boolean displayFlagB2) {
        displayFlagA = displayFlagA2;
        displayFlagB = displayFlagB2;
    }

    /**
     * True when either pro flag is set; neither has an initializer, so the result is false until
     * code sets one.
     */
    public static boolean isProUser() {
        return proFlagA || proFlagB;
    }

    /**
     * Returns the parts of language split on underscores, such as en_US giving [en, US], but only
     * while splitLocale is on; otherwise, or with no underscore, callers get null and must check
     * for it.
     */
    public static String [] splitLanguage() {
        if (splitLocale && language.contains("_")) {
            return language.split("_");
        }
        return null;
    }

    /**
     * Matches substrings, with cn checked first: the default cn gives 1, zh_tw gives 2, and a
     * value holding both cn and tw gives 1. Any other language gives 0.
     */
    public static int getLanguageId() {
        int languageId = 0;
        if (language.contains("cn")) {
            languageId = 1;
        } else if (language.contains("tw")) {
            languageId = 2;
        }
        return languageId;
    }

    /**
     * Keeps the part before the first underscore only when splitLocale is on, so en_US gives en;
     * with splitLocale off, the default, en_US comes back whole.
     */
    public static String getBaseLanguage() {
        String baseLanguage = language;
        if (splitLocale && baseLanguage.contains("_")) {
            String[] items = baseLanguage.split("_");
            baseLanguage = items[0];
        }
        return baseLanguage;
    }
}
