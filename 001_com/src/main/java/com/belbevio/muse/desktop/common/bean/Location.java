package com.belbevio.muse.desktop.common.bean;

/**
 * Part of a bean the server sends. Provisional: only what DesktopDataStore's beans need.
 */
public class Location {
    public String province;
    public String city;
    public String area;

    public Location() {
    }

    public Location(String province, String city, String area) {
        this.province = province;
        this.city = city;
        this.area = area;
    }
}
