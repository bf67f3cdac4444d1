package com.belbevio.muse.desktop;

public final class LoginViewModelFactory implements bva {

    private final ccb<AgeTestManager> repoProvider;

    private final ccb<DeviceIdManager> deviceIdManagerProvider;

    private final ccb<DeviceSessionManager> apiProvider;

    public LoginViewModelFactory(ccb<AgeTestManager> repoProvider, ccb<DeviceIdManager> deviceIdManagerProvider, ccb<DeviceSessionManager> apiProvider) {
        this.repoProvider = repoProvider;
        this.deviceIdManagerProvider = deviceIdManagerProvider;
        this.apiProvider = apiProvider;
    }

    /**
     * The repository is resolved at once. The two other providers are wrapped by buz.O00000Oo into
     * buo values, which LoginViewModel resolves only when login or getAccountName runs.
     */
    public static LoginViewModel createLoginViewModel(ccb<AgeTestManager> repoProvider, ccb<DeviceIdManager> deviceIdManagerProvider, ccb<DeviceSessionManager> apiProvider) {
        LoginViewModel loginViewModel = new LoginViewModel();
        LoginViewModelInjector.injectRepository(loginViewModel, repoProvider.O00000Oo());
        LoginViewModelInjector.injectAccountProvider(loginViewModel, buz.O00000Oo(deviceIdManagerProvider));
        LoginViewModelInjector.injectApiProvider(loginViewModel, buz.O00000Oo(apiProvider));
        return loginViewModel;
    }

    /**
     * Stores the providers without resolving any of them.
     */
    public static LoginViewModelFactory create(ccb<AgeTestManager> repoProvider, ccb<DeviceIdManager> deviceIdManagerProvider, ccb<DeviceSessionManager> apiProvider) {
        return new LoginViewModelFactory(repoProvider, deviceIdManagerProvider, apiProvider);
    }

    /**
     * Returns a new LoginViewModel on every call. Nothing is cached.
     */
    public LoginViewModel provide() {
        return createLoginViewModel(this.repoProvider, this.deviceIdManagerProvider, this.apiProvider);
    }

    @Override
    public Object O00000Oo() {
        return provide();
    }
}
