package com.belbevio.muse.desktop;

/**
 * The player start-up step App.onCreate runs once in the main process (a Kotlin object, hence
 * INSTANCE). The players themselves are made by PlayerManager2 when a song plays; this only
 * marks the start, once.
 */
public final class PlayerBootstrap {
    public static final PlayerBootstrap INSTANCE = new PlayerBootstrap();

    private boolean initialized;

    private PlayerBootstrap() {
    }

    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        Logger2.i("PlayerBootstrap init");
    }
}
