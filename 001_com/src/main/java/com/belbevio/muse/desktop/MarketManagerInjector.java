/*
 * Sets MarketManager's package-private dependency fields one at a time after construction; each
 * method overwrites whatever value the field held before.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.video.VideoController;

@SuppressWarnings("all")
public final class MarketManagerInjector {
    public static void injectRequestService(MarketManager instance, MuseHttpClient requestService) {
        instance.requestService = requestService;
    }

    public static void injectAccountStore(MarketManager instance, DeviceIdManager accountStore) {
        instance.accountStore = accountStore;
    }

    public static void injectVideoController(MarketManager instance, VideoController videoController) {
        instance.videoController = videoController;
    }
}
