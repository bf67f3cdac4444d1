/*
 * Sets the language and market services on the tradition main fragment, each by a direct field
 * assignment.
 */
package com.belbevio.muse.desktop.ui.tradition.main;

import com.belbevio.muse.desktop.LanguageManager;
import com.belbevio.muse.desktop.MarketManager;

public final class TraditionMainInjector {
    public static void injectLanguageManager(TraditionMainFragment env, LanguageManager languageManager) {
        env.languageManager = languageManager;
    }

    public static void injectMarketManager(TraditionMainFragment env, MarketManager marketManager) {
        env.marketController = marketManager;
    }
}
