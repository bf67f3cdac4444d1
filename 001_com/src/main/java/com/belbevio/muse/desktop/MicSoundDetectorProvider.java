package com.belbevio.muse.desktop;

/**
 * There is one shared provider, but each get() creates a separate detector, so enable state and
 * listener are not shared.
 */
public final class MicSoundDetectorProvider implements bva {
    private static final MicSoundDetectorProvider INSTANCE = new MicSoundDetectorProvider();

    public MicSoundDetector get() {
        return newInstance();
    }

    @Override
    public Object O00000Oo() {
        return get();
    }

    public static MicSoundDetectorProvider getInstance() {
        return INSTANCE;
    }

    public static MicSoundDetector newInstance() {
        return new MicSoundDetector();
    }
}
