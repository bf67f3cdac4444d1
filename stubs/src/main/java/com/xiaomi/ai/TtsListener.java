package com.xiaomi.ai;

import android.media.AudioTrack;

/* Stand-in for the Xiaomi MiBrain speech SDK (com.xiaomi.ai), which no registry serves. */
public interface TtsListener {
    void onPCMData(PCMInfo info);
    void onTtsTransStart();
    void onTtsGotURL(String url);
    void onPlayStart(AudioTrack track);
    void onPlayFinish();
    void onError(SpeechError error);
    void onTtsTransEnd(boolean ok);
}
