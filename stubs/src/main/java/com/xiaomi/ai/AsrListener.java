package com.xiaomi.ai;

/* Stand-in for the Xiaomi MiBrain speech SDK (com.xiaomi.ai), which no registry serves. */
public interface AsrListener {
    void onBufferReceived(byte[] bytes);
    void onReadyForSpeech();
    void onBeginningOfSpeech();
    void onRmsChanged(float rms);
    void onPartialResults(SpeechResult result);
    void onEndOfSpeech();
    void onResults(SpeechResult result);
    void onError(SpeechError error);
    void onEvent();
    void onFileStored(String path, String name);
}
