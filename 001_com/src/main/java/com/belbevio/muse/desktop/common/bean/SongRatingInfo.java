/*
 * Carries a song's id, the top scorer's union id, nickname, avatar URL and score, plus a raw
 * rating byte array, and moves them through an Android Parcel. writeToParcel and the Parcel
 * constructor must keep the same order: four strings, the score, a stored length, then the byte
 * array. The public constructor swaps a null array for an empty one.
 */
package com.belbevio.muse.desktop.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

// 歌曲得分信息
public class SongRatingInfo implements Parcelable {
    private String songId;

    private String championUnionid;
    private String championNickName;
    private String championAvatarUrl;

    private int championScore;

    private byte[] songRatingData;
    private int songRatingDataLength;

    public SongRatingInfo() {
    }

    public SongRatingInfo(String songId, String championUnionid, String championNickName, String championAvatarUrl, int championScore, byte[] songRatingData) {
        this.songId = songId;
        this.championUnionid = championUnionid;
        this.championNickName = championNickName;
        this.championAvatarUrl = championAvatarUrl;
        this.championScore = championScore;

        // Null data becomes an empty array with length 0, so objects built by this constructor
        // never hold a null array.
        if (songRatingData == null) {
            this.songRatingDataLength = 0;
            this.songRatingData = new byte[0];
        } else {
            this.songRatingDataLength = songRatingData.length;
            this.songRatingData = songRatingData;
        }

    }

    private SongRatingInfo(Parcel in) {
        songId = in.readString();
        championUnionid = in.readString();
        championNickName = in.readString();
        championAvatarUrl = in.readString();

        championScore = in.readInt();

        // The length read first picks the path. Above 0, an array of that size is allocated and
        // readByteArray fills it, so the written array must have exactly that length. At 0 or
        // below, createByteArray sizes the array itself.
        songRatingDataLength = in.readInt();
        if (songRatingDataLength > 0) {
            songRatingData = new byte[songRatingDataLength];
            in.readByteArray(songRatingData);
        } else {
            songRatingData = in.createByteArray();
        }
    }

    public static final Creator<SongRatingInfo> CREATOR = new Creator<SongRatingInfo>() {
        @Override
        public SongRatingInfo createFromParcel(Parcel in) {
            return new SongRatingInfo(in);
        }

        @Override
        public SongRatingInfo[] newArray(int size) {
            return new SongRatingInfo[size];
        }
    };

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getChampionUnionid() {
        return championUnionid;
    }

    public String getChampionNickName() {
        return championNickName;
    }

    public String getChampionAvatarUrl() {
        return championAvatarUrl;
    }

    public int getChampionScore() {
        return championScore;
    }

    public byte[] getSongRatingData() {
        return songRatingData;
    }

    /**
     * Measured from the array rather than the stored field, so it is 0 for a null array even if
     * the field says otherwise.
     */
    public int getSongRatingDataLength() {
        return songRatingData == null ? 0 : songRatingData.length;
    }

    /**
     * Data under 100 bytes counts as empty; e.g. 99 bytes gives true even with a song id set.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(songId) || songRatingData == null || songRatingData.length < 100;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(songId);
        dest.writeString(championUnionid);
        dest.writeString(championNickName);
        dest.writeString(championAvatarUrl);

        dest.writeInt(championScore);

        // The stored field is written, not the array's length. The default constructor leaves it
        // at 0, so such an object is read back through createByteArray.
        dest.writeInt(songRatingDataLength);
        // A null array is replaced on this object itself, not only in the parcel.
        if (songRatingData == null) {
            songRatingData = new byte[0];
        }
        dest.writeByteArray(songRatingData);
    }
}
