/*
 * A Dagger factory that builds a VideoController and fills its dependencies through
 * VideoPresenterInjector. create or the constructor only stores twelve providers. Each get or
 * provideVideoPresenter call builds a new controller and pulls one instance from every provider
 * except the QR code view model. That view model is wrapped in a lazy handle and is created only
 * on its first use. The factory keeps no instance of its own, so nothing is shared between the
 * controllers it returns.
 */
package com.belbevio.muse.desktop.ui.video;
import dagger.internal.DoubleCheck;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

import com.belbevio.muse.desktop.DeviceServiceManager;
import com.belbevio.muse.desktop.DisplayController;
import com.belbevio.muse.desktop.MediaManager;
import com.belbevio.muse.desktop.PlayerManager;
import com.belbevio.muse.desktop.PlayerManager2;
import com.belbevio.muse.desktop.QrcodeViewModel;
import com.belbevio.muse.desktop.VideoBroadcastManager;
import com.belbevio.muse.desktop.VodStateController;
import com.belbevio.muse.desktop.VolumeManager2;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;

/**
 * Implements the raw Factory type, so get returns Object and callers must cast the result to
 * VideoController.
 */
public final class VideoPresenterFactory implements Factory {
    /**
     * Each provider field is named after the injector method it feeds. For example, playerProvider
     * supplies the DisplayController passed to injectPlayer, and databaseProvider supplies the
     * DesktopDataStore for injectDatabase.
     */
    private final Provider<DeviceServiceManager> deviceServiceManagerProvider;
    private final Provider<DisplayController> playerProvider;
    private final Provider<VolumeManager2> volumeManagerProvider;
    private final Provider<DesktopDataStore> databaseProvider;
    private final Provider<PlayerManager> playerManagerProvider;
    private final Provider<PlayerManager2> playerManager2Provider;
    private final Provider<Application> applicationProvider;
    private final Provider<QrcodeViewModel> qrcodeViewModelProvider;
    private final Provider<VodStateController> vodStateControllerProvider;
    private final Provider<MediaManager> mediaManagerProvider;
    private final Provider<VideoBroadcastManager> videoBroadcastManagerProvider;
    private final Provider<SystemCtrlManager> systemHelperProvider;

    /**
     * Only stores the providers and calls none of them. No dependency is created until a
     * controller is requested.
     */
    public VideoPresenterFactory(Provider<DeviceServiceManager> deviceServiceManagerProvider, Provider<DisplayController> playerProvider, Provider<VolumeManager2> volumeManagerProvider, Provider<DesktopDataStore> databaseProvider, Provider<PlayerManager> playerManagerProvider, Provider<PlayerManager2> playerManager2Provider, Provider<Application> applicationProvider, Provider<QrcodeViewModel> qrcodeViewModelProvider, Provider<VodStateController> vodStateControllerProvider, Provider<MediaManager> mediaManagerProvider, Provider<VideoBroadcastManager> videoBroadcastManagerProvider, Provider<SystemCtrlManager> systemHelperProvider) {
        this.deviceServiceManagerProvider = deviceServiceManagerProvider;
        this.playerProvider = playerProvider;
        this.volumeManagerProvider = volumeManagerProvider;
        this.databaseProvider = databaseProvider;
        this.playerManagerProvider = playerManagerProvider;
        this.playerManager2Provider = playerManager2Provider;
        this.applicationProvider = applicationProvider;
        this.qrcodeViewModelProvider = qrcodeViewModelProvider;
        this.vodStateControllerProvider = vodStateControllerProvider;
        this.mediaManagerProvider = mediaManagerProvider;
        this.videoBroadcastManagerProvider = videoBroadcastManagerProvider;
        this.systemHelperProvider = systemHelperProvider;
    }

    /**
     * Each Provider here has a distinct type argument, so passing two of them in swapped positions
     * fails to compile instead of injecting the wrong object.
     */
    public static VideoController newVideoPresenter(Provider<DeviceServiceManager> deviceServiceManagerProvider, Provider<DisplayController> playerProvider, Provider<VolumeManager2> volumeManagerProvider, Provider<DesktopDataStore> databaseProvider, Provider<PlayerManager> playerManagerProvider, Provider<PlayerManager2> playerManager2Provider, Provider<Application> applicationProvider, Provider<QrcodeViewModel> qrcodeViewModelProvider, Provider<VodStateController> vodStateControllerProvider, Provider<MediaManager> mediaManagerProvider, Provider<VideoBroadcastManager> videoBroadcastManagerProvider, Provider<SystemCtrlManager> systemHelperProvider) {
        final VideoController localVideoController;
        localVideoController = new VideoController();
        // Each eager dependency is obtained with get in this order. If any provider throws, the
        // partly filled controller is never returned.
        VideoPresenterInjector.injectDeviceServiceManager(localVideoController, deviceServiceManagerProvider.get());
        VideoPresenterInjector.injectPlayer(localVideoController, playerProvider.get());
        VideoPresenterInjector.injectVolumeManager(localVideoController, volumeManagerProvider.get());
        VideoPresenterInjector.injectDatabase(localVideoController, databaseProvider.get());
        VideoPresenterInjector.injectPlayerManager(localVideoController, playerManagerProvider.get());
        VideoPresenterInjector.injectPlayerManager2(localVideoController, playerManager2Provider.get());
        VideoPresenterInjector.injectApplication(localVideoController, applicationProvider.get());
        // DoubleCheck.lazy defers the QrcodeViewModel. The first get on the Lazy calls the
        // provider, and later calls on the same Lazy return that same instance.
        VideoPresenterInjector.injectQrcodeViewModel(localVideoController, DoubleCheck.lazy(qrcodeViewModelProvider));
        VideoPresenterInjector.injectVodStateController(localVideoController, vodStateControllerProvider.get());
        VideoPresenterInjector.injectMediaManager(localVideoController, mediaManagerProvider.get());
        VideoPresenterInjector.injectVideoBroadcastManager(localVideoController, videoBroadcastManagerProvider.get());
        VideoPresenterInjector.injectSystemHelper(localVideoController, systemHelperProvider.get());
        return localVideoController;
    }

    /**
     * Static entry point. It creates only the factory, and none of the providers is called yet.
     */
    public static VideoPresenterFactory create(Provider<DeviceServiceManager> deviceServiceManagerProvider, Provider<DisplayController> playerProvider, Provider<VolumeManager2> volumeManagerProvider, Provider<DesktopDataStore> databaseProvider, Provider<PlayerManager> playerManagerProvider, Provider<PlayerManager2> playerManager2Provider, Provider<Application> applicationProvider, Provider<QrcodeViewModel> qrcodeViewModelProvider, Provider<VodStateController> vodStateControllerProvider, Provider<MediaManager> mediaManagerProvider, Provider<VideoBroadcastManager> videoBroadcastManagerProvider, Provider<SystemCtrlManager> systemHelperProvider) {
        return new VideoPresenterFactory(deviceServiceManagerProvider, playerProvider, volumeManagerProvider, databaseProvider, playerManagerProvider, playerManager2Provider, applicationProvider, qrcodeViewModelProvider, vodStateControllerProvider, mediaManagerProvider, videoBroadcastManagerProvider, systemHelperProvider);
    }

    /**
     * Builds and injects a fresh controller on every call, because no instance is kept in this
     * class.
     */
    public VideoController provideVideoPresenter() {
        return newVideoPresenter(deviceServiceManagerProvider, playerProvider, volumeManagerProvider, databaseProvider, playerManagerProvider, playerManager2Provider, applicationProvider, qrcodeViewModelProvider, vodStateControllerProvider, mediaManagerProvider, videoBroadcastManagerProvider, systemHelperProvider);
    }

    /**
     * Delegates to provideVideoPresenter, so each get also yields a new controller.
     */
    @Override
    public Object get() {
        return provideVideoPresenter();
    }
}
