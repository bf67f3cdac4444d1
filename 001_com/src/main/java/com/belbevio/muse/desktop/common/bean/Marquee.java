/*
 * Holds a type and scene code, a content text and start and end date and time strings, and can be
 * written to and rebuilt from an Android Parcel.
 */
package com.belbevio.muse.desktop.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Marquee implements Parcelable {

    /**
     * Starts at 1, as does scene; within this class only a setter or a Parcel read changes them.
     */
    private int type = 1;

    private int scene = 1;

    private String content = "";

    private String start_date = "";

    private String end_date = "";

    private String start_time = "";

    private String end_time = "";

    public Marquee() {
    }

    /**
     * Private, so only CREATOR rebuilds from a Parcel; the two ints and five strings are read in
     * the order writeToParcel writes them.
     */
    private Marquee(Parcel in) {
        type = in.readInt();
        scene = in.readInt();
        content = in.readString();
        start_date = in.readString();
        end_date = in.readString();
        start_time = in.readString();
        end_time = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    /**
     * The date and time strings have getters only; within this class they change only through the
     * Parcel constructor.
     */
    public String getEndDate() {
        return end_date;
    }

    public String getEndTime() {
        return end_time;
    }

    public int getScene() {
        return scene;
    }

    public String getStartDate() {
        return start_date;
    }

    public String getStartTime() {
        return start_time;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The order type, scene, content, start_date, end_date, start_time, end_time must match the
     * Parcel constructor, since Parcel values carry no names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(scene);
        dest.writeString(content);
        dest.writeString(start_date);
        dest.writeString(end_date);
        dest.writeString(start_time);
        dest.writeString(end_time);
    }

    /**
     * Used by Parcel code to rebuild a Marquee and to allocate Marquee arrays.
     */
    public static final Creator<Marquee> CREATOR = new Creator<Marquee>() {
        @Override
        public Marquee createFromParcel(Parcel in) {
            return new Marquee(in);
        }

        @Override
        public Marquee[] newArray(int size) {
            return new Marquee[size];
        }
    };

}
