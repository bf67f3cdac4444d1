/*
 * Dagger-style factory that builds a new FireAlarmPlayer on every get() from an Application and a
 * VolumeManager2 taken from two providers. create() only wraps the providers; newInstance()
 * resolves both at call time, so each player gets whatever the providers return then.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

public final class FireAlarmPlayerFactory implements Factory {
    private final Provider<Application> applicationProvider;
    private final Provider<VolumeManager2> volumeSourceProvider;

    public FireAlarmPlayerFactory(
            Provider<Application> applicationProvider,
            Provider<VolumeManager2> volumeSourceProvider) {
        this.applicationProvider = applicationProvider;
        this.volumeSourceProvider = volumeSourceProvider;
    }

    public static FireAlarmPlayer newInstance(
            Provider<Application> applicationProvider,
            Provider<VolumeManager2> volumeSourceProvider) {
        return new FireAlarmPlayer(
                applicationProvider.get(),
                volumeSourceProvider.get());
    }

    public static FireAlarmPlayerFactory create(
            Provider<Application> applicationProvider,
            Provider<VolumeManager2> volumeSourceProvider) {
        return new FireAlarmPlayerFactory(applicationProvider, volumeSourceProvider);
    }

    /**
     * No instance is cached; each call gives a separate player, so callers needing one shared
     * player must keep it themselves.
     */
    public FireAlarmPlayer createPlayer() {
        return newInstance(applicationProvider, volumeSourceProvider);
    }

    @Override
    public Object get() {
        return createPlayer();
    }
}
