package com.belbevio.muse.desktop;

/**
 * EventBus event: the settings asked for an upgrade check.
 */
public class CheckUpgradeEvent {
}
