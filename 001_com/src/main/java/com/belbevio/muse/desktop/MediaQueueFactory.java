/*
 * Builds the two queue managers by hand, filling their fields directly instead of through
 * constructors. Each factory method calls get on every Provider exactly once, while it builds the
 * queue, so the queue keeps the instances resolved at that moment rather than the providers. The
 * two methods take the same providers in the same order, except that only the play-while-download
 * queue takes a PlayerManager2. The fields are assigned without a constructor, so the manager
 * classes must leave them visible to this package.
 */
package com.belbevio.muse.desktop;

import android.app.Application;

import javax.inject.Provider;

/**
 * Builds the two song queues MediaManager switches between, each with the services it works
 * with: PlayWhileDownloadManager (songs play while they download) and MediaDownloadManager (songs
 * play once downloaded).
 */
public final class MediaQueueFactory {

    private MediaQueueFactory() {
    }

    /**
     * Every provider is resolved here and not later; the returned queue holds twelve injected
     * values, and the application is stored as given.
     */
    public static PlayWhileDownloadManager newPlayWhileDownloadManager(Provider<SysConfigManager> sysConfig,
            Provider<SongScoreManager> scores, Provider<MediaRepository> songs, Provider<LicenseViewModel> license,
            Provider<LocalMovieService> movies, Application application, Provider<DiscoPlayManager> disco,
            Provider<UDiskPlayManager> uDisk, Provider<VideoBroadcastManager> broadcast,
            Provider<PubPlaySongPlaylist> publicPlay, Provider<PlayerManager2> player, Provider<MarqueeController> marquee) {
        // The queue is created empty and is usable only after all of its fields below are set.
        PlayWhileDownloadManager queue = new PlayWhileDownloadManager();
        queue.userMediaService = sysConfig.get();
        queue.playRecordStore = scores.get();
        queue.cloudService = songs.get();
        queue.songPlayer = license.get();
        queue.localMovieService = movies.get();
        queue.application = application;
        queue.playbackState = disco.get();
        queue.localPlaybackState = uDisk.get();
        queue.mediaSessionState = broadcast.get();
        queue.emptyMediaSource = publicPlay.get();
        queue.downloadCache = player.get();
        queue.downloadNotifier = marquee.get();
        return queue;
    }

    /**
     * The same as the method above but with one provider fewer: no PlayerManager2 is passed, so
     * the download-first queue gets eleven values.
     */
    public static MediaDownloadManager newMediaDownloadManager(Provider<SysConfigManager> sysConfig,
            Provider<SongScoreManager> scores, Provider<MediaRepository> songs, Provider<LicenseViewModel> license,
            Provider<LocalMovieService> movies, Application application, Provider<DiscoPlayManager> disco,
            Provider<UDiskPlayManager> uDisk, Provider<VideoBroadcastManager> broadcast,
            Provider<PubPlaySongPlaylist> publicPlay, Provider<MarqueeController> marquee) {
        // Fields are filled in the order of the parameters; the field names differ from those of
        // the play-while-download queue.
        MediaDownloadManager queue = new MediaDownloadManager();
        queue.settings = sysConfig.get();
        queue.recordHistory = scores.get();
        queue.mediaRepository = songs.get();
        queue.networkMonitor = license.get();
        queue.localMovieRepository = movies.get();
        queue.application = application;
        queue.playingMediaController = disco.get();
        queue.cloudPlaylist = uDisk.get();
        queue.playbackState = broadcast.get();
        queue.songCache = publicPlay.get();
        queue.downloadingStore = marquee.get();
        return queue;
    }
}
