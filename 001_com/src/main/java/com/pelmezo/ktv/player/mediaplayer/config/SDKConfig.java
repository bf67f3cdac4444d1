/*
 * Collects SDK-wide settings through chainable setters. Only the curl timeout and DNS address are
 * kept in this object and can be read back. The other setters pass their value straight to static
 * or singleton state in other classes (device identifier, GL view, HTTP client, logger, volume
 * curve), so they apply to the whole process at once and cannot be read back from here.
 */
package com.pelmezo.ktv.player.mediaplayer.config;

import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.ktv.PlayerHelper;
import com.pelmezo.ktv.VideoGLView;
import com.pelmezo.ktv.player.helper.DeviceIdentifier;
import com.pelmezo.ktv.thunderstream.HttpClientManager;

public class SDKConfig {

    /**
     * The curl timeout defaults to 5. Until setCurlDnsAddress is called, getCurlDnsAddress returns
     * null.
     */
    private int curlTimeout=5;
    private String dnsAddress =null;

    public String getCurlDnsAddress() {
        return dnsAddress;
    }

    public int getCurlTimeout() {
        return curlTimeout;
    }

    /**
     *
     * @param dnsAddress curl指定dns地址
     *
     * @return
     * SDKConfig
     */
    public SDKConfig setCurlDnsAddress(String dnsAddress){
        this.dnsAddress =dnsAddress;
        return this;
    }

    /**
     *
     * @param curlTimeout 配置curl超时时间
     *
     * @return
     * SDKConfig
     */
    public SDKConfig setCurlTimeOut(int curlTimeout){
        this.curlTimeout=curlTimeout;
        return this;
    }


    /**
     *
     * @param deviceType 设备类型
     *
     * @return
     * SDKConfig
     */
    public SDKConfig setDeviceType(int deviceType){
        DeviceIdentifier.setCurrentType(deviceType);
        return this;
    }


    /**
     *
     * @param isPBuffer 配置opengl渲染方式，PBuffer 和普通模式。
     * @return
     * SDKConfig
     */
    public SDKConfig setDrawPBuffer(boolean  isPBuffer){
        VideoGLView.setPBufferEnabled(isPBuffer);
        return this;
    }

    /**
     *
     * @param httpConnTimeout 获取服务器地址设置网络连接超时时间
     * @param httpReadTimeout 获取服务器地址设置读数据超时时间
     * @param httpWriteTimeout 获取服务器地址设置写数据超时时间
     * @return
     * SDKConfig
     */
    public SDKConfig setHttpTimeout(int httpConnTimeout, int httpReadTimeout, int httpWriteTimeout) {
        // All three timeouts go to the same shared HttpClientManager instance, so a later call
        // overwrites earlier values for every user of that client.
        HttpClientManager.getInstance().setConnectTimeout(httpConnTimeout);
        HttpClientManager.getInstance().setReadTimeout(httpReadTimeout);
        HttpClientManager.getInstance().setWriteTimeout(httpWriteTimeout);
        return this;
    }
    /**
     *
     * @param level  日志级别
     * @return
     * SDKConfig
     */
    public SDKConfig setLogLevel(int level) {
        Logger.setLogLevel(level);
        return this;
    }

    /**
     * 修改音量的分频系数表
     * @param volumeConfigTable 分频系数表
     * @return
     *  SDKConfig
     */
    public SDKConfig setVolumeConfigTable(float[] volumeConfigTable){
        PlayerHelper.setVolumeCurve(volumeConfigTable);
        return this;
    }

}
