/*
 * Answers device-info queries with values from the remote service held by the RemoteSystemApi
 * wrapper. Each getter makes one remote call and returns its value unchanged, even null. Only a
 * RemoteException leads to the superclass's unsupported default.
 */
package com.pelmezo.ktv.tssystemapi.impl;

import android.os.RemoteException;

import com.belbevio.muse.desktop.SystemServiceApi;
import com.pelmezo.ktv.tssystemapi.unsupported.UnsupportedDeviceInfoApi;

/**
 * @Note: 实现查询设备信息的API
 */
public class DeviceInfoImpl extends UnsupportedDeviceInfoApi {

    private final SystemServiceApi api;

    public DeviceInfoImpl(RemoteSystemApi wrapper) {
        api = wrapper.remote;
    }
    /**
     * Backed by the remote getHardwareId call.
     */
    @Override
    public String getAndroidDisplay(){
        try {
            return api.getHardwareId();
        }catch (RemoteException e){
            e.printStackTrace();
        }

        return super.getAndroidDisplay();
    }

    /**
     * Backed by the remote getSerialNumber call.
     */
    @Override
    public String getAndroidModel(){
        try {
            return api.getSerialNumber();
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return super.getAndroidModel();
    }

    /**
     * Backed by the remote getBuildInfo call.
     */
    @Override
    public String getAndroidVersion(){
        try {
            return api.getBuildInfo();
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return super.getAndroidVersion();
    }

    /**
     * The long comes directly from the remote getTimestamp call.
     */
    @Override
    public long getFlashSpace(){
        try {
            return api.getTimestamp();
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return super.getFlashSpace();
    }

    /**
     * Backed by the remote getModel call.
     */
    @Override
    public String getFormattedKernelVersion() {

        try {
            return api.getModel();
        }catch (RemoteException e){
            e.printStackTrace();
        }

        return super.getFormattedKernelVersion();
    }

    /**
     * Backed by the remote getPlatformName call.
     */
    @Override
    public String getMacAddress() {
        try{
            return api.getPlatformName();
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return super.getMacAddress();
    }

    /**
     * The long comes directly from the remote getUptime call.
     */
    @Override
    public long getRamSpace() {
        try{
            return api.getUptime();
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return super.getRamSpace();
    }


}
