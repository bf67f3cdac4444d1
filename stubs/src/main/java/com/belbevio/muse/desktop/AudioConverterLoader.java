// Stand-in for AndroidAudioConverter (an FFmpeg front end; FFmpeg's binary can't run on this host), under the
// name the app's AudioConverter uses. A recording that is already in the target format (WAV) is handed back
// as it is; any other target reports that the converter is not available.
package com.belbevio.muse.desktop;

import android.content.Context;

import java.io.File;

public class AudioConverterLoader {

    private File source;
    private AudioCodec codec = AudioCodec.MP3;
    private ConvertCallback callback;

    private AudioConverterLoader() {
    }

    public static AudioConverterLoader with(Context context) {
        return new AudioConverterLoader();
    }

    public AudioConverterLoader load(File file) {
        this.source = file;
        return this;
    }

    public AudioConverterLoader setCodec(AudioCodec codec) {
        this.codec = codec;
        return this;
    }

    public AudioConverterLoader setCallback(ConvertCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        if (callback == null) {
            return;
        }
        if (source == null || !source.exists()) {
            callback.onFail(new java.io.IOException("File not exists"));
        } else if (source.getName().toLowerCase().endsWith("." + codec.getFormat())) {
            callback.onSuccess(source);
        } else {
            callback.onFail(new UnsupportedOperationException("FFmpeg is not available on this host"));
        }
    }
}
