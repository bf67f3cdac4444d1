/*
 * Supplies the device-specific sub-APIs for the shared system API. Each overridden create hook of
 * TSSystemApiImpl builds one sub-API: main, third and TV display, misc, audio, disk, Ethernet and
 * hardware. Each hook passes this factory in as the sub-API's host, so every sub-API is tied to
 * the same host object built from the given context and binder.
 */
package com.pelmezo.ktv.tssystemapi.device;

import android.content.Context;
import android.os.IBinder;

import com.pelmezo.ktv.tssystemapi.aidl.impl.TSSystemApiImpl;
import com.pelmezo.ktv.tssystemapi.api.IAudioApi;
import com.pelmezo.ktv.tssystemapi.api.IDisplayApi;
import com.pelmezo.ktv.tssystemapi.api.IEthernetManagerApi;
import com.pelmezo.ktv.tssystemapi.api.IHardwareApi;
import com.pelmezo.ktv.tssystemapi.api.IMiscApi;
import com.pelmezo.ktv.tssystemapi.api.ISataApi;

public class ApiFactory extends TSSystemApiImpl {

    public ApiFactory(Context context, IBinder binder) {
        super(context, binder);
    }

    @Override
    protected IDisplayApi createMainDisplay(){
        return new MainDisplayApi(this);
    }

    @Override
    protected IDisplayApi createThirdDisplay(){
        return new ThirdDisplayApi(this);
    }

    @Override
    protected IDisplayApi createTvDisplay(){
        return new TvDisplayApi(this);
    }

    @Override
    protected IMiscApi createMisc(){
        return new MiscApi(this);
    }

    @Override
    protected IAudioApi createAudio(){
        return new AudioApi(this);
    }

    /**
     * The disk hook returns SataApiStub, which only forwards its constructor, so disk behaviour is
     * what PangolinDiskApi inherits.
     */
    @Override
    protected ISataApi createSata(){
        return new SataApiStub(this);
    }

    @Override
    protected IEthernetManagerApi createEthernet(){
        return new EthernetApi(this);
    }

    @Override
    protected IHardwareApi createHardware(){
        return new HardwareApi(this);
    }
}
