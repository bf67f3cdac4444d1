/*
 * Dagger-style factory that builds a VodPresenter from five providers: the application, the VOD
 * state controller, the license view model, the config manager and the settings navigator. get()
 * and newInstance() both go through the static provideInstance. It pulls one value from each
 * provider and passes them to the constructor in that order, so every call yields a new presenter.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

public final class VodPresenterFactory implements Factory {
    private final Provider<Application> applicationProvider;

    private final Provider<VodStateController> stateControllerProvider;

    private final Provider<LicenseViewModel> licenseViewModelProvider;

    /**
     * Named for player state, but supplies the SysConfigManager.
     */
    private final Provider<SysConfigManager> playerStateProvider;

    /**
     * Named for a data repository, but supplies the SettingsNavigator.
     */
    private final Provider<SettingsNavigator> dataRepositoryProvider;

    public VodPresenterFactory(Provider<Application> applicationProvider,
                               Provider<VodStateController> stateControllerProvider,
                               Provider<LicenseViewModel> licenseViewModelProvider,
                               Provider<SysConfigManager> playerStateProvider,
                               Provider<SettingsNavigator> dataRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.stateControllerProvider = stateControllerProvider;
        this.licenseViewModelProvider = licenseViewModelProvider;
        this.playerStateProvider = playerStateProvider;
        this.dataRepositoryProvider = dataRepositoryProvider;
    }

    public VodPresenter newInstance() {
        return provideInstance(applicationProvider, stateControllerProvider, licenseViewModelProvider, playerStateProvider, dataRepositoryProvider);
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public static VodPresenter provideInstance(Provider<Application> applicationProvider,
                                               Provider<VodStateController> stateControllerProvider,
                                               Provider<LicenseViewModel> licenseViewModelProvider,
                                               Provider<SysConfigManager> playerStateProvider,
                                               Provider<SettingsNavigator> dataRepositoryProvider) {
        // Each of the five providers is queried once per call, in argument order, before the
        // constructor runs.
        return new VodPresenter(applicationProvider.get(), stateControllerProvider.get(), licenseViewModelProvider.get(), playerStateProvider.get(), dataRepositoryProvider.get());
    }

    /**
     * Only stores the providers; no presenter is built until get() or newInstance() is called.
     */
    public static VodPresenterFactory create(Provider<Application> applicationProvider,
                                             Provider<VodStateController> stateControllerProvider,
                                             Provider<LicenseViewModel> licenseViewModelProvider,
                                             Provider<SysConfigManager> playerStateProvider,
                                             Provider<SettingsNavigator> dataRepositoryProvider) {
        return new VodPresenterFactory(applicationProvider, stateControllerProvider, licenseViewModelProvider, playerStateProvider, dataRepositoryProvider);
    }
}
