/*
 * Holds five string fields of a singer, which can travel in a Parcel through writeToParcel and
 * CREATOR; only the name and image URL have setters.
 */
package com.belbevio.muse.desktop.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Provisional (network part): only the members the network code and the song server need.
 */
public class Singer implements Parcelable {
    private String id;
    private String name;
    private String image;
    private String image_url;
    private String type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public String getImageUrl() {
        return image_url;
    }

    public void setImageUrl(String image_url) {
        this.image_url = image_url;
    }

    public String getType() {
        return type;
    }

    /**
     * Leaves all five fields null.
     */
    public Singer() {
    }

    /**
     * Reads the strings in the order writeToParcel writes them (id, name, image, image_url, type);
     * if a field is added or moved, both methods must change the same way or values land in the
     * wrong fields.
     */
    protected Singer(Parcel in) {
        id = in.readString();
        name = in.readString();
        image = in.readString();
        image_url = in.readString();
        type = in.readString();
    }

    /**
     * Android's Parcelable mechanism looks up this static field to rebuild Singer objects and to
     * make arrays of them.
     */
    public static final Creator<Singer> CREATOR = new Creator<Singer>() {
        @Override
        public Singer createFromParcel(Parcel in) {
            return new Singer(in);
        }

        @Override
        public Singer[] newArray(int size) {
            return new Singer[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 says the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(image_url);
        dest.writeString(type);
    }
}
