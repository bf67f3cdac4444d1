// Stand-in for the Thunder KTV SDK's FactoryMediaPlayer (com.pelmezo.ktv; its native players, KtvPlayer and the
// thunder natives, can't load on this host). Init and create report that the engine is absent, so the app's
// Thunder adapters take their own init-error paths (MuseVideoView then falls back to another player type).
package com.pelmezo.ktv.player.mediaplayer.video;

import android.content.Context;

import com.pelmezo.ktv.player.mediaplayer.callback.InitPlayerCallback;
import com.pelmezo.ktv.player.mediaplayer.callback.VodCallback;

public class FactoryMediaPlayer {
    public static final int ERROR_NO_ENGINE = -1;
    private static final String NO_ENGINE = "Thunder native player is not available on this host";
    private static final FactoryMediaPlayer INSTANCE = new FactoryMediaPlayer();

    public interface OnCreateErrorListener {
        void onError(int code, String message);
    }

    private boolean screenCast;

    public static FactoryMediaPlayer getInstance() {
        return INSTANCE;
    }

    public void initPlayer(Context context, int mode, String param, VodCallback vodCallback, InitPlayerCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_NO_ENGINE, 0, NO_ENGINE);
        }
    }

    public void reInitPlayer(String param, InitPlayerCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_NO_ENGINE, 0, NO_ENGINE);
        }
    }

    /** No player can be built without the native engine: the error listener hears why, and null is returned. */
    public IMediaPlayer createPlayer(int flag, OnCreateErrorListener listener) {
        if (listener != null) {
            listener.onError(ERROR_NO_ENGINE, NO_ENGINE);
        }
        return null;
    }

    public void initBaseGrpaic(Context context, int height) {
    }

    public void startScreenCast() {
        screenCast = true;
    }

    public void stopScreenCast() {
        screenCast = false;
    }

    public boolean isScreenCast() {
        return screenCast;
    }

    public String getUploadId() {
        return "";
    }
}
