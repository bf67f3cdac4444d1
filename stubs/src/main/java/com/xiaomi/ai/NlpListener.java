package com.xiaomi.ai;

/* Stand-in for the Xiaomi MiBrain speech SDK (com.xiaomi.ai), which no registry serves. */
public interface NlpListener {
    void onResult(SpeechResult result);
    void onError(SpeechError error);
}
