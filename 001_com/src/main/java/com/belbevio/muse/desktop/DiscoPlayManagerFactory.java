package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new DiscoPlayManager and takes a fresh value from every provider.
 */
public final class DiscoPlayManagerFactory implements Factory {
    private final Provider<MediaRepository> musicApiProvider;
    private final Provider<MarqueeController> downloadManagerProvider;
    private final Provider<ReportService> discoReporterProvider;

    public DiscoPlayManagerFactory(Provider<MediaRepository> musicApiProvider, Provider<MarqueeController> downloadManagerProvider, Provider<ReportService> discoReporterProvider) {
        this.musicApiProvider = musicApiProvider;
        this.downloadManagerProvider = downloadManagerProvider;
        this.discoReporterProvider = discoReporterProvider;
    }

    @Override
    public DiscoPlayManager get() {
        return createInstance(this.musicApiProvider, this.downloadManagerProvider, this.discoReporterProvider);
    }

    /**
     * Fields are set after construction because DiscoPlayManager has only a no-argument
     * constructor and non-final, package-private dependency fields.
     */
    public static DiscoPlayManager createInstance(Provider<MediaRepository> musicApiProvider, Provider<MarqueeController> downloadManagerProvider, Provider<ReportService> discoReporterProvider) {
        DiscoPlayManager instance = new DiscoPlayManager();
        DiscoPlayManagerMembersInjector.injectMusicApi(instance, musicApiProvider.get());
        DiscoPlayManagerMembersInjector.injectDownloadManager(instance, downloadManagerProvider.get());
        DiscoPlayManagerMembersInjector.injectDiscoReporter(instance, discoReporterProvider.get());
        return instance;
    }

    public static DiscoPlayManagerFactory create(Provider<MediaRepository> musicApiProvider, Provider<MarqueeController> downloadManagerProvider, Provider<ReportService> discoReporterProvider) {
        return new DiscoPlayManagerFactory(musicApiProvider, downloadManagerProvider, discoReporterProvider);
    }
}
