/*
 * Wires the services the tradition home pager fragment depends on. Each static method assigns one
 * service straight into a field of the fragment, so those fields must be reachable from this
 * package.
 */
package com.belbevio.muse.desktop.ui.tradition.home;

import com.belbevio.muse.desktop.MarketManager;
import com.belbevio.muse.desktop.SkinBannerRepository;
import com.belbevio.muse.desktop.feature.template.BannerImageLoader;

public final class TraditionHomeInjector {
    public static void injectMarketManager(KtvTraditionHomePagerFragment env, MarketManager marketManager) {
        // The fragment keeps the market service under a field of a different name; callers only
        // need to pass the fragment and the service.
        env.marketHandler = marketManager;
    }

    public static void injectSkinBannerRepository(KtvTraditionHomePagerFragment env, SkinBannerRepository skinBannerRepository) {
        env.skinBannerRepository = skinBannerRepository;
    }

    public static void injectBannerImageLoader(KtvTraditionHomePagerFragment env, BannerImageLoader bannerImageLoader) {
        env.templateManager2 = bannerImageLoader;
    }
}
