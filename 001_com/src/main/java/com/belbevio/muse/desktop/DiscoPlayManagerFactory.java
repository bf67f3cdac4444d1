/*
 * Dagger factory for DiscoPlayManager. Each get() builds a new instance with the no-argument
 * constructor, then sets its three dependencies through DiscoPlayManagerMembersInjector, calling
 * each Provider once per instance.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DiscoPlayManagerFactory implements Factory {
    private final Provider<MediaRepository> mediaRepositoryProvider;
    private final Provider<MarqueeController> marqueeControllerProvider;
    private final Provider<ReportService> reportServiceProvider;

    public DiscoPlayManagerFactory(Provider<MediaRepository> mediaRepositoryProvider, Provider<MarqueeController> marqueeControllerProvider, Provider<ReportService> reportServiceProvider) {
        this.mediaRepositoryProvider = mediaRepositoryProvider;
        this.marqueeControllerProvider = marqueeControllerProvider;
        this.reportServiceProvider = reportServiceProvider;
    }

    @Override
    public DiscoPlayManager get() {
        return createInstance(this.mediaRepositoryProvider, this.marqueeControllerProvider, this.reportServiceProvider);
    }

    public static DiscoPlayManager createInstance(Provider<MediaRepository> mediaRepositoryProvider, Provider<MarqueeController> marqueeControllerProvider, Provider<ReportService> reportServiceProvider) {
        // Dependencies are written after construction, in the order musicApi, downloadManager,
        // discoReporter. The instance is fully wired only once this method returns.
        DiscoPlayManager instance = new DiscoPlayManager();
        DiscoPlayManagerMembersInjector.injectMusicApi(instance, mediaRepositoryProvider.get());
        DiscoPlayManagerMembersInjector.injectDownloadManager(instance, marqueeControllerProvider.get());
        DiscoPlayManagerMembersInjector.injectDiscoReporter(instance, reportServiceProvider.get());
        return instance;
    }

    /**
     * Only stores the providers; nothing is resolved until get() is called.
     */
    public static DiscoPlayManagerFactory create(Provider<MediaRepository> mediaRepositoryProvider, Provider<MarqueeController> marqueeControllerProvider, Provider<ReportService> reportServiceProvider) {
        return new DiscoPlayManagerFactory(mediaRepositoryProvider, marqueeControllerProvider, reportServiceProvider);
    }
}
