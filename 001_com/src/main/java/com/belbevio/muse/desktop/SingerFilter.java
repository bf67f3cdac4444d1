/*
 * Holds one singer filter: an area code and a gender code, each with the string resource id and
 * the label that name it.
 */
package com.belbevio.muse.desktop;

import java.util.ArrayList;
import java.util.List;

public class SingerFilter {

    private String areaCode = "";
    private String genderCode = "";
    private int genderResId = 0;
    private int areaResId = 0;
    private String areaLabel = "";
    private String genderLabel = "";

    public SingerFilter(String area, int areaRes, String areaText, String gender, int genderRes, String genderText) {
        areaCode = area;
        areaResId = areaRes;
        areaLabel = areaText;
        genderCode = gender;
        genderResId = genderRes;
        genderLabel = genderText;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getGenderCode() {
        return genderCode;
    }

    /**
     * Builds a new list on every call, with the area resource id first and the gender id second,
     * so callers can change it freely.
     */
    public List<Integer> getResIds() {
        List<Integer> list = new ArrayList<>();
        list.add(areaResId);
        list.add(genderResId);
        return list;
    }
}
