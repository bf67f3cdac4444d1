/*
 * Supplies default factories for SystemApiBase. Sata, main display and third display get
 * unsupported placeholders, while every other factory throws AbstractMethodError, so a subclass
 * must override each factory whose getter will be called. The base class caches only a non-null
 * result, so a throwing factory leaves nothing cached and the error reaches the caller of the
 * matching getter on each call.
 */
package com.pelmezo.ktv.tssystemapi.base;

import android.content.Context;
import android.util.Log;

import com.pelmezo.ktv.tssystemapi.api.IAudioApi;
import com.pelmezo.ktv.tssystemapi.api.IDisplayApi;
import com.pelmezo.ktv.tssystemapi.api.IEthernetManagerApi;
import com.pelmezo.ktv.tssystemapi.api.IHardwareApi;
import com.pelmezo.ktv.tssystemapi.api.IMiscApi;
import com.pelmezo.ktv.tssystemapi.api.IPackageManagerApi;
import com.pelmezo.ktv.tssystemapi.api.ISataApi;
import com.pelmezo.ktv.tssystemapi.api.ITSDeviceInfoApi;
import com.pelmezo.ktv.tssystemapi.unsupported.UnsupportedDisplayApi;
import com.pelmezo.ktv.tssystemapi.unsupported.UnsupportedSataApi;

/**
 * @Note: System Api stub
 */
public class StubSystemApi extends SystemApiBase {

    protected Context context;

    public StubSystemApi(Context context) {
        this.context = context;
    }

    protected IAudioApi createAudio(){
        throw new AbstractMethodError();
    }

    protected IHardwareApi createHardware() {
        throw new AbstractMethodError();
    }

    protected ITSDeviceInfoApi createDeviceInfo() {
        throw new AbstractMethodError();
    }

    @Override
    protected ISataApi createSata(){
        return new UnsupportedSataApi();
    }

    @Override
    protected IDisplayApi createMainDisplay(){
        return new UnsupportedDisplayApi();
    }

    protected IMiscApi createMisc(){
        throw new AbstractMethodError();
    }

    protected IEthernetManagerApi createEthernet(){
        throw new AbstractMethodError();
    }

    protected IPackageManagerApi createPackageManager(){
        throw new AbstractMethodError();
    }

    /**
     * tag is the simple name of the runtime class, so a subclass that keeps this method reports
     * its own name; an instance of this class itself reports "StubSystemApi".
     */
    @Override
    public String getApiName() {
        Log.w(tag, "getApiName: unsupported");
        return tag;
    }

    @Override
    protected IDisplayApi createThirdDisplay() {
        return new UnsupportedDisplayApi();
    }

    @Override
    protected IDisplayApi createTvDisplay() {
        throw new AbstractMethodError();
    }
}
