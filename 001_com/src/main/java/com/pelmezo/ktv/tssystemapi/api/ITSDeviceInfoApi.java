/*
 * Read-only device facts. CPU frequency and temperature come as int arrays, and flash and RAM
 * sizes come as longs.
 */
package com.pelmezo.ktv.tssystemapi.api;

/** Versions, MAC, memory and clocks of the box. */
public interface ITSDeviceInfoApi {
    String getAndroidDisplay();

    String getAndroidModel();

    String getAndroidVersion();

    int[] getCpuFreq();

    int[] getCpuTemp();

    int getDdrFreq();

    long getFlashSpace();

    String getFormattedKernelVersion();

    int getGpuFreq();

    String getMacAddress();

    long getRamSpace();
}
