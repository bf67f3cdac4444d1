package com.belbevio.muse.desktop;

import android.app.Application;

/**
 * Providers are resolved on every call, so each get() or createPlayer() returns a new
 * FireAlarmPlayer. Nothing is cached.
 */
public final class FireAlarmPlayerFactory implements InstanceFactory {
    private final InstanceProvider<Application> applicationProvider;
    private final InstanceProvider<VolumeManager2> volumeSourceProvider;

    public FireAlarmPlayerFactory(
            InstanceProvider<Application> applicationProvider,
            InstanceProvider<VolumeManager2> volumeSourceProvider) {
        this.applicationProvider = applicationProvider;
        this.volumeSourceProvider = volumeSourceProvider;
    }

    public static FireAlarmPlayer newInstance(
            InstanceProvider<Application> applicationProvider,
            InstanceProvider<VolumeManager2> volumeSourceProvider) {
        return new FireAlarmPlayer(
                applicationProvider.get(),
                volumeSourceProvider.get());
    }

    /**
     * Equivalent to calling the constructor.
     */
    public static FireAlarmPlayerFactory create(
            InstanceProvider<Application> applicationProvider,
            InstanceProvider<VolumeManager2> volumeSourceProvider) {
        return new FireAlarmPlayerFactory(applicationProvider, volumeSourceProvider);
    }

    public FireAlarmPlayer createPlayer() {
        return newInstance(applicationProvider, volumeSourceProvider);
    }

    @Override
    public Object get() {
        return createPlayer();
    }
}
