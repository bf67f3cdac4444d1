/*
 * Fallback audio implementation of IAudioApi that does no audio work: each method writes a warning
 * naming itself to the Android log, then returns a fixed default (null, false or 0) or, for void
 * methods, nothing.
 */
package com.pelmezo.ktv.tssystemapi.unsupported;

import com.pelmezo.ktv.tssystemapi.api.IAudioApi;
import com.pelmezo.ktv.tssystemapi.audio.AudioMode;
import com.pelmezo.ktv.tssystemapi.audio.EqInfo;
import com.pelmezo.ktv.tssystemapi.audio.EqMode;

public class UnsupportedAudioApi implements IAudioApi {
    /**
     * Resolved with getClass() at construction, so an instance of a subclass logs under the
     * subclass's simple name.
     */
    protected final String tag = this.getClass().getSimpleName();

    @Override
    public void enableAudioEQ(boolean enable) {
        android.util.Log.w(tag, "enableAudioEQ: unsupported");
    }

    @Override
    public AudioMode getAudioOutput() {
        android.util.Log.w(tag, "getAudioOutput: unsupported");
        // Null, not an AudioMode, so callers must check the result before use.
        return null;
    }

    @Override
    public boolean isEnableAudioEQ() {
        android.util.Log.w(tag, "isEnableAudioEQ: unsupported");
        return false;
    }

    @Override
    public int setAudioEQ(int index, int type, float boost, float q) {
        android.util.Log.w(tag, "setAudioEQ: unsupported");
        return 0;
    }

    @Override
    public int setAudioEQ(EqInfo eqInfo) {
        android.util.Log.w(tag, "setAudioEQ: unsupported");
        return 0;
    }

    @Override
    public int setAudioEQMode(EqMode mode) {
        android.util.Log.w(tag, "setAudioMode: unsupported");
        return 0;
    }

    @Override
    public int setAudioOutput(AudioMode mode) {
        android.util.Log.w(tag, "setAudioOutput: unsupported");
        return 0;
    }
}
