package com.xiaomi.ai;

/* Stand-in for the Xiaomi MiBrain speech SDK (com.xiaomi.ai), which no registry serves. */
public class TtsRequest {
    String textToSpeak;
    int ttsVolume;

    public void setTextToSpeak(String text) { textToSpeak = text; }
    public void setTtsVolume(int volume) { ttsVolume = volume; }
}
