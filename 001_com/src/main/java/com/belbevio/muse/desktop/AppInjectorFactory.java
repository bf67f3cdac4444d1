/*
 * Dagger factory that builds a new, fully wired AppStoreManager on each get() call. The
 * constructor only stores nine providers, and get() hands them to the static provide(). provide()
 * resolves five of them for the AppStoreManager constructor, then sets four more fields through
 * AppInjectorMembers. The last of those is wrapped with DoubleCheck.lazy, so the MainCtrlView is
 * not resolved until the manager first asks for it. No instance is cached here: every get() builds
 * a new AppStoreManager and calls get() again on each provider that is not lazy.
 */
package com.belbevio.muse.desktop;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.ui.video.VideoController;

public final class AppInjectorFactory implements Factory<AppStoreManager> {
    /**
     * Providers are kept instead of their values so that each get() resolves dependencies at build
     * time. The first five feed the AppStoreManager constructor and the last four feed member
     * injection.
     */
    private final Provider<Application> applicationProvider;

    private final Provider<MuseHttpClient> apiProvider;

    private final Provider<SystemCtrlManager> systemCtrlManagerProvider;

    private final Provider<DesktopDataStore> dbProvider;

    private final Provider<ManagerServiceClient> managerServiceClientProvider;

    private final Provider<PlayerManager2> playerManager2Provider;

    private final Provider<VideoController> videoControllerProvider;

    private final Provider<TitanManager> titanManagerProvider;

    private final Provider<MainCtrlView> mainCtrlViewProvider;

    public AppInjectorFactory(Provider<Application> applicationProvider, Provider<MuseHttpClient> apiProvider, Provider<SystemCtrlManager> systemCtrlManagerProvider, Provider<DesktopDataStore> dbProvider, Provider<ManagerServiceClient> managerServiceClientProvider, Provider<PlayerManager2> playerManager2Provider, Provider<VideoController> videoControllerProvider, Provider<TitanManager> titanManagerProvider, Provider<MainCtrlView> mainCtrlViewProvider) {

        this.applicationProvider = applicationProvider;
        this.apiProvider = apiProvider;
        this.systemCtrlManagerProvider = systemCtrlManagerProvider;
        this.dbProvider = dbProvider;
        this.managerServiceClientProvider = managerServiceClientProvider;
        this.playerManager2Provider = playerManager2Provider;
        this.videoControllerProvider = videoControllerProvider;
        this.titanManagerProvider = titanManagerProvider;
        this.mainCtrlViewProvider = mainCtrlViewProvider;
    }

    public static AppStoreManager provide(Provider<Application> applicationProvider, Provider<MuseHttpClient> apiProvider, Provider<SystemCtrlManager> systemCtrlManagerProvider, Provider<DesktopDataStore> dbProvider, Provider<ManagerServiceClient> managerServiceClientProvider, Provider<PlayerManager2> playerManager2Provider, Provider<VideoController> videoControllerProvider, Provider<TitanManager> titanManagerProvider, Provider<MainCtrlView> mainCtrlViewProvider) {
        // Constructor dependencies are resolved first, because member injection can only run once
        // the instance exists.
        AppStoreManager instance = new AppStoreManager(applicationProvider.get(), apiProvider.get(), systemCtrlManagerProvider.get(), dbProvider.get(), managerServiceClientProvider.get());
        // The inject overload is chosen by the static type of the second argument, so
        // PlayerManager2, VideoController and TitanManager each land in their own AppStoreManager
        // field.
        AppInjectorMembers.inject(instance, playerManager2Provider.get());
        AppInjectorMembers.inject(instance, videoControllerProvider.get());
        AppInjectorMembers.inject(instance, titanManagerProvider.get());
        // DoubleCheck.lazy wraps the provider so the MainCtrlView is fetched on the first
        // Lazy.get() and reused afterwards, not fetched during construction.
        AppInjectorMembers.inject(instance, DoubleCheck.lazy(mainCtrlViewProvider));
        return instance;
    }

    /**
     * Only captures the providers and resolves nothing; resolution happens on each get().
     */
    public static AppInjectorFactory create(Provider<Application> applicationProvider, Provider<MuseHttpClient> apiProvider, Provider<SystemCtrlManager> systemCtrlManagerProvider, Provider<DesktopDataStore> dbProvider, Provider<ManagerServiceClient> managerServiceClientProvider, Provider<PlayerManager2> playerManager2Provider, Provider<VideoController> videoControllerProvider, Provider<TitanManager> titanManagerProvider, Provider<MainCtrlView> mainCtrlViewProvider) {
        return new AppInjectorFactory(applicationProvider, apiProvider, systemCtrlManagerProvider, dbProvider, managerServiceClientProvider, playerManager2Provider, videoControllerProvider, titanManagerProvider, mainCtrlViewProvider);
    }

    @Override
    public AppStoreManager get() {
        // Delegates to the static path with the stored providers, so a fresh AppStoreManager
        // results each time.
        return provide(applicationProvider, apiProvider, systemCtrlManagerProvider, dbProvider, managerServiceClientProvider, playerManager2Provider, videoControllerProvider, titanManagerProvider, mainCtrlViewProvider);
    }
}
