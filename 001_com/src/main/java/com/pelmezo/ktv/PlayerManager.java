/*
 * Keeps one process-wide pair of DisplayLayerManager instances, a main one and a secondary one
 * created with the flag true. Each is built lazily on the UI thread the first time it is
 * requested.
 */
package com.pelmezo.ktv;

import android.content.Context;

import com.pelmezo.android.stb.util.api.ThreadUtil;

public class PlayerManager {
    private DisplayLayerManager mainPlayer;
    private DisplayLayerManager secondaryPlayer;

    private PlayerManager() {
    }

    public static PlayerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class creates the instance on the first getInstance call.
     */
    private static class SingletonHolder {
        private static PlayerManager INSTANCE = new PlayerManager();
    }

    /**
     * Synchronized so only one instance is built, and the caller blocks while the UI thread
     * constructs it. Later calls return the same object and ignore their context and config.
     */
    public synchronized DisplayLayerManager getPlayer(final Context context, final LayerConfig config) {
        if (mainPlayer == null) {
            ThreadUtil.runOnUIThreadSync(new Runnable() {
                @Override
                public void run() {
                    mainPlayer = new DisplayLayerManager(context, config, false);
                }
            });
        }
        return mainPlayer;
    }

    public synchronized DisplayLayerManager getSecondaryPlayer(final Context context, final LayerConfig config) {
        if (secondaryPlayer == null) {
            ThreadUtil.runOnUIThreadSync(new Runnable() {
                @Override
                public void run() {
                    secondaryPlayer = new DisplayLayerManager(context, config, true);
                }
            });
        }
        return secondaryPlayer;
    }
}
