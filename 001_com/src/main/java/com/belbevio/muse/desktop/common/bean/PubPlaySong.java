/*
 * Per-song pub play settings (origin, accomp, video type, volume) that travel through a Parcel as
 * two strings followed by four ints. Its only constructor reads from a Parcel, so instances are
 * rebuilt through CREATOR.
 */
package com.belbevio.muse.desktop.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pub_play歌曲实体类。原唱/伴奏、视频格式
 */
public class PubPlaySong implements Parcelable {
    public String id = "";//歌曲id
    public String name = "";//歌曲名称
    /**
     * origin, accomp and mv_type start at -1, but volume starts at 0 rather than an unset marker.
     */
    public int origin = -1;// 原唱，-1:未设置
    public int accomp = -1;// 伴奏，-1:未设置
    public int mv_type = -1; // 视频类型，-1:未设置
    public int volume = 0;//音量

    protected PubPlaySong(Parcel in) {
        id = in.readString();
        name = in.readString();
        origin = in.readInt();
        accomp = in.readInt();
        mv_type = in.readInt();
        volume = in.readInt();
    }

    public static final Creator<PubPlaySong> CREATOR = new Creator<PubPlaySong>() {
        @Override
        public PubPlaySong createFromParcel(Parcel in) {
            return new PubPlaySong(in);
        }

        @Override
        public PubPlaySong[] newArray(int size) {
            return new PubPlaySong[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, name, origin, accomp, mv_type, volume must match the constructor's
        // read order. Otherwise each later field picks up its neighbour's value.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(origin);
        dest.writeInt(accomp);
        dest.writeInt(mv_type);
        dest.writeInt(volume);
    }
}
