/*
 * A playlist summary (id, name, image, image_url) that can pass through a Parcel and be compared
 * by value. The Parcel constructor reads the four strings in the order writeToParcel writes them.
 * equals and hashCode both use all four fields, so two instances are equal only when every field
 * matches, nulls included.
 */
package com.belbevio.muse.desktop.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class Playlist implements Parcelable {
    private String id;
    private String name;
    private String image;
    private String image_url;

    public Playlist() {
    }

    protected Playlist(Parcel in) {
        id = in.readString();
        name = in.readString();
        image = in.readString();
        image_url = in.readString();
    }

    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel in) {
            return new Playlist(in);
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImageUrl() {
        return image_url;
    }

    public String getName() {
        return name;
    }

    public void setImageUrl(String imageUrl) {
        this.image_url = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(image_url);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Playlist playlist = (Playlist) obj;
        // Objects.equals counts two nulls as equal, so two playlists with no fields set are equal.
        return Objects.equals(id, playlist.id) &&
                Objects.equals(name, playlist.name) &&
                Objects.equals(image, playlist.image) &&
                Objects.equals(image_url, playlist.image_url);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal playlists always hash alike, as hash-based
        // sets and maps require.
        return Objects.hash(id, name, image, image_url);
    }
}
