/*
 * Static setters that write dependencies into an ActivationViewModel. Each method assigns one
 * field: the http client into activateApi, the device id manager into deviceInfo, and the config
 * store into requestSigner. Each uses the same hash-keyed state loop as the factory, where only
 * the return case leaves the loop. The view model keeps a reference to the exact object passed in.
 * No value is checked before it is stored, so null is assigned as given.
 */
package com.belbevio.muse.desktop;

/**
 * Holds no state; every method is static and acts only on its arguments.
 */
public final class ActivationViewModelInjector {

    // Each step is picked by the hash of the current state string.
    public static void injectHttpClient(ActivationViewModel activationViewModel, MuseHttpClient museHttpClient) {
        // Starting state; its masked hash picks the first case.
        String s = "\u06e1\u06d6\u06e1\u06d8\u06d7\u06d9\u06d6\u06d6\u06da\u06e1\u06d8\u06d8\u06ec\u06e5\u06df\u06e6\u06d7\u06d8\u06e0\u06e5\u06d8\u06e5\u06e1\u06e6\u06e5\u06e4\u06d7\u06d7\u06ec\u06e5\u06d8\u06db\u06eb\u06dc\u06d8\u06df\u06e5\u06d9\u06e0\u06dc\u06d8\u06d7\u06d7\u06eb\u06d7\u06d7\u06eb\u06e8\u06e0\u06d7\u06d6\u06d6\u06e8\u06d9\u06db\u06e6\u06d7\u06e5\u06da";
        while (true) {
            // hashCode is masked by XOR with the four constants, and the result selects the case.
            // The constants differ from those in the other methods, so each method's strings map
            // only to its own labels.
            switch (s.hashCode() ^ 0x16a ^ 0x351 ^ 0x9d ^ 0xc00ef60c) {
                // This case and the other reassign-only cases advance the state without touching
                // the view model.
                case -1655982349:
                    s = "\u06e2\u06e2\u06e6\u06d6\u06d9\u06e0\u06d7\u06e8\u06dc\u06d8\u06d7\u06da\u06db\u06e7\u06e7\u06eb\u06da\u06e8\u06e4\u06d8\u06e8\u06e7\u06d8\u06e8\u06e0\u06e5\u06d8\u06e5\u06ec\u06dc\u06d8\u06d9\u06e2\u06d9\u06dc\u06ec\u06eb\u06e0\u06e1\u06e0\u06ec\u06e7\u06d7\u06ec\u06d9\u06d8\u06d8\u06e6\u06dc\u06e0\u06e5\u06d8\u06e8\u06d8\u06e0\u06e5\u06e6\u06d8\u06d9\u06e1\u06e7\u06d8";
                    continue;
                // Sole exit; by the time it is reached along the expected sequence, the assignment
                // case has run once.
                case -894826614:
                    return;
                case -45657424:
                    s = "\u06e1\u06ec\u06e1\u06d8\u06e4\u06d6\u06e1\u06d8\u06e0\u06e1\u06e0\u06e2\u06e5\u06d9\u06d7\u06da\u06e5\u06eb\u06df\u06e5\u06d7\u06da\u06e2\u06e8\u06d8\u06d8\u06e8\u06ec\u06dc\u06d9\u06d7\u06e1\u06e4\u06e5\u06d7\u06e1\u06e7\u06e1\u06e7\u06d8\u06e8\u06db\u06db\u06e4\u06dc\u06d6\u06db\u06e8";
                    continue;
                // Dereferences the view model, so passing null throws a NullPointerException at
                // this step.
                case 896815636:
                    activationViewModel.activateApi = museHttpClient;
                    s = "\u06e0\u06d7\u06e1\u06d8\u06e6\u06d6\u06d8\u06d8\u06d9\u06e8\u06e5\u06d8\u06db\u06df\u06e0\u06db\u06e0\u06e4\u06dc\u06ec\u06d8\u06e6\u06dc\u06e8\u06d8\u06eb\u06d6\u06e0\u06eb\u06d7\u06d6\u06eb\u06e7\u06d7\u06df\u06dc\u06d8\u06e2\u06e8\u06ec\u06eb\u06e7\u06e5\u06e4\u06e7\u06e6";
                    continue;
                // A key with no label keeps s unchanged, and the loop evaluates it again.
                default:
                    continue;
            }
        }
    }

    /**
     * Stores the device id manager into deviceInfo with the same loop shape: an assignment case,
     * reassign-only cases, and one returning case.
     */
    public static void injectDeviceIdManager(ActivationViewModel activationViewModel, DeviceIdManager deviceIdManager) {
        String s = "\u06e1\u06eb\u06e4\u06d6\u06e0\u06d6\u06d8\u06d6\u06d8\u06e1\u06d8\u06e5\u06db\u06e2\u06e7\u06e6\u06dc\u06d8\u06eb\u06ec\u06df\u06ec\u06e8\u06d6\u06dc\u06d6\u06e6\u06d8\u06e0\u06e4\u06e1\u06d7\u06eb\u06e2\u06e4\u06e6\u06e7\u06d8\u06e2\u06e8\u06db\u06e2\u06e4\u06e1\u06e7\u06e1\u06ec\u06d8\u06e7\u06da\u06df\u06e5\u06d6";
        while (true) {
            switch (s.hashCode() ^ 0x105 ^ 0x3f2 ^ 0x2f3 ^ 0xe899ded3) {
                case -1298042559:
                    s = "\u06da\u06d9\u06dc\u06df\u06d7\u06eb\u06da\u06e1\u06e4\u06dc\u06d8\u06d7\u06dc\u06db\u06da\u06d6\u06df\u06df\u06dc\u06e8\u06e1\u06d7\u06da\u06e1\u06e8\u06e5\u06d8\u06d7\u06d6\u06e0\u06e6\u06ec\u06e8\u06d8\u06e1\u06e2\u06e1\u06d6\u06d6\u06d8\u06d8\u06da\u06e5\u06e2\u06e7\u06df\u06e0\u06e5\u06d6\u06d9";
                    continue;
                case -820161106:
                    s = "\u06d7\u06e4\u06d7\u06db\u06dc\u06d6\u06d8\u06e4\u06d7\u06e5\u06dc\u06e2\u06d9\u06d7\u06e6\u06e1\u06d8\u06d6\u06e6\u06ec\u06d6\u06d9\u06d7\u06e2\u06ec\u06ec\u06db\u06dc\u06df\u06eb\u06d9";
                    continue;
                case -546213369:
                    return;
                case 1000538748:
                    // Direct field write; any earlier value is replaced, so calling the method
                    // twice keeps only the last manager.
                    activationViewModel.deviceInfo = deviceIdManager;
                    s = "\u06e2\u06e7\u06e6\u06d9\u06da\u06dc\u06e5\u06e0\u06e0\u06d9\u06e6\u06e7\u06d7\u06da\u06e2\u06e4\u06dc\u06da\u06d6\u06e0\u06e7\u06e8\u06db\u06d6\u06ec\u06eb\u06e5\u06d6\u06d8";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Stores the config store into requestSigner. Here two cases only reassign s, one assigns, and
     * one returns.
     */
    public static void injectConfigStore(ActivationViewModel activationViewModel, ConfigStore configStore) {
        String s = "\u06df\u06da\u06d9\u06e0\u06e0\u06e8\u06d8\u06d9\u06e4\u06e8\u06d8\u06e1\u06e0\u06d6\u06d8\u06e4\u06ec\u06da\u06db\u06db\u06eb\u06d7\u06e0\u06e8\u06e2\u06d8\u06df\u06e0\u06ec\u06e5\u06d8\u06e8\u06e5\u06db\u06df\u06d8\u06db\u06d7\u06df\u06d8\u06d8\u06ec\u06eb\u06d6\u06d8\u06e1\u06db\u06e2\u06eb\u06e5\u06e8\u06d8\u06e8\u06e2\u06e1\u06e5\u06e6\u06ec\u06e1\u06e0\u06e8";
        while (true) {
            switch (s.hashCode() ^ 0x149 ^ 0x241 ^ 0x210 ^ 0xc3980664) {
                case -1791782270:
                    return;
                case -202113484:
                    // Overwrites any previous requestSigner; a null view model throws a
                    // NullPointerException here.
                    activationViewModel.requestSigner = configStore;
                    s = "\u06e8\u06d6\u06d6\u06d8\u06d6\u06d9\u06ec\u06e1\u06d7\u06d8\u06e5\u06eb\u06e1\u06d8\u06dc\u06d9\u06e0\u06e6\u06eb\u06e8\u06d9\u06e8\u06d8\u06e0\u06e7\u06e5\u06d6\u06ec\u06d6\u06d8\u06d6\u06e7\u06dc\u06d8\u06e6\u06e6\u06d6\u06db\u06df\u06d8";
                    continue;
                case 157594233:
                    s = "\u06d7\u06e1\u06eb\u06e6\u06ec\u06da\u06e0\u06db\u06e7\u06e8\u06df\u06d8\u06d8\u06e6\u06e6\u06e5\u06e7\u06d8\u06e2\u06db\u06e6\u06d7\u06e2\u06dc\u06d8\u06d8\u06e1\u06dc\u06d8\u06ec\u06ec\u06d6\u06eb\u06e4\u06e4\u06d8\u06d8";
                    continue;
                case 650083056:
                    s = "\u06db\u06e8\u06d8\u06d8\u06e5\u06df\u06dc\u06d9\u06e5\u06d8\u06d8\u06da\u06df\u06d6\u06dc\u06d7\u06d8\u06e8\u06e0\u06dc\u06d8\u06d7\u06e1\u06ec\u06d8\u06e0\u06da\u06ec\u06e5\u06df\u06d7\u06e7";
                    continue;
                default:
                    continue;
            }
        }
    }
}
