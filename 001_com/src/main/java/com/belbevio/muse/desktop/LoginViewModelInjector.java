/*
 * Static setters that write the repository and the two Lazy dependencies straight into
 * LoginViewModel's package-private fields. LoginViewModelFactory calls them right after it
 * constructs the view model.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;

public final class LoginViewModelInjector {

    public static void injectRepository(LoginViewModel loginViewModel, AgeTestManager ageTestManager) {
        loginViewModel.repository = ageTestManager;
    }

    public static void injectAccountProvider(LoginViewModel loginViewModel, Lazy<DeviceIdManager> lazy) {
        loginViewModel.accountProvider = lazy;
    }

    public static void injectApiProvider(LoginViewModel loginViewModel, Lazy<DeviceSessionManager> lazy) {
        loginViewModel.apiProvider = lazy;
    }
}
