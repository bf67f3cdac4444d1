package com.belbevio.muse.desktop;

public class AudioDispatcherFactory {

    /** A dispatcher for PCM that the app feeds itself (the microphone's data callback). */
    public static AudioDispatcher create(int sampleRate, int bufferSize, int overlap) {
        return new AudioDispatcher(sampleRate, bufferSize, overlap);
    }
}
