/*
 * Pairs a content string with a count and can be written to and rebuilt from an Android Parcel;
 * neither field has a setter here.
 */
package com.belbevio.muse.desktop.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MarqueeRealtime implements Parcelable {

    private String content = "";

    private int count;

    public MarqueeRealtime() {
    }

    /**
     * Reads content then count, the same order writeToParcel uses; swapping them would make
     * readInt consume the string data.
     */
    protected MarqueeRealtime(Parcel in) {
        content = in.readString();
        count = in.readInt();
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeInt(count);
    }

    /**
     * Rebuilds instances through the protected constructor and allocates typed arrays for Parcel
     * code.
     */
    public static final Creator<MarqueeRealtime> CREATOR = new Creator<MarqueeRealtime>() {
        @Override
        public MarqueeRealtime createFromParcel(Parcel in) {
            return new MarqueeRealtime(in);
        }

        @Override
        public MarqueeRealtime[] newArray(int size) {
            return new MarqueeRealtime[size];
        }
    };
}
