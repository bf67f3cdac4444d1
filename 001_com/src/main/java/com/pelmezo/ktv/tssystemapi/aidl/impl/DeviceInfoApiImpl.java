/*
 * Answers device queries by forwarding each call to the AIDL system service captured at
 * construction. These cover version strings, the MAC address, flash and RAM sizes, CPU, DDR and
 * GPU frequencies, and CPU temperatures. Every method has the same shape: return the remote
 * result, or log the failure and fall back. String and space queries fall back to the base class's
 * own answer. Frequency and temperature queries return -1, or the one-element array {-1}, so
 * callers can tell a failed read from real data.
 */
package com.pelmezo.ktv.tssystemapi.aidl.impl;

import android.os.RemoteException;
import android.util.Log;

import com.pelmezo.ktv.tssystemapi.unsupported.UnsupportedDeviceInfoApi;
import com.pelmezo.ktv.tssystemservice_pangolin.ITSSystemAidlInterface;

public class DeviceInfoApiImpl extends UnsupportedDeviceInfoApi {
    private ITSSystemAidlInterface aidlInterface;

    public DeviceInfoApiImpl(TSSystemApiImpl mainApi) {
        // The interface is copied once here, so this object keeps the value mainApi.aidlInterface
        // had at construction. A later change to that field is not seen.
        aidlInterface = mainApi.aidlInterface;
    }

    @Override
    public String getAndroidVersion() {
        try {
            return aidlInterface.getAndroidVersion();
        } catch (RemoteException e) {
            Log.e(tag, "getAndroidVersion: ", e);
            e.printStackTrace();
        }
        return super.getAndroidVersion();
    }

    @Override
    public String getAndroidModel() {
        // Logs the interface reference before the call, so the log shows which service connection
        // served the model query.
        Log.d(tag, "getAndroidModel: mAidlInterface=" + aidlInterface);
        try {
            return aidlInterface.getAndroidModel();
        } catch (RemoteException e) {
            Log.e(tag, "getAndroidModel: ", e);
            e.printStackTrace();
        }
        return super.getAndroidModel();
    }

    @Override
    public String getAndroidDisplay() {
        try {
            return aidlInterface.getAndroidDisplay();
        } catch (Exception e) {
            Log.e(tag, "getAndroidDisplay: ", e);
            e.printStackTrace();
        }
        return super.getAndroidDisplay();
    }

    @Override
    public String getFormattedKernelVersion() {
        try {
            return aidlInterface.getFormattedKernelVersion();
        } catch (RemoteException e) {
            Log.e(tag, "getFormattedKernelVersion: ", e);
            e.printStackTrace();
        }
        return super.getFormattedKernelVersion();
    }

    @Override
    public String getMacAddress() {
        try {
            return aidlInterface.getMacAddress();
        } catch (RemoteException e) {
            Log.e(tag, "getMacAddress: ", e);
            e.printStackTrace();
        }
        return super.getMacAddress();
    }

    @Override
    public long getFlashSpace() {
        try {
            return aidlInterface.getFlashSpace();
        } catch (RemoteException e) {
            Log.e(tag, "getFlashSpace: ", e);
            e.printStackTrace();
        }
        return super.getFlashSpace();
    }

    @Override
    public long getRamSpace() {
        try {
            return aidlInterface.getRamSpace();
        } catch (RemoteException e) {
            Log.e(tag, "getRamSpace: ", e);
            e.printStackTrace();
        }
        return super.getRamSpace();
    }

    @Override
    public int[] getCpuFreq() {
        try {
            return aidlInterface.getCpuFreq();
        } catch (RemoteException e) {
            Log.e(tag, "getCpuFreq: ", e);
            e.printStackTrace();
        }
        // A one-element array holding -1 marks failure, so callers should test the first element
        // before trusting the values.
        return new int[]{-1};
    }

    @Override
    public int getDdrFreq() {
        try {
            return aidlInterface.getDdrFreq();
        } catch (RemoteException e) {
            Log.e(tag, "getDdrFreq: ", e);
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int getGpuFreq() {
        try {
            return aidlInterface.getGpuFreq();
        } catch (RemoteException e) {
            Log.e(tag, "getGpuFreq: ", e);
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int[] getCpuTemp() {
        try {
            return aidlInterface.getCpuTemp();
        } catch (RemoteException e) {
            Log.e(tag, "getCpuTemp: ", e);
            e.printStackTrace();
        }
        return new int[]{-1};
    }
}
