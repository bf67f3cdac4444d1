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

    /** True when no part of the location is known. */
    public boolean isEmpty() {
        return android.text.TextUtils.isEmpty(province) && android.text.TextUtils.isEmpty(city)
                && android.text.TextUtils.isEmpty(area);
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
