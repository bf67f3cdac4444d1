package com.belbevio.muse.desktop;

/**
 * EventBus event: the play-while-downloading setting changed.
 */
public class PlayWhileDownloadChangedEvent {
}
