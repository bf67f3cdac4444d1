package com.belbevio.muse.desktop;

import android.app.Application;

/**
 * Every get() creates a new VodPresenter, resolving all five providers again each time.
 */
public final class VodPresenterFactory implements InstanceFactory {
    private final InstanceProvider<Application> applicationProvider;

    private final InstanceProvider<VodStateController> stateControllerProvider;

    private final InstanceProvider<LicenseViewModel> licenseViewModelProvider;

    private final InstanceProvider<SysConfigManager> playerStateProvider;

    /**
     * Supplies the SettingsNavigator passed as the presenter's fifth constructor argument.
     */
    private final InstanceProvider<SettingsNavigator> dataRepositoryProvider;

    public VodPresenterFactory(InstanceProvider<Application> applicationProvider,
                               InstanceProvider<VodStateController> stateControllerProvider,
                               InstanceProvider<LicenseViewModel> licenseViewModelProvider,
                               InstanceProvider<SysConfigManager> playerStateProvider,
                               InstanceProvider<SettingsNavigator> dataRepositoryProvider) {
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

    /**
     * The order of the provider arguments must match the VodPresenter constructor's parameter
     * order: application, state controller, license view model, SysConfigManager,
     * SettingsNavigator.
     */
    public static VodPresenter provideInstance(InstanceProvider<Application> applicationProvider,
                                               InstanceProvider<VodStateController> stateControllerProvider,
                                               InstanceProvider<LicenseViewModel> licenseViewModelProvider,
                                               InstanceProvider<SysConfigManager> playerStateProvider,
                                               InstanceProvider<SettingsNavigator> dataRepositoryProvider) {
        return new VodPresenter(applicationProvider.get(), stateControllerProvider.get(), licenseViewModelProvider.get(), playerStateProvider.get(), dataRepositoryProvider.get());
    }

    public static VodPresenterFactory create(InstanceProvider<Application> applicationProvider,
                                             InstanceProvider<VodStateController> stateControllerProvider,
                                             InstanceProvider<LicenseViewModel> licenseViewModelProvider,
                                             InstanceProvider<SysConfigManager> playerStateProvider,
                                             InstanceProvider<SettingsNavigator> dataRepositoryProvider) {
        return new VodPresenterFactory(applicationProvider, stateControllerProvider, licenseViewModelProvider, playerStateProvider, dataRepositoryProvider);
    }
}
