package com.pelmezo.android.stb.util.interfaces;

import android.os.Message;

/** Takes the native player's audio-track messages (PCM buffers in obj, the track index in arg1). */
public interface PushMsgtoAudioTrackPlayerListener {
    void pushMsgtoAudioTrackPlayer(Message msg);
}
