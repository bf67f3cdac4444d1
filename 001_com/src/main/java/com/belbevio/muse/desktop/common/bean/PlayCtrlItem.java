/*
 * One selectable play control entry: an id, a name, a tag list, and int role flags (default,
 * silent, pause, room open or close pub play). Each flag counts only when it equals 1.
 */
package com.belbevio.muse.desktop.common.bean;

import android.text.TextUtils;

import java.util.List;

public class PlayCtrlItem {
    private String id = "";
    private String name = "";
    private List<String> tags;

    private int is_default;//是否为默认play ctrl item

    /**
     * 静音灯
     */
    private int is_for_silent;
    /**
     * 暂停灯
     */
    private int is_for_pause;
    /**
     * 开房公播灯
     */
    private int is_for_room_open_pub_play;
    /**
     * 关房公播灯
     */
    private int is_for_room_close_pub_play;


    public PlayCtrlItem() {

    }

    public PlayCtrlItem(String id, String name, List<String> tags) {
        this.id = id;
        this.name = name;
        this.tags = tags;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getTags() {
        return tags;
    }

    public boolean isCloseRoomLight(){
        return is_for_room_close_pub_play == 1;
    }

    public boolean isDefault(){
        return is_default == 1;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(id);
    }

    public boolean isMatch(List<String> tags) {
        // A null or empty list on either side never matches.
        if (tags == null || tags.size() == 0 || (this.tags == null || this.tags.size() == 0)) {
            return false;
        }

        // Returns true on the first non-empty argument tag that equals (case-sensitively) one of
        // this item's tags. For example, ["", "rock"] against ["Rock", "rock"] skips "" and
        // matches on "rock".
        for (String tag : tags) {
            if (TextUtils.isEmpty(tag)) {
                continue;
            }

            for (String t : this.tags) {
                if (tag.equals(t)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isOpenRoomLight(){
        return is_for_room_open_pub_play == 1;
    }

    public boolean isPauseLight(){
        return is_for_pause == 1;
    }

    public boolean isSilentLight(){
        return is_for_silent == 1;
    }
}
