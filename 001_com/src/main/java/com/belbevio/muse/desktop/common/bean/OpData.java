/*
 * Carries a record of optional values across Android component or process boundaries through a
 * Parcel. Every value may be absent: setters fill them in, writeToParcel writes them in a fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence. Each number is preceded by a presence byte, and each Boolean is packed into one
 * tri-state byte. Strings go through writeString/readString, which carry null themselves. Read
 * order and write order must match value for value; moving one entry on either side shifts every
 * later value.
 */
package com.belbevio.muse.desktop.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OpData implements Parcelable {

    /**
     * Every field is a boxed type so that "not set" (null) survives a round trip through the
     * Parcel; a new instance starts with all of them null.
     */
    private Long t;
    private Long app_start_time;
    private Long duration;
    private String skin_type;
    private String skin_name;
    private Boolean is_first_click;
    private String singer_id;
    private String playlist_id;
    private String rank_id;
    private String song_id;
    private String src;
    private String recharge_option_id;
    private Boolean is_banner;
    private Integer vip_st;
    private Integer song_st;
    private Integer dialog_st;

    public OpData() {
    }

    /**
     * Reads in the order writeToParcel writes: t, app_start_time, duration, skin_type, skin_name,
     * is_first_click, recharge_option_id, is_banner, singer_id, playlist_id, rank_id, src, vip_st,
     * song_st, song_id, dialog_st. This differs from the declaration order, so a new field has to
     * go in at the same position on both sides.
     */
    protected OpData(Parcel in) {
        // A presence byte of 0 means the writer had null. Any other value means a long follows.
        if (in.readByte() == 0) {
            t = null;
        } else {
            t = in.readLong();
        }
        if (in.readByte() == 0) {
            app_start_time = null;
        } else {
            app_start_time = in.readLong();
        }
        if (in.readByte() == 0) {
            duration = null;
        } else {
            duration = in.readLong();
        }
        skin_type = in.readString();
        skin_name = in.readString();
        byte tmpIs_first_click = in.readByte();
        // Tri-state decode: 0 gives null and 1 gives true. Anything else gives false, and the
        // writer uses 2 for false.
        is_first_click = tmpIs_first_click == 0 ? null : tmpIs_first_click == 1;
        recharge_option_id = in.readString();
        byte tmpIs_banner = in.readByte();
        is_banner = tmpIs_banner == 0 ? null : tmpIs_banner == 1;
        singer_id = in.readString();
        playlist_id = in.readString();
        rank_id = in.readString();
        src = in.readString();
        if (in.readByte() == 0) {
            vip_st = null;
        } else {
            vip_st = in.readInt();
        }
        if (in.readByte() == 0) {
            song_st = null;
        } else {
            song_st = in.readInt();
        }
        song_id = in.readString();
        if (in.readByte() == 0) {
            dialog_st = null;
        } else {
            dialog_st = in.readInt();
        }
    }


    public void setAppStartTIme(long appStartTIme) {
        app_start_time = appStartTIme;
    }

    public void setTimestamp(long timestamp) {
        this.t = timestamp;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }


    public void setSkinType(String skinType) {
        skin_type = skinType;
    }

    public void setSkinName(String skinName) {
        skin_name = skinName;
    }

    public void setIsFirstClick(boolean is_first_click) {
        this.is_first_click = is_first_click;
    }

    public void setRechargeOptionId(String recharge_option_id) {
        this.recharge_option_id = recharge_option_id;
    }

    public void setIsBanner(boolean is_banner) {
        this.is_banner = is_banner;
    }

    public String getSingerId() {
        return singer_id;
    }

    public void setSingerId(String singer_id) {
        this.singer_id = singer_id;
    }

    public String getPlaylistId() {
        return playlist_id;
    }

    public void setPlaylistId(String playlist_id) {
        this.playlist_id = playlist_id;
    }

    public void setRankId(String rank_id) {
        this.rank_id = rank_id;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setVipSt(int vip_st) {
        this.vip_st = vip_st;
    }

    public void setSongSt(int song_st) {
        this.song_st = song_st;
    }

    public void setSongId(String song_id) {
        this.song_id = song_id;
    }

    public void setDialogSt(int dialog_st) {
        this.dialog_st = dialog_st;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For null, only a 0 byte is written. Otherwise a 1 byte is followed by the value. The
        // constructor mirrors this pattern for each boxed number.
        if (t == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(t);
        }
        if (app_start_time == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(app_start_time);
        }
        if (duration == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(duration);
        }
        dest.writeString(skin_type);
        dest.writeString(skin_name);
        // Packs the Boolean into one byte as null→0, true→1, false→2. For example, false is
        // written as 2 and read back as false because it is not 1.
        dest.writeByte((byte) (is_first_click == null ? 0 : is_first_click ? 1 : 2));
        dest.writeString(recharge_option_id);
        dest.writeByte((byte) (is_banner == null ? 0 : is_banner ? 1 : 2));
        dest.writeString(singer_id);
        dest.writeString(playlist_id);
        dest.writeString(rank_id);
        dest.writeString(src);
        if (vip_st == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(vip_st);
        }
        if (song_st == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(song_st);
        }
        dest.writeString(song_id);
        if (dialog_st == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(dialog_st);
        }
    }

    /**
     * The Parcel framework uses this to rebuild instances. newArray only allocates, leaving every
     * slot null.
     */
    public static final Parcelable.Creator<OpData> CREATOR = new Parcelable.Creator<OpData>() {
        @Override
        public OpData createFromParcel(Parcel in) {
            return new OpData(in);
        }

        @Override
        public OpData[] newArray(int size) {
            return new OpData[size];
        }
    };
}
