/*
 * Sets the package-private Lazy client field on an already-built LanguageManager.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;

public final class LanguageManagerInjector {

    public static void injectManagerServiceClient(LanguageManager languageManager, Lazy<ManagerServiceClient> lazy) {
        languageManager.managerServiceClient = lazy;
    }
}
