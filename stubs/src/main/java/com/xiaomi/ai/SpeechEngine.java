package com.xiaomi.ai;

import android.content.Context;

/**
 * Stand-in for the Xiaomi MiBrain speech engine (com.xiaomi.ai), which no registry serves. It keeps
 * the listeners and the session state but recognises nothing: audio fed in is only counted, no
 * text is spoken, and a session ends only with a result handed in through {@link #postResult}
 * (what the cloud would send), which goes to the ASR and NLP listeners as the engine would.
 */
public class SpeechEngine {
    private static SpeechEngine last;
    private AsrListener asrListener;
    private NlpListener nlpListener;
    private TtsListener ttsListener;
    private ServiceEventListener serviceEventListener;
    private String token;
    private boolean listening;
    private long bytesFed;

    public static SpeechEngine createEngine(Context context, int mode, String appKey, boolean useCloud) {
        last = new SpeechEngine();
        return last;
    }

    /** The engine created last, to hand it the cloud's result. */
    public static SpeechEngine getLastEngine() {
        return last;
    }

    public void updateTPAuth(String token) { this.token = token; }
    public void setUserAgent(String userAgent) { }
    public void setAsrLisnter(AsrListener listener) { asrListener = listener; }
    public void setNlpListener(NlpListener listener) { nlpListener = listener; }
    public void setTtsListener(TtsListener listener) { ttsListener = listener; }
    public void setServiceEventListener(ServiceEventListener listener) { serviceEventListener = listener; }

    /** Starts a session: recognition, understanding and reply as the builder asks. */
    public void startIntegrally(ParamBuilder builder) {
        listening = builder.asr;
        if (listening && asrListener != null) asrListener.onReadyForSpeech();
    }

    public void addBuffer(byte[] data, int offset, int length) {
        if (listening) bytesFed += length;
    }

    public void speak(TtsRequest request) { }

    public void cancelTTS() { }

    public boolean isListening() { return listening; }

    /** Ends the running session with the cloud's result. */
    public void postResult(SpeechResult result) {
        listening = false;
        if (asrListener != null) asrListener.onResults(result);
        if (nlpListener != null) nlpListener.onResult(result);
        if (serviceEventListener != null) serviceEventListener.onEvent(new ServiceEvent(0, "finish"));
    }

    public static class ParamBuilder {
        boolean asr;
        boolean nlp;
        boolean tts;
        AsrRequest asrRequest;
        NlpRequest nlpRequest;
        TtsRequest ttsRequest;

        public ParamBuilder needAsr() { asr = true; return this; }
        public ParamBuilder needNlp() { nlp = true; return this; }
        public ParamBuilder needTts() { tts = true; return this; }
        public ParamBuilder setAsrRequest(AsrRequest request) { asrRequest = request; return this; }
        public ParamBuilder setNlpRequest(NlpRequest request) { nlpRequest = request; return this; }
        public ParamBuilder setTtsRequest(TtsRequest request) { ttsRequest = request; return this; }
    }
}
