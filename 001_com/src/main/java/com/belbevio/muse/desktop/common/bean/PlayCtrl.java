/*
 * Holds a named set of PlayCtrlItem entries and picks one by role flag, tag, id or at random.
 * Every lookup scans config in list order and takes the first hit, so list order decides when
 * several items share a flag or tag. Id lookups return "" when nothing is found, while item
 * lookups return null.
 */
package com.belbevio.muse.desktop.common.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayCtrl {
    private String id = "";
    private String name = "";
    private List<PlayCtrlItem> config = new ArrayList<>();

    public String getCloseRoomLightId() {
        if (config == null || config.size() == 0) {
            return "";
        }

        for (PlayCtrlItem item : config) {
            if (item.isCloseRoomLight()) {
                return item.getId();
            }
        }
        return "";
    }

    public List<PlayCtrlItem> getConfig() {
        return config;
    }

    public PlayCtrlItem getDefaultPlayCtrlItem() {
        if (config == null || config.size() == 0) {
            return null;
        }

        for (PlayCtrlItem item : config) {
            if (item.isDefault()) {
                return item;
            }
        }

        return null;
    }

    public String getId() {
        return id;
    }

    /**
     * Compares the tag case-insensitively with each item's tags, skipping items that have no tag
     * list. This differs from getPlayCtrlItemByTags, whose isMatch compares case-sensitively.
     */
    public String getLightIdBySongTag(String tag) {
        if (config == null || config.size() == 0) {
            return "";
        }

        for (PlayCtrlItem item : config) {
            List<String> itemTags = item.getTags();
            if (itemTags == null ){
                continue;
            }
            for (String itemTag : itemTags) {
                if (tag.equalsIgnoreCase(itemTag)){
                    return item.getId();
                }
            }
        }
        return "";
    }

    public String getMuteLightId() {
        if (config == null || config.size() == 0) {
            return "";
        }

        for (PlayCtrlItem item : config) {
            if (item.isSilentLight()) {
                return item.getId();
            }
        }
        return "";
    }

    public String getName() {
        return name;
    }

    public String getOpenRoomLightId() {
        if (config == null || config.size() == 0) {
            return "";
        }

        for (PlayCtrlItem item : config) {
            if (item.isOpenRoomLight()) {
                return item.getId();
            }
        }
        return "";
    }

    public String getPauseLightId() {
        if (config == null || config.size() == 0) {
            return "";
        }

        for (PlayCtrlItem item : config) {
            if (item.isPauseLight()) {
                return item.getId();
            }
        }
        return "";
    }

    public PlayCtrlItem getPlayCtrlItemById(String id){
        if (config != null){
            for (PlayCtrlItem item : config){
                // TextUtils.equals treats two nulls as equal, so a null id finds an item whose id
                // is null.
                if (TextUtils.equals(item.getId(), id)){
                    return item;
                }
            }
        }
        return null;
    }

    public PlayCtrlItem getPlayCtrlItemByTags(List<String> tags) {
        if (config == null || config.size() == 0) {
            return null;
        }

        for (PlayCtrlItem item : config) {
            if (item.isMatch(tags)) {
                return item;
            }
        }
        // With no tag match, this falls back to the default item. That item is itself null when no
        // item has is_default set to 1.
        return getDefaultPlayCtrlItem();
    }

    public PlayCtrlItem getRandomCtrlItem(){
        if (config == null || config.size() == 0) {
            return null;
        }

        // index lies in 0..99 and is reduced modulo the list size; for example, 57 with 3 items
        // picks position 0.
        int index = (int) (Math.random() * 100);

        return config.get(index%config.size());
    }

    public boolean isEmpty() {
        // An empty id makes the set count as empty even when it has items.
        return TextUtils.isEmpty(id) || config == null || config.size() == 0;
    }

    public void setConfig(List<PlayCtrlItem> config) {
        this.config = config;
    }

    public void setId(String id) {
        this.id = id;
    }
}
