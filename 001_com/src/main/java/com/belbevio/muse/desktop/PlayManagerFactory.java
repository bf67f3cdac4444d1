/*
 * Dagger factory kept as one shared instance; get, getPlayManager and the static createPlayManager
 * each build a new UDiskPlayManager, so no two calls share a manager.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
public final class PlayManagerFactory implements Factory {

    private static final PlayManagerFactory instance = new PlayManagerFactory();

    public static PlayManagerFactory getInstance() {
        return instance;
    }

    public static UDiskPlayManager createPlayManager() {
        return new UDiskPlayManager();
    }

    public UDiskPlayManager getPlayManager() {
        return createPlayManager();
    }

    @Override
    public UDiskPlayManager get() {
        return getPlayManager();
    }
}
