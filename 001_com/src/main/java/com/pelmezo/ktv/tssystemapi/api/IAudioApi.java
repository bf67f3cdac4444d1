/*
 * Audio controls that each system API implementation provides. The two recording-level meters have
 * defaults that return null for implementations without them.
 */
package com.pelmezo.ktv.tssystemapi.api;

import com.pelmezo.ktv.tssystemapi.audio.AudioMode;
import com.pelmezo.ktv.tssystemapi.audio.EqInfo;
import com.pelmezo.ktv.tssystemapi.audio.EqMode;
import com.pelmezo.ktv.tssystemapi.audio.RecordInd;

/** Audio output, EQ and recording level of the box. */
public interface IAudioApi {
    void enableAudioEQ(boolean enable);

    AudioMode getAudioOutput();

    boolean isEnableAudioEQ();

    int setAudioEQ(int index, int type, float boost, float q);

    int setAudioEQ(EqInfo eqInfo);

    /**
     * An EqMode preset carries ten EqInfo bands, one per EqFrequency.
     */
    int setAudioEQMode(EqMode mode);

    int setAudioOutput(AudioMode mode);

    /**
     * Callers must null-check the result, because both meters return null unless overridden.
     */
    default RecordInd getMonoRecordInd(byte[] pcm) {
        return null;
    }

    default RecordInd getStereoRecordInd(byte[] pcm, String path) {
        return null;
    }
}
