package com.belbevio.muse.desktop;

/**
 * EventBus event: the banner pages release their players and timers.
 */
public class DestroyBannerEvent {
}
