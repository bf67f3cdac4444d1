/*
 * Audio output calls are forwarded to the remote service held by the RemoteSystemApi wrapper, and
 * other operations keep the unsupported defaults. Record-indicator parsing is done locally by
 * RecordIndParser, with no remote call.
 */
package com.pelmezo.ktv.tssystemapi.impl;

import android.os.RemoteException;
import android.util.Log;

import com.belbevio.muse.desktop.RecordIndParser;
import com.belbevio.muse.desktop.SystemServiceApi;
import com.pelmezo.ktv.tssystemapi.audio.AudioMode;
import com.pelmezo.ktv.tssystemapi.audio.RecordInd;
import com.pelmezo.ktv.tssystemapi.unsupported.UnsupportedAudioApi;

/**
 * @Note: 音频相关API的实现
 */
public class AudioApiImpl extends UnsupportedAudioApi {
    private final SystemServiceApi api;

    public AudioApiImpl(RemoteSystemApi wrapper) {
        api = wrapper.remote;
    }
    @Override
    public AudioMode getAudioOutput() {
        try {
            AudioMode am = new AudioMode();
            // Remote index 1 supplies the mode; after a RemoteException the method returns null,
            // not a default mode.
            am.setHiMode(api.getIndexValue(1));
            return am;
        } catch (RemoteException e) {
            Log.e(tag, "getAudioOutput: ");
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public RecordInd getMonoRecordInd(byte[] data) {

        return  RecordIndParser.parseMono(data);
    }

    @Override
    public RecordInd getStereoRecordInd(byte[] data, String name) {
        return RecordIndParser.parseStereo(data, name);
    }

    @Override
    public int setAudioOutput(AudioMode mode) {
        // Stays -1 if the first remote call throws. OR-ing the two results gives 0 only when both
        // writes return 0; for example, 0 and -1 give -1. If only the second call throws, the
        // first call's result is returned.
        int ret = -1;

        try {
            ret = api.setDeviceValue(1, mode.getHiMode());
            ret |= api.setDeviceValue(2, mode.getHiMode());
        } catch (RemoteException e) {
            Log.e(tag, "setAudioOutput: ");
            e.printStackTrace();
        }
        return ret;
    }

}
