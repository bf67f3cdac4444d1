/*
 * Sends audio settings to the platform and parses recording levels locally. RecordIndParser reads
 * the caller's PCM bytes. Each EqInfo, alone or as part of an EqMode, is split into band index,
 * type, boost and q and passed to the four-argument setAudioEQ overload.
 */
package com.pelmezo.ktv.tssystemapi.aidl.impl;

import android.util.Log;

import com.belbevio.muse.desktop.RecordIndParser;
import com.pelmezo.ktv.tssystemapi.audio.EqInfo;
import com.pelmezo.ktv.tssystemapi.audio.EqMode;
import com.pelmezo.ktv.tssystemapi.audio.RecordInd;
import com.pelmezo.ktv.tssystemapi.unsupported.UnsupportedAudioApi;
import com.pelmezo.ktv.tssystemservice_pangolin.ITSSystemAidlInterface;

public class AudioApiImpl extends UnsupportedAudioApi {
    protected ITSSystemAidlInterface aidlInterface;
    protected TSSystemApiImpl service;

    public AudioApiImpl(TSSystemApiImpl service) {
        this.service = service;
        aidlInterface = service.aidlInterface;
    }

    @Override
    public int setAudioEQ(EqInfo eqInfo) {
        return setAudioEQ(eqInfo.getEqFrequency().getIndex(),
                eqInfo.getType(), eqInfo.getBoost(), eqInfo.getQ());
    }

    @Override
    public int setAudioEQMode(EqMode eqMode) {
        // Stops at the first band whose call returns a negative code and reports -1. Bands already
        // applied stay applied, so an EqMode can be left partly set. An empty eqInfos list returns
        // 0.
        for (EqInfo eqInfo : eqMode.eqInfos) {
            if (setAudioEQ(eqInfo) < 0) {
                return -1;
            }
        }
        return 0;
    }

    @Override
    public RecordInd getMonoRecordInd(byte[] pcm) {
        return RecordIndParser.parseMono(pcm);
    }

    @Override
    public RecordInd getStereoRecordInd(byte[] pcm, String path) {
        return RecordIndParser.parseStereo(pcm, path);
    }

    /**
     * Returns 0 only when all four values lie in inclusive ranges: index 0..9, type 0..3, boost
     * -12.0..12.0 and q 0.2..30.0. For example, q = 0.1 logs an error and returns -1.
     */
    protected int validateAudioEQ(int index, int type, float boost, float q) {
        if (index > 9 || index < 0) {
            Log.e(tag, "setAudioEQ: index must between 0~9");
            return -1;
        }
        if (type > 3 || type < 0) {
            Log.e(tag, "setAudioEQ: type must between 0~3");
            return -1;
        }
        if (boost > 12.0f || boost < -12.0f) {
            Log.e(tag, "setAudioEQ: boost must between -12.0~12.0");
            return -1;
        }
        if (q > 30.0f || q < 0.2f) {
            Log.e(tag, "setAudioEQ: q must between 0.2~30.0");
            return -1;
        }
        return 0;
    }
}
