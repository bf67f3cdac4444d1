package com.belbevio.muse.desktop.feature.system;

import android.app.Application;

import com.belbevio.muse.desktop.bva;
import com.belbevio.muse.desktop.ccb;

/**
 * Builds SystemCtrlManager from an Application provider. A new instance is made on every provide
 * call, so nothing is cached here.
 */
public final class SystemCtrlManagerFactory implements bva {

    private final ccb<Application> applicationProvider;

    public SystemCtrlManagerFactory(ccb<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static SystemCtrlManager newSystemCtrlManager(ccb<Application> application) {
        // The Application is read from the provider at each creation, not when the factory is
        // built.
        return new SystemCtrlManager(application.O00000Oo());
    }

    public static SystemCtrlManagerFactory create(ccb<Application> application) {
        return new SystemCtrlManagerFactory(application);
    }

    public SystemCtrlManager provide() {
        return newSystemCtrlManager(applicationProvider);
    }

    @Override
    public Object O00000Oo() {
        // Delegates to provide, so this also returns a new instance each time.
        return provide();
    }

}
