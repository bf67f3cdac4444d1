/*
 * Dagger factory that builds a SystemCtrlManager from the Application supplied by its provider.
 */
package com.belbevio.muse.desktop.feature.system;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

public final class SystemCtrlManagerFactory implements Factory<SystemCtrlManager> {

    private final Provider<Application> applicationProvider;

    public SystemCtrlManagerFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    /**
     * Calls get on the provider and constructs a new manager on each call, so every get() or
     * provide() returns a separate SystemCtrlManager.
     */
    public static SystemCtrlManager newSystemCtrlManager(Provider<Application> application) {
        return new SystemCtrlManager(application.get());
    }

    public static SystemCtrlManagerFactory create(Provider<Application> application) {
        return new SystemCtrlManagerFactory(application);
    }

    public SystemCtrlManager provide() {
        return newSystemCtrlManager(applicationProvider);
    }

    @Override
    public SystemCtrlManager get() {
        return provide();
    }

}
