/*
 * A Dagger-style factory for MarketManager. The constructor only keeps four providers. Each get or
 * newMarketManager call builds a new MarketManager from the application provider and then sets its
 * video controller, request service and device-id store through MarketManagerInjector. Every call
 * pulls a fresh value from each provider, so whether the dependencies are shared depends on how
 * those providers scope them.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

import com.belbevio.muse.desktop.ui.video.VideoController;

@SuppressWarnings("all")
public final class MarketManagerFactory implements Factory {
    private final Provider<Application> applicationProvider;

    private final Provider<VideoController> videoControllerProvider;

    private final Provider<MuseHttpClient> requestServiceProvider;

    private final Provider<DeviceIdManager> deviceIdManagerProvider;

    public MarketManagerFactory(
            Provider<Application> applicationProvider,
            Provider<VideoController> videoControllerProvider,
            Provider<MuseHttpClient> requestServiceProvider,
            Provider<DeviceIdManager> deviceIdManagerProvider) {
        this.applicationProvider = applicationProvider;
        this.videoControllerProvider = videoControllerProvider;
        this.requestServiceProvider = requestServiceProvider;
        this.deviceIdManagerProvider = deviceIdManagerProvider;
    }

    @Override
    public MarketManager get() {
        return newMarketManager();
    }

    public static MarketManager provideMarketManager(
            Provider<Application> applicationProvider,
            Provider<VideoController> videoControllerProvider,
            Provider<MuseHttpClient> requestServiceProvider,
            Provider<DeviceIdManager> deviceIdManagerProvider) {
        // Construction comes before field injection, so the three injected fields are still null
        // while the constructor runs.
        MarketManager instance = new MarketManager(
                applicationProvider.get()
        );
        MarketManagerInjector.injectVideoController(instance, videoControllerProvider.get());
        MarketManagerInjector.injectRequestService(instance, requestServiceProvider.get());
        MarketManagerInjector.injectAccountStore(instance, deviceIdManagerProvider.get());
        return instance;
    }

    /**
     * Static entry point that only stores the providers; nothing is resolved until get is called.
     */
    public static MarketManagerFactory create(
            Provider<Application> applicationProvider,
            Provider<VideoController> videoControllerProvider,
            Provider<MuseHttpClient> requestServiceProvider,
            Provider<DeviceIdManager> deviceIdManagerProvider) {
        return new MarketManagerFactory(applicationProvider, videoControllerProvider, requestServiceProvider, deviceIdManagerProvider);
    }

    public MarketManager newMarketManager() {
        return provideMarketManager(applicationProvider, videoControllerProvider, requestServiceProvider, deviceIdManagerProvider);
    }
}
