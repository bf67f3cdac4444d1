/*
 * System API entry point that builds on the Pangolin base and swaps in the local audio, hardware,
 * SATA and display implementations. Each one is given this object so it can reach shared services,
 * and every other part comes from the base class. getApiName returns the inherited tag.
 */
package com.pelmezo.ktv.tssystemapi.aidl.pangolin.local;

import android.content.Context;
import android.os.IBinder;

import com.pelmezo.ktv.tssystemapi.aidl.impl.TSSystemApiImpl;
import com.pelmezo.ktv.tssystemapi.api.IAudioApi;
import com.pelmezo.ktv.tssystemapi.api.IDisplayApi;
import com.pelmezo.ktv.tssystemapi.api.IHardwareApi;
import com.pelmezo.ktv.tssystemapi.api.ISataApi;

public class LocalSystemApi extends TSSystemApiImpl {

    public LocalSystemApi(Context context, IBinder remote) {
        super(context, remote);
    }

    @Override
    protected IAudioApi createAudio() {
        return new LocalAudioApi(this);
    }

    @Override
    protected IHardwareApi createHardware() {
        return new LocalHardwareApi(this);
    }

    @Override
    public String getApiName() {
        return tag;
    }

    @Override
    protected ISataApi createSata() {
        return new LocalSataApi(this);
    }

    @Override
    protected IDisplayApi createTvDisplay() {
        return new LocalDisplayApi(this);
    }

}
