/*
 * Parcelable value object for a singer's names and image URL, both "" by default. Equality and
 * hash use both strings, so two instances with equal names and URLs match in sets and maps. The
 * Parcel constructor reads names then image_url, the order writeToParcel writes them.
 */
package com.belbevio.muse.desktop.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

// 歌手
public class SongSingers implements Parcelable, Cloneable {
    private String names = "";
    private String image_url = "";

    public SongSingers() {
    }

    protected SongSingers(Parcel in) {
        names = in.readString();
        image_url = in.readString();
    }

    public static final Creator<SongSingers> CREATOR = new Creator<SongSingers>() {
        @Override
        public SongSingers createFromParcel(Parcel in) {
            return new SongSingers(in);
        }

        @Override
        public SongSingers[] newArray(int size) {
            return new SongSingers[size];
        }
    };

    public void setNames(String names) {
        this.names = names;
    }

    public void setImageUrl(String url) {
        this.image_url = url;
    }

    public String getNames() {
        return names;
    }

    public String getImageUrl() {
        return image_url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so an instance of a subclass is never equal to a plain
        // SongSingers.
        if (o == null || getClass() != o.getClass()) return false;
        SongSingers singers = (SongSingers) o;
        // Objects.equals treats two nulls as equal, which matters because the setters accept null.
        return Objects.equals(names, singers.names) && Objects.equals(image_url, singers.image_url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(names, image_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(names);
        dest.writeString(image_url);
    }
}
