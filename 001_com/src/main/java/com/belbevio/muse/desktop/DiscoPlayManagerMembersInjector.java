/*
 * Static setters that write DiscoPlayManager's package-private dependency fields, which requires
 * this package; DiscoPlayManagerFactory calls them right after construction.
 */
package com.belbevio.muse.desktop;

public final class DiscoPlayManagerMembersInjector  {

    public static void injectDownloadManager(DiscoPlayManager instance, MarqueeController downloadManager) {
        instance.downloadManager = downloadManager;
    }

    public static void injectDiscoReporter(DiscoPlayManager instance, ReportService discoReporter) {
        instance.discoReporter = discoReporter;
    }

    public static void injectMusicApi(DiscoPlayManager instance, MediaRepository musicApi) {
        instance.musicApi = musicApi;
    }
}
