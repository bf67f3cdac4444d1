/*
 * Carries four strings, a lyric, left and right audio values and a lyric text, and can be written
 * to and rebuilt from an Android Parcel. All four start as "" and are filled through setters or
 * the Parcel constructor.
 */
package com.belbevio.muse.desktop.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class LsDecryptResult implements Parcelable {

    private String lyric = "";
    private String audioLeft = "";
    private String audioRight = "";
    private String lyricText = "";

    public LsDecryptResult() {
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them; changing one order
     * without the other shifts every field into the wrong slot.
     */
    protected LsDecryptResult(Parcel in) {
        lyric = in.readString();
        audioLeft = in.readString();
        audioRight = in.readString();
        lyricText = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAudioLeft() {
        return audioLeft;
    }

    public String getAudioRight() {
        return audioRight;
    }

    public String getLyric() {
        return lyric;
    }

    public String getLyricText() {
        return lyricText;
    }

    /**
     * Empty when lyric or either audio value is null or empty. lyricText is not checked, so a
     * result with only lyricText set still counts as empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(lyric) || TextUtils.isEmpty(audioLeft) || TextUtils.isEmpty(audioRight);
    }

    public void setAudioLeft(String audioLeft) {
        this.audioLeft = audioLeft;
    }

    public void setAudioRight(String audioRight) {
        this.audioRight = audioRight;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public void setLyricText(String lyricText) {
        this.lyricText = lyricText;
    }

    /**
     * The write order lyric, audioLeft, audioRight, lyricText must match the read order in the
     * Parcel constructor, because Parcel values carry no names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lyric);
        dest.writeString(audioLeft);
        dest.writeString(audioRight);
        dest.writeString(lyricText);
    }

    /**
     * Lets Parcel code rebuild instances through the protected constructor and allocate typed
     * arrays.
     */
    public static final Creator<LsDecryptResult> CREATOR = new Creator<LsDecryptResult>() {
        @Override
        public LsDecryptResult createFromParcel(Parcel in) {
            return new LsDecryptResult(in);
        }

        @Override
        public LsDecryptResult[] newArray(int size) {
            return new LsDecryptResult[size];
        }
    };
}
