// Stand-in for AndroidAudioConverter (cafe.adriel.androidaudioconverter): loading needs the FFmpeg binary that
// the library runs, which is not here, so loading always reports failure.
package cafe.adriel.androidaudioconverter;

import android.content.Context;

import cafe.adriel.androidaudioconverter.callback.ILoadCallback;

public final class AndroidAudioConverter {
    private AndroidAudioConverter() {
    }

    public static void load(Context context, ILoadCallback callback) {
        callback.onFailure(new UnsupportedOperationException("no FFmpeg binary to load"));
    }
}
