/*
 * Implements ITSSystemApi2 by handing out one sub-API object per area. Each object is built by an
 * abstract factory on first request and then reused. Subclasses decide only what each factory
 * returns, and the getters do the caching. Every getter follows the same pattern: a null field
 * triggers its factory, and the result is stored and returned.
 */
package com.pelmezo.ktv.tssystemapi.base;

import com.pelmezo.ktv.tssystemapi.api.IAudioApi;
import com.pelmezo.ktv.tssystemapi.api.IDisplayApi;
import com.pelmezo.ktv.tssystemapi.api.IEthernetManagerApi;
import com.pelmezo.ktv.tssystemapi.api.IHardwareApi;
import com.pelmezo.ktv.tssystemapi.api.IMiscApi;
import com.pelmezo.ktv.tssystemapi.api.IPackageManagerApi;
import com.pelmezo.ktv.tssystemapi.api.ISataApi;
import com.pelmezo.ktv.tssystemapi.api.ITSDeviceInfoApi;
import com.pelmezo.ktv.tssystemapi.api.ITSSystemApi2;

/**
 * @Note: SystemApiBase, lazily creates and caches each sub API
 */
public abstract class SystemApiBase implements ITSSystemApi2 {
    /**
     * Computed when the object is constructed, from the runtime class, so it holds the concrete
     * subclass's name and not "SystemApiBase".
     */
    protected final String tag = getClass().getSimpleName();

    /**
     * Each field stays null until its getter first runs. A factory that returns null leaves the
     * field null, so that factory is called again on the next request.
     */
    private ISataApi sata;
    private IAudioApi audio;
    private IMiscApi misc;
    private IHardwareApi hardware;
    private IDisplayApi mainDisplay;
    private IDisplayApi tvDisplay;
    private IDisplayApi thirdDisplay;
    private IEthernetManagerApi ethernet;
    private IPackageManagerApi packageManager;
    private ITSDeviceInfoApi deviceInfo;

    @Override
    public IAudioApi getAudioApi() {
        if (audio == null)
            audio = createAudio();
        return audio;
    }

    @Override
    public ITSDeviceInfoApi getDeviceInfo() {
        if (deviceInfo == null)
            deviceInfo = createDeviceInfo();
        return deviceInfo;
    }

    @Override
    public ISataApi getSataApi() {
        if (sata == null)
            sata = createSata();
        return sata;
    }

    @Override
    public IHardwareApi getHardware() {
        if (hardware == null)
            hardware = createHardware();
        return hardware;
    }

    @Override
    public IMiscApi getMiscApi() {
        if (misc == null)
            misc = createMisc();
        return misc;
    }

    @Override
    public IDisplayApi getMainDisplay() {
        if (mainDisplay == null)
            mainDisplay = createMainDisplay();
        return mainDisplay;
    }

    @Override
    public IDisplayApi getTVDisplay() {
        if (tvDisplay == null)
            tvDisplay = createTvDisplay();
        return tvDisplay;
    }

    @Override
    public IDisplayApi getThirdDisplay() {
        if (thirdDisplay == null)
            thirdDisplay = createThirdDisplay();
        return thirdDisplay;
    }

    @Override
    public IEthernetManagerApi getEthernetManagerApi() {
        if (ethernet == null)
            ethernet = createEthernet();
        return ethernet;
    }

    @Override
    public IPackageManagerApi getPackageManager() {
        if (packageManager == null)
            packageManager = createPackageManager();
        return packageManager;
    }

    /**
     * Called only from the matching getter above; a non-null result is kept for the life of this
     * object.
     */
    protected abstract IAudioApi createAudio();

    protected abstract ISataApi createSata();

    protected abstract IHardwareApi createHardware();

    protected abstract IMiscApi createMisc();

    protected abstract IDisplayApi createMainDisplay();

    protected abstract IDisplayApi createTvDisplay();

    protected abstract IDisplayApi createThirdDisplay();

    protected abstract IEthernetManagerApi createEthernet();

    protected abstract IPackageManagerApi createPackageManager();

    protected abstract ITSDeviceInfoApi createDeviceInfo();
}
