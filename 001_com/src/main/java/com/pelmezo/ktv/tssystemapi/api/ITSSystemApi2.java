package com.pelmezo.ktv.tssystemapi.api;

/** The firmware system API: its sub-APIs, shell commands and properties. */
public interface ITSSystemApi2 {
    IAudioApi getAudioApi();

    ITSDeviceInfoApi getDeviceInfo();

    ISataApi getSataApi();

    IHardwareApi getHardware();

    IMiscApi getMiscApi();

    IDisplayApi getMainDisplay();

    IDisplayApi getTVDisplay();

    IDisplayApi getThirdDisplay();

    IEthernetManagerApi getEthernetManagerApi();

    IPackageManagerApi getPackageManager();

    String getApiName();

    /** Runs a shell command as the system; the command's result, -1 when unsupported. */
    default int doCmd(String cmd) {
        return -1;
    }

    default String getProp(String key) {
        return null;
    }

    default int setProp(String key, String value) {
        return -1;
    }

    default String getTSSystemVersion() {
        return null;
    }
}
