package com.belbevio.muse.desktop;

/**
 * The play-while-download queue that MediaManager switches to: MediaPlaybackManager.
 */
public class PlayWhileDownloadManager extends MediaPlaybackManager {
}
