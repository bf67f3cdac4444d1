/*
 * Builds a fresh ActivationViewModel for each request and fills it with values from three stored
 * providers. get calls provide, which calls the static createActivationViewModel. That method
 * creates the view model and passes each provider's value to the matching
 * ActivationViewModelInjector setter. Every method here runs as a loop over a state string. The
 * switch key is the string's hashCode XORed with fixed constants, and the case whose label matches
 * does its step and then picks the next string. The only state kept between calls is the three
 * final provider fields.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivationViewModelFactory implements Factory<ActivationViewModel> {

    /**
     * Resolved with get() inside createActivationViewModel only when the http-client step runs, so
     * each view model gets whatever the provider yields at that moment.
     */
    private final Provider<MuseHttpClient> httpClientProvider;

    private final Provider<DeviceIdManager> deviceIdManagerProvider;

    private final Provider<ConfigStore> configStoreProvider;

    /**
     * Only stores the three references and calls no provider, so a provider that would fail does
     * not fail here.
     */
    public ActivationViewModelFactory(Provider<MuseHttpClient> httpClientProvider, Provider<DeviceIdManager> deviceIdManagerProvider, Provider<ConfigStore> configStoreProvider) {
        this.httpClientProvider = httpClientProvider;
        this.deviceIdManagerProvider = deviceIdManagerProvider;
        this.configStoreProvider = configStoreProvider;
    }

    // Each step is picked by the hash of the current state string.
    public static ActivationViewModel createActivationViewModel(Provider<MuseHttpClient> httpClientProvider, Provider<DeviceIdManager> deviceIdManagerProvider, Provider<ConfigStore> configStoreProvider) {
        // Stays null until the construction case runs. The injector steps assign fields on this
        // object, so the state sequence must reach the construction case before any injection
        // case, or a NullPointerException is thrown.
        ActivationViewModel activationViewModel = null;
        // Starting state; the key this string produces decides which case runs first.
        String s = "\u06d8\u06e0\u06d7\u06e0\u06e2\u06e2\u06e2\u06e0\u06db\u06da\u06e8\u06dc\u06e0\u06e8\u06d8\u06e6\u06da\u06da\u06e2\u06d9\u06ec\u06e8\u06e7\u06dc\u06d8\u06e0\u06e8\u06db\u06e1\u06d7\u06e8\u06d8\u06d7\u06da\u06e8\u06d8\u06e8\u06e2\u06e5\u06db\u06dc\u06d8\u06d8\u06ec\u06da\u06d8";
        while (true) {
            // XOR is associative, so the four constants act as one combined mask on hashCode. Only
            // the result of that mask is compared with the case labels.
            switch (s.hashCode() ^ 0x33a ^ 0x38d ^ 0x32e ^ 0x5a52ffd0) {
                // Cases that only reassign s do no work of their own; they move the loop to the
                // next state.
                case -1095115877:
                    s = "\u06e7\u06e6\u06df\u06e1\u06e7\u06dc\u06d8\u06d9\u06da\u06e5\u06e2\u06db\u06e2\u06e6\u06e1\u06d6\u06d8\u06df\u06df\u06e5\u06d8\u06e7\u06df\u06e8\u06d8\u06df\u06e1\u06e4\u06e2\u06da\u06da\u06e7\u06e0\u06e6\u06d9\u06db\u06d6\u06da\u06e0\u06e1\u06d8\u06e0\u06e0\u06e4\u06df\u06e4\u06dc\u06d8\u06e7\u06ec\u06e5\u06e2\u06dc\u06df\u06e7\u06dc\u06d8\u06eb\u06e5\u06e8\u06d8";
                    continue;
                case -1074088847:
                    s = "\u06da\u06da\u06d8\u06df\u06d8\u06e5\u06eb\u06dc\u06ec\u06e8\u06dc\u06d8\u06e0\u06ec\u06dc\u06d8\u06e5\u06dc\u06d9\u06dc\u06df\u06e0\u06e6\u06e5\u06df\u06e5\u06dc\u06d9\u06d8\u06e1\u06e8\u06d8\u06d9\u06e8\u06e6\u06e5\u06e5\u06e1\u06d8\u06d9\u06db\u06ec\u06e8\u06e7\u06e7\u06e6\u06eb\u06d8\u06e6\u06e5\u06dc\u06d8\u06e2\u06d9\u06e8\u06da\u06df\u06ec";
                    continue;
                case -561706320:
                    // The config store is fetched from its provider at this step on every call, so
                    // nothing is cached across view models.
                    ActivationViewModelInjector.injectConfigStore(activationViewModel, configStoreProvider.get());
                    s = "\u06d9\u06ec\u06e1\u06d8\u06d8\u06e6\u06e1\u06da\u06db\u06e6\u06e4\u06e7\u06e6\u06d8\u06e8\u06e2\u06e8\u06d8\u06d8\u06dc\u06d8\u06df\u06d8\u06e4\u06e2\u06db\u06d6\u06d8\u06e8\u06e2\u06e5\u06da\u06e5\u06e7\u06d8\u06d8\u06d9\u06db\u06e6\u06eb\u06d8\u06d8\u06d7\u06da\u06d6\u06dc\u06e1\u06e8\u06e7\u06e4\u06e1\u06d8\u06e0\u06d6\u06d6";
                    continue;
                // The only exit from the loop. It returns the object built and filled by the
                // earlier steps.
                case 420576286:
                    return activationViewModel;
                case 549136461:
                    // Same pattern as the other injection cases: the provider is queried here and
                    // its result is written into the view model.
                    ActivationViewModelInjector.injectDeviceIdManager(activationViewModel, deviceIdManagerProvider.get());
                    s = "\u06e0\u06eb\u06eb\u06e6\u06df\u06d9\u06db\u06e2\u06db\u06d7\u06e1\u06d7\u06da\u06e4\u06d6\u06d9\u06e5\u06e8\u06e0\u06e2\u06e0\u06e2\u06da\u06e8\u06df\u06e7\u06e0\u06d6";
                    continue;
                case 826643290:
                    // A new instance on every call, so no two callers share a view model.
                    activationViewModel = new ActivationViewModel();
                    s = "\u06ec\u06dc\u06da\u06ec\u06e6\u06e6\u06e1\u06e2\u06e4\u06eb\u06e1\u06eb\u06e6\u06ec\u06e4\u06eb\u06d7\u06db\u06ec\u06da\u06eb\u06d8\u06db\u06eb\u06d6\u06e6\u06d8\u06e6\u06df\u06df";
                    continue;
                case 1011699879:
                    ActivationViewModelInjector.injectHttpClient(activationViewModel, httpClientProvider.get());
                    s = "\u06d7\u06e0\u06e5\u06d8\u06ec\u06d8\u06e7\u06eb\u06d6\u06e7\u06d8\u06dc\u06eb\u06e2\u06e7\u06d6\u06e1\u06d6\u06e5\u06e5\u06d8\u06e1\u06dc\u06d8\u06e2\u06dc\u06db\u06d9\u06d8\u06e4\u06e2\u06db\u06dc\u06d8\u06d6\u06e8\u06d6\u06e8\u06d6\u06dc";
                    continue;
                case 2142821103:
                    s = "\u06e6\u06eb\u06da\u06e2\u06e0\u06e2\u06e1\u06ec\u06dc\u06d8\u06e6\u06eb\u06d6\u06d8\u06d9\u06eb\u06e1\u06d7\u06e5\u06e5\u06d8\u06d9\u06e5\u06e1\u06d7\u06dc\u06d8\u06e8\u06e5\u06eb\u06df\u06d9\u06e7\u06dc\u06e4\u06d6\u06d7\u06ec\u06d7\u06e4\u06d7\u06db\u06e7\u06e8\u06e5\u06d8";
                    continue;
                // A key that matches no label leaves s unchanged, so the same key is computed
                // again on the next pass. Progress depends on every assigned string hashing to a
                // labelled case.
                default:
                    continue;
            }
        }
    }

    /**
     * Static way to build a factory around the three providers. It uses the same state loop, where
     * only one case returns and the others just reassign s.
     */
    public static ActivationViewModelFactory newInstance(Provider<MuseHttpClient> httpClientProvider, Provider<DeviceIdManager> deviceIdManagerProvider, Provider<ConfigStore> configStoreProvider) {
        String s = "\u06df\u06d6\u06da\u06e7\u06e7\u06dc\u06e6\u06df\u06e1\u06da\u06d9\u06d8\u06d8\u06d6\u06eb\u06d9\u06db\u06da\u06db\u06eb\u06db\u06d6\u06d8\u06eb\u06d8\u06df\u06e5\u06e1\u06e6\u06d8\u06d7\u06d9\u06dc\u06d8\u06dc\u06d9\u06e6\u06e2\u06d9\u06df\u06d8\u06e8\u06df\u06eb\u06ec\u06d6\u06e5\u06e6\u06e4\u06df\u06e7\u06e1\u06e0\u06d8\u06e5\u06d8\u06d6\u06e4\u06e5";
        while (true) {
            switch (s.hashCode() ^ 0x25b ^ 0x1fe ^ 0x83 ^ 0xa19ef069) {
                case 377317348:
                    s = "\u06eb\u06e7\u06e6\u06d7\u06e1\u06d8\u06d8\u06e8\u06df\u06e1\u06d8\u06e2\u06d8\u06e5\u06e7\u06d6\u06df\u06d8\u06df\u06d9\u06df\u06df\u06e4\u06e6\u06e6\u06e1\u06d8\u06eb\u06da\u06e7\u06e2\u06d7\u06d8\u06d8\u06d8\u06e6\u06d9\u06d8\u06dc\u06e4\u06ec\u06dc\u06da\u06da\u06dc\u06e2\u06e1\u06df\u06e7\u06df\u06d8\u06db\u06e1\u06e4\u06d8\u06e7\u06e0\u06e7";
                    continue;
                case 398639665:
                    s = "\u06da\u06e0\u06e6\u06e8\u06db\u06e1\u06d8\u06da\u06e8\u06dc\u06e1\u06d6\u06eb\u06eb\u06e0\u06d7\u06e8\u06e1\u06e7\u06d8\u06e6\u06e0\u06d6\u06eb\u06d6\u06d6\u06d8\u06e8\u06e4\u06db\u06e8\u06e5";
                    continue;
                case 1537325858:
                    s = "\u06db\u06eb\u06d9\u06e1\u06e6\u06e8\u06e6\u06e1\u06e4\u06dc\u06e1\u06e6\u06d7\u06d8\u06e8\u06e8\u06df\u06ec\u06e4\u06d7\u06dc\u06d8\u06d9\u06d7\u06d7\u06da\u06e8\u06dc\u06d8\u06d8\u06e0\u06e0\u06e2\u06e5\u06e0\u06e6\u06e8\u06e2";
                    continue;
                case 2023711656:
                    // The providers are stored, not resolved, so building the factory triggers no
                    // dependency creation.
                    return new ActivationViewModelFactory(httpClientProvider, deviceIdManagerProvider, configStoreProvider);
                default:
                    continue;
            }
        }
    }

    /**
     * Passes this instance's stored providers to the static builder, so each call yields a
     * separate, newly filled view model.
     */
    public ActivationViewModel provide() {
        String s = "\u06eb\u06e8\u06e8\u06d8\u06e4\u06df\u06e7\u06d8\u06e6\u06ec\u06df\u06e1\u06e6\u06d8\u06d7\u06ec\u06e1\u06d8\u06e4\u06da\u06d8\u06e2\u06e7\u06d6\u06da\u06eb\u06d7\u06d9\u06e7\u06e6\u06ec\u06d9\u06e5";
        while (true) {
            switch (s.hashCode() ^ 0x1a7 ^ 0x28f ^ 0xc4 ^ 0x98f139ac) {
                case -734072008:
                    s = "\u06d8\u06e1\u06dc\u06e2\u06e2\u06da\u06e6\u06e5\u06eb\u06e6\u06ec\u06e2\u06d8\u06e0\u06dc\u06d7\u06e1\u06e7\u06e1\u06d8\u06db\u06da\u06d9\u06e0\u06dc\u06e8\u06d7\u06db\u06e1\u06e6\u06e8\u06eb\u06e1\u06e2\u06e6\u06e4";
                    continue;
                case 1976573204:
                    return createActivationViewModel(httpClientProvider, deviceIdManagerProvider, configStoreProvider);
                default:
                    continue;
            }
        }
    }

    /**
     * Entry point used through the Factory/Provider interface. It reaches provide through its own
     * state loop and returns that result unchanged.
     */
    @Override
    public ActivationViewModel get() {
        String s = "\u06e1\u06e2\u06df\u06d8\u06d9\u06e1\u06da\u06da\u06dc\u06e4\u06e4\u06dc\u06d8\u06db\u06ec\u06df\u06e5\u06ec\u06e5\u06d8\u06d9\u06d9\u06d6\u06d8\u06dc\u06d7\u06df\u06e0\u06eb\u06e8\u06d9\u06e8\u06e7\u06ec\u06e7\u06d7\u06d6\u06e5\u06eb\u06df\u06e8\u06d8\u06d8\u06e7\u06e4\u06db";
        while (true) {
            switch (s.hashCode() ^ 0x2c6 ^ 0x247 ^ 0x3c3 ^ 0xb524baf1) {
                case -1663440936:
                    return provide();
                case -81894759:
                    s = "\u06e2\u06e7\u06e6\u06df\u06dc\u06dc\u06d8\u06db\u06d9\u06e1\u06d8\u06e6\u06df\u06d6\u06eb\u06e1\u06e8\u06e1\u06e8\u06e8\u06e5\u06e5\u06e4\u06da\u06e6\u06d6\u06e8\u06da\u06e5\u06d8\u06ec\u06d9\u06df\u06e7\u06e5\u06d6\u06e5\u06ec\u06d8\u06da\u06e1\u06d8\u06d8\u06d7\u06df\u06dc\u06e6\u06e7\u06d8\u06e1\u06e2\u06df\u06dc\u06db\u06d8\u06e8\u06d7\u06e2";
                    continue;
                default:
                    continue;
            }
        }
    }
}
