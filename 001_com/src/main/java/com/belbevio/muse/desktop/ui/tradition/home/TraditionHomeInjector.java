package com.belbevio.muse.desktop.ui.tradition.home;

import com.belbevio.muse.desktop.MarketManager;
import com.belbevio.muse.desktop.SkinBannerRepository;
import com.belbevio.muse.desktop.feature.template.BannerImageLoader;

/**
 * Static setters that write each dependency straight into a field of the given fragment, replacing
 * any earlier value without checks.
 */
public final class TraditionHomeInjector {
    public static void injectFirstDependency(KtvTraditionHomePagerFragment env, MarketManager unused) {
        env.marketHandler = unused;
    }

    public static void injectSecondDependency(KtvTraditionHomePagerFragment env, SkinBannerRepository unused) {
        env.skinBannerRepository = unused;
    }

    public static void injectThirdDependency(KtvTraditionHomePagerFragment env, BannerImageLoader unused) {
        env.templateManager2 = unused;
    }
}
