/*
 * Dependency-injection factory for MicSoundDetector: getInstance returns one shared provider, and
 * every get or newInstance call builds a new detector.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
public final class MicSoundDetectorProvider implements Factory {
    private static final MicSoundDetectorProvider INSTANCE = new MicSoundDetectorProvider();

    public MicSoundDetector get() {
        return newInstance();
    }


    public static MicSoundDetectorProvider getInstance() {
        return INSTANCE;
    }

    public static MicSoundDetector newInstance() {
        return new MicSoundDetector();
    }
}
