/*
 * Stateless factory exposed as one shared instance through create(). Each get() still builds a new
 * VodStateController, whose constructor starts its own state machine.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;

public final class VodStateControllerFactory implements Factory {
    private static final VodStateControllerFactory INSTANCE = new VodStateControllerFactory();

    public VodStateController newInstance() {
        return provideInstance();
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public static VodStateController provideInstance() {
        return new VodStateController();
    }

    public static VodStateControllerFactory create() {
        return INSTANCE;
    }
}
