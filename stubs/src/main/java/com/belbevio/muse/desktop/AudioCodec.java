// Stand-in for AndroidAudioConverter's AudioFormat (not served by a registry), under the name the app's
// AudioConverter uses: the target formats of a conversion and their file extensions.
package com.belbevio.muse.desktop;

public enum AudioCodec {
    AAC, MP3, M4A, WMA, WAV, FLAC;

    public String getFormat() {
        return name().toLowerCase();
    }
}
