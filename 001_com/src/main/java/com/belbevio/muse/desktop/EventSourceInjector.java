/*
 * Stores the given lazy player handle into the manager's package-visible field.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;

public final class EventSourceInjector {
    public static void inject(KeyCtrlManager instance, Lazy<PlayerManager> playerLazy) {
        instance.playerLazy = playerLazy;
    }
}
