/*
 * Holds the five values a singer search sends, each with a getter and setter; only keyword starts
 * non-null, as an empty string.
 */
package com.belbevio.muse.desktop.common.bean;

/**
 * Provisional (network part): what a singer search sends.
 */
public class SingerSearchParams {
    private String keyword = "";
    /**
     * keyword_type is an int, while type is a String, so the two types are different values.
     */
    private int keyword_type;
    /**
     * area and type stay null until they are set, unlike keyword.
     */
    private String area;
    private String type;
    /**
     * An int that defaults to 0 when it is never set.
     */
    private int gcw;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getKeywordType() {
        return keyword_type;
    }

    public void setKeywordType(int keyword_type) {
        this.keyword_type = keyword_type;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getGcw() {
        return gcw;
    }

    public void setGcw(int gcw) {
        this.gcw = gcw;
    }
}
