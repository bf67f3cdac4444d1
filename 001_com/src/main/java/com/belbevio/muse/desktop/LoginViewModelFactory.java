package com.belbevio.muse.desktop;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginViewModelFactory implements Factory<LoginViewModel> {

    private final Provider<AgeTestManager> repoProvider;

    private final Provider<DeviceIdManager> deviceIdManagerProvider;

    private final Provider<DeviceSessionManager> apiProvider;

    public LoginViewModelFactory(Provider<AgeTestManager> repoProvider, Provider<DeviceIdManager> deviceIdManagerProvider, Provider<DeviceSessionManager> apiProvider) {
        this.repoProvider = repoProvider;
        this.deviceIdManagerProvider = deviceIdManagerProvider;
        this.apiProvider = apiProvider;
    }

    /**
     * The repository is resolved at once. The two other providers are wrapped by DoubleCheck.lazy into
     * Lazy values, which LoginViewModel resolves only when login or getAccountName runs.
     */
    public static LoginViewModel createLoginViewModel(Provider<AgeTestManager> repoProvider, Provider<DeviceIdManager> deviceIdManagerProvider, Provider<DeviceSessionManager> apiProvider) {
        LoginViewModel loginViewModel = new LoginViewModel();
        LoginViewModelInjector.injectRepository(loginViewModel, repoProvider.get());
        LoginViewModelInjector.injectAccountProvider(loginViewModel, DoubleCheck.lazy(deviceIdManagerProvider));
        LoginViewModelInjector.injectApiProvider(loginViewModel, DoubleCheck.lazy(apiProvider));
        return loginViewModel;
    }

    /**
     * Stores the providers without resolving any of them.
     */
    public static LoginViewModelFactory create(Provider<AgeTestManager> repoProvider, Provider<DeviceIdManager> deviceIdManagerProvider, Provider<DeviceSessionManager> apiProvider) {
        return new LoginViewModelFactory(repoProvider, deviceIdManagerProvider, apiProvider);
    }

    /**
     * Returns a new LoginViewModel on every call. Nothing is cached.
     */
    public LoginViewModel provide() {
        return createLoginViewModel(this.repoProvider, this.deviceIdManagerProvider, this.apiProvider);
    }

    @Override
    public LoginViewModel get() {
        return provide();
    }
}
