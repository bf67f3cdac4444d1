package com.belbevio.muse.desktop.ui.tradition.main;

import com.belbevio.muse.desktop.LanguageManager;
import com.belbevio.muse.desktop.MarketManager;

/**
 * Static setters that assign each dependency directly to the given TraditionMainFragment's fields.
 */
public final class TraditionMainInjector {
    public static void injectFirstDependency(TraditionMainFragment env, LanguageManager unused) {
        env.languageManager = unused;
    }

    public static void injectSecondDependency(TraditionMainFragment env, MarketManager unused) {
        env.marketController = unused;
    }
}
