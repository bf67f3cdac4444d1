package com.belbevio.muse.desktop;

/**
 * EventBus event: the home banners should be loaded again.
 */
public class BannerRefreshEvent {
}
