/*
 * Builds the speech SDK request objects. createParamBuilder combines a buffer-fed ASR request, an
 * NLP request at version 2.2 and a TTS request with the given volume into the one builder that
 * MiAiManager2 passes to startIntegrally.
 */
package com.belbevio.muse.desktop;

import com.xiaomi.ai.AsrRequest;
import com.xiaomi.ai.NlpRequest;
import com.xiaomi.ai.SpeechEngine;
import com.xiaomi.ai.TtsRequest;

/**
 * 封装ai sdk请求对象.
 */

public class MiRequestFactory {

    public static AsrRequest createAsrRequest() {
        AsrRequest asrRequest = new AsrRequest();
        asrRequest.enableEncoder(true);
        asrRequest.setEncodeMode((short) 4, 1280, 32000);
        asrRequest.setUseVad(true);
        asrRequest.setVadMode(AsrRequest.VadMode.VAD_MODE_CLOUD);
        // Buffer input mode matches MiAiManager2 pushing audio with addBuffer. Cloud
        // voice-activity detection decides where the utterance ends.
        asrRequest.setDataInputMode(AsrRequest.DataInputMode.DATA_INPUT_MODE_BUFFER);
        return asrRequest;
    }

    public static SpeechEngine.ParamBuilder createParamBuilder(int volume) {
        SpeechEngine.ParamBuilder paramBuilder = new SpeechEngine.ParamBuilder();

        AsrRequest asrRequest = createAsrRequest();

        NlpRequest nlpRequest = new NlpRequest();
        nlpRequest.setNlpVersion("2.2");

        TtsRequest ttsRequest = new TtsRequest();
        ttsRequest.setTtsVolume(volume);

        return paramBuilder.needAsr().setAsrRequest(asrRequest)
                .needNlp().setNlpRequest(nlpRequest)
                .needTts().setTtsRequest(ttsRequest);
    }

    /**
     * Only the text is set here; callers set the volume afterwards.
     */
    public static TtsRequest createTtsRequest(String toSpeak) {
        TtsRequest ttsRequest = new TtsRequest();
        ttsRequest.setTextToSpeak(toSpeak);
        return ttsRequest;
    }

}
