package com.belbevio.muse.desktop;

/**
 * EventBus event: the song database finished syncing.
 */
public class EventDbSyncSuccess {
}
