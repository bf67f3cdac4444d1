/*
 * Holds process-wide settings for the operate-code display in a lazily created singleton. The OEM
 * and SDK values are read when the request url is built, and autoShow decides whether a freshly
 * loaded batch starts showing. The single OperateCodeManager is created on first use with the
 * stored context, so setContext has to come before setListener, showOperateCode or
 * hideOperateCode.
 */
package com.pelmezo.ktv.thunderextension.tvlayer.operateqrcode;

import android.content.Context;

public class OperateCodeConfig {

    private OperateCodeManager manager;
    private String oemInfo = "";
    private String oemType = "unknown";
    private int sdkVersion = 1;
    private String sdkVersionName = "unknown";
    private boolean autoShow = false;
    private Context context;

    private static class InstanceHolder {
        /**
         * Holder idiom: class loading creates the instance once, on the first getInstance call.
         */
        private static final OperateCodeConfig instance = new OperateCodeConfig();
    }

    private OperateCodeConfig() {
    }

    public static OperateCodeConfig getInstance() {
        return OperateCodeConfig.InstanceHolder.instance;
    }

    /**
     * 设置OEM信息
     */
    public void setOemInfo(String oenInfo) {
        this.oemInfo = oenInfo;
    }

    /**
     * 切换为自动显示模式
     * @param auto true 表示自动显示，false 表示不自动显示
     */
    public void setAutoShow(boolean auto) {
        autoShow = auto;
    }

    public String getOemInfo() {
        return oemInfo;
    }

    public void setOemType(String oemType) {
        this.oemType = oemType;
    }

    public String getOemType() {
        return oemType;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 接受二维码数据
     * @param listener 接受回调
     */
    public void setListener(OnVgaOperateCodeChangeListener listener) {
        // A missing context only prints a stack trace here; execution goes on and creates the
        // manager with that context.
        if(context == null) {
            try {
                throw new Exception("U must init player first!!!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // One manager per config; later calls only replace its listener.
        if(manager == null) {
            manager = new OperateCodeManager(context);
        }
        manager.setChangeListener(listener);
    }

    /**
     * 隐藏二维码
     */
    public synchronized void hideOperateCode() {
        // Synchronized with showOperateCode, so two concurrent first calls cannot create two
        // managers.
        if(manager == null) {
            manager = new OperateCodeManager(context);
        }
        manager.hide();
    }

    public boolean isAutoShow() {
        return autoShow;
    }

    /**
     * 显示二维码
     */
    public synchronized void showOperateCode() {
        if(manager == null) {
            manager = new OperateCodeManager(context);
        }
        manager.showNext();
    }
}
