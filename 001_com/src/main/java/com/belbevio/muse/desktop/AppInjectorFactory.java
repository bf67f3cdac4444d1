package com.belbevio.muse.desktop;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.ui.video.VideoController;

public final class AppInjectorFactory implements Factory<AppStoreManager> {
    private final Provider<Application> applicationProvider;

    private final Provider<MuseHttpClient> apiProvider;

    private final Provider<SystemCtrlManager> systemManagerProvider;

    private final Provider<DesktopDataStore> dbProvider;

    private final Provider<ManagerServiceClient> installerProvider;

    private final Provider<PlayerManager2> playerProvider;

    private final Provider<VideoController> videoProvider;

    private final Provider<TitanManager> taskProvider;

    private final Provider<MainCtrlView> receiverProvider;

    public AppInjectorFactory(Provider<Application> applicationProvider, Provider<MuseHttpClient> apiProvider, Provider<SystemCtrlManager> systemManagerProvider, Provider<DesktopDataStore> dbProvider, Provider<ManagerServiceClient> installerProvider, Provider<PlayerManager2> playerProvider, Provider<VideoController> videoProvider, Provider<TitanManager> taskProvider, Provider<MainCtrlView> receiverProvider) {

        this.applicationProvider = applicationProvider;
        this.apiProvider = apiProvider;
        this.systemManagerProvider = systemManagerProvider;
        this.dbProvider = dbProvider;
        this.installerProvider = installerProvider;
        this.playerProvider = playerProvider;
        this.videoProvider = videoProvider;
        this.taskProvider = taskProvider;
        this.receiverProvider = receiverProvider;
    }

    public static AppStoreManager provide(Provider<Application> applicationProvider, Provider<MuseHttpClient> apiProvider, Provider<SystemCtrlManager> systemManagerProvider, Provider<DesktopDataStore> dbProvider, Provider<ManagerServiceClient> installerProvider, Provider<PlayerManager2> playerProvider, Provider<VideoController> videoProvider, Provider<TitanManager> taskProvider, Provider<MainCtrlView> receiverProvider) {
        AppStoreManager instance = new AppStoreManager(applicationProvider.get(), apiProvider.get(), systemManagerProvider.get(), dbProvider.get(), installerProvider.get());
        AppInjectorMembers.inject(instance, playerProvider.get());
        AppInjectorMembers.inject(instance, videoProvider.get());
        AppInjectorMembers.inject(instance, taskProvider.get());
        AppInjectorMembers.inject(instance, DoubleCheck.lazy(receiverProvider));
        return instance;
    }

    public static AppInjectorFactory create(Provider<Application> applicationProvider, Provider<MuseHttpClient> apiProvider, Provider<SystemCtrlManager> systemManagerProvider, Provider<DesktopDataStore> dbProvider, Provider<ManagerServiceClient> installerProvider, Provider<PlayerManager2> playerProvider, Provider<VideoController> videoProvider, Provider<TitanManager> taskProvider, Provider<MainCtrlView> receiverProvider) {
        return new AppInjectorFactory(applicationProvider, apiProvider, systemManagerProvider, dbProvider, installerProvider, playerProvider, videoProvider, taskProvider, receiverProvider);
    }

    @Override
    public AppStoreManager get() {
        return provide(applicationProvider, apiProvider, systemManagerProvider, dbProvider, installerProvider, playerProvider, videoProvider, taskProvider, receiverProvider);
    }
}
