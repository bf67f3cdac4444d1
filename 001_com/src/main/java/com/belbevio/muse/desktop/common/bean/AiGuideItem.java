/*
 * Keeps a title, an index, a selection flag and two lists of text pieces, one online and one
 * offline, which are joined on demand into a single guide string.
 */
package com.belbevio.muse.desktop.common.bean;

import java.util.ArrayList;
import java.util.List;

public class AiGuideItem {

    private boolean isSelected = false;
    private int index;
    private String title;
    private List<String> online = new ArrayList<>();
    private List<String> offline = new ArrayList<>();

    /**
     * Picks which list to join; getOnlineGuide and getOfflineGuide do the joining.
     */
    public String getGuide(boolean isOnline) {
        return isOnline ? getOnlineGuide() : getOfflineGuide();
    }

    public int getIndex() {
        return index;
    }

    /**
     * Concatenates the pieces with no separator, so ["a", "b"] gives "ab" and an empty list gives
     * "".
     */
    public String getOfflineGuide() {
        StringBuilder result = new StringBuilder();
        for (String guide : offline) {
            result.append(guide);
        }
        return result.toString();
    }

    /**
     * Joins the same way as getOfflineGuide; getOnlineList returns this same list object, so edits
     * made through it change this result.
     */
    public String getOnlineGuide() {
        StringBuilder result = new StringBuilder();
        for (String guide : online) {
            result.append(guide);
        }
        return result.toString();
    }

    public List<String> getOnlineList() {
        return online;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
