/*
 * Builds a new LoginViewModel each time get is called. get calls provide, which calls the static
 * createLoginViewModel, and that fills the view model's fields through LoginViewModelInjector.
 * create is a static shortcut to the constructor, and the providers are only stored until a view
 * model is requested.
 */
package com.belbevio.muse.desktop;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginViewModelFactory implements Factory<LoginViewModel> {

    private final Provider<AgeTestManager> ageTestManagerProvider;

    private final Provider<DeviceIdManager> deviceIdManagerProvider;

    private final Provider<DeviceSessionManager> deviceSessionManagerProvider;

    public LoginViewModelFactory(Provider<AgeTestManager> ageTestManagerProvider, Provider<DeviceIdManager> deviceIdManagerProvider, Provider<DeviceSessionManager> deviceSessionManagerProvider) {
        this.ageTestManagerProvider = ageTestManagerProvider;
        this.deviceIdManagerProvider = deviceIdManagerProvider;
        this.deviceSessionManagerProvider = deviceSessionManagerProvider;
    }

    /**
     * The repository is resolved at once. The two other providers are wrapped by DoubleCheck.lazy into
     * Lazy values, which LoginViewModel resolves only when login or getAccountName runs.
     */
    public static LoginViewModel createLoginViewModel(Provider<AgeTestManager> ageTestManagerProvider, Provider<DeviceIdManager> deviceIdManagerProvider, Provider<DeviceSessionManager> deviceSessionManagerProvider) {
        LoginViewModel loginViewModel = new LoginViewModel();
        LoginViewModelInjector.injectRepository(loginViewModel, ageTestManagerProvider.get());
        // DoubleCheck.lazy caches the first result, so one view model resolves its device id
        // manager at most once, even across repeated login calls.
        LoginViewModelInjector.injectAccountProvider(loginViewModel, DoubleCheck.lazy(deviceIdManagerProvider));
        LoginViewModelInjector.injectApiProvider(loginViewModel, DoubleCheck.lazy(deviceSessionManagerProvider));
        return loginViewModel;
    }

    public static LoginViewModelFactory create(Provider<AgeTestManager> ageTestManagerProvider, Provider<DeviceIdManager> deviceIdManagerProvider, Provider<DeviceSessionManager> deviceSessionManagerProvider) {
        return new LoginViewModelFactory(ageTestManagerProvider, deviceIdManagerProvider, deviceSessionManagerProvider);
    }

    /**
     * Each call goes through the stored providers again, so every view model gets its own
     * repository instance from ageTestManagerProvider.
     */
    public LoginViewModel provide() {
        return createLoginViewModel(this.ageTestManagerProvider, this.deviceIdManagerProvider, this.deviceSessionManagerProvider);
    }

    @Override
    public LoginViewModel get() {
        return provide();
    }
}
