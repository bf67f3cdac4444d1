/*
 * An equalizer setting made of a type string and a list of per-band boost values, with helpers
 * that test for an all-zero list and change one band in place.
 */
package com.belbevio.muse.desktop.common.bean;

import java.util.List;

public class AudioEQSetting {

    private String type = "";

    private List<Integer> boostList;

    public AudioEQSetting() {
    }

    public AudioEQSetting(String type, List<Integer> boostList) {
        this.type = type;
        this.boostList = boostList;
    }

    public List<Integer> getBoostList() {
        return boostList;
    }

    public String getType() {
        return type;
    }

    public boolean isBoostListEmpty() {
        return boostList == null || boostList.size() == 0;
    }

    /**
     * Returns true only for a non-empty list whose every value is 0, so [0, 0, 0] is true, [0, 2,
     * 0] is false, and a null or empty list is false.
     */
    public boolean isDefaultBoostList() {
        if (!isBoostListEmpty()) {
            for (int item : boostList) {
                if (item != 0) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Out-of-range writes are ignored: with three values, index 3 does nothing. Only the upper
     * bound is checked, so the caller must pass an index of 0 or more.
     */
    public void setBoostByIndex(int index, int boost) {
        if (boostList != null && boostList.size() != 0 && boostList.size() > index) {
            boostList.set(index, boost);
        }
    }

    public void setBoostList(List<Integer> boostList) {
        this.boostList = boostList;
    }

    public void setType(String type) {
        this.type = type;
    }

}
