package com.belbevio.muse.desktop;

/**
 * Which main screen and settings navigation the selected skin package asks for. The skin sets
 * legacy mode (the traditional skin) or trial mode (the tabbed traditional skin); the KTV variant
 * of the traditional home is the one with chorus.
 */
public final class ToolUtils {

    private ToolUtils() {
    }

    /** The traditional home of KTV devices (TraditionMainFragment with KtvTraditionHomePagerFragment). */
    public static boolean useTraditionHome() {
        return FeatureFlags.isLegacyMode() && FeatureFlags.isChorusSupported();
    }

    /** The traditional skin (TraditionMainFragment). */
    public static boolean useSettingsRouter() {
        return FeatureFlags.isLegacyMode();
    }

    /** The tabbed traditional skin (TabsTraditionMainFragment). */
    public static boolean useTraditionNavigator() {
        return FeatureFlags.isTrialMode();
    }

    /** A settings tree cut down by AppFlags instead of the full one. */
    public static boolean useCustomSettingsTree() {
        return AppFlags.basicSettingsTree || AppFlags.standardSettingsTree;
    }
}
