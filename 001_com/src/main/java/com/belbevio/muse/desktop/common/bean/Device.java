/*
 * A mutable bean with a getter and setter for each of the eight fields and no checks on any of
 * them; strings stay null and numbers stay 0 until they are set.
 */
package com.belbevio.muse.desktop.common.bean;

/**
 * Provisional (network part): who the box is, as it tells the cloud and the song server.
 */
public class Device {
    /**
     * A null id is stored as given, and nothing here fills it in.
     */
    private String id;
    private String brand;
    private String model;
    private String systemVersion;
    /**
     * The version name and the version code are set separately, and nothing keeps the two in step.
     */
    private String appVersionName;
    private int appVersionCode;
    /**
     * Width and height are plain ints with no range check, so 0 or negative values are kept as
     * they are.
     */
    private int width;
    private int height;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
