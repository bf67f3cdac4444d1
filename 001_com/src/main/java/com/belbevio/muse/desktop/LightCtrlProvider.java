package com.belbevio.muse.desktop;

import dagger.internal.Factory;

/**
 * Stateless factory: each get call builds a new, unshared LightCtrl.
 */
public final class LightCtrlProvider implements Factory<LightCtrl> {
    private static final LightCtrlProvider INSTANCE = new LightCtrlProvider();

    public static LightCtrlProvider getInstance() {
        return INSTANCE;
    }

    public static LightCtrl newLightCtrl() {
        return new LightCtrl();
    }

    @Override
    public LightCtrl get() {
        return newLightCtrl();
    }
}
