package com.belbevio.muse.desktop;

/**
 * EventBus event: disco mode was switched on from a remote command.
 */
public class EventDiscoModeEnabled {
}
