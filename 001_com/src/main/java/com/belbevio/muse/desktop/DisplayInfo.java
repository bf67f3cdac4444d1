/*
 * Holds a display's name, path, size, position, flags and type, and copies them through an Android
 * Parcel as two strings followed by six ints, read back in the order they are written.
 */
package com.belbevio.muse.desktop;

import android.os.Parcel;
import android.os.Parcelable;

public class DisplayInfo {
    public String name;
    public String path;
    public int width;
    public int height;
    public int left;
    public int top;
    public int flags;
    public int type;

    /**
     * Starts with empty strings and zeros; readFromParcel replaces every one of them.
     */
    public DisplayInfo() {
        name = "";
        path = "";
        width = 0;
        height = 0;
        left = 0;
        top = 0;
        flags = 0;
        type = 0;
    }

    public static final Parcelable.Creator<DisplayInfo> CREATOR = new Parcelable.Creator<DisplayInfo>() {
        @Override
        public DisplayInfo createFromParcel(Parcel in) {
            DisplayInfo info = new DisplayInfo();
            info.readFromParcel(in);
            return info;
        }

        @Override
        public DisplayInfo[] newArray(int size) {
            return new DisplayInfo[size];
        }
    };

    public void readFromParcel(Parcel in) {
        name = in.readString();
        path = in.readString();
        width = in.readInt();
        height = in.readInt();
        left = in.readInt();
        top = in.readInt();
        flags = in.readInt();
        type = in.readInt();
    }

    /**
     * The flags parameter shadows the field of the same name, so this.flags is needed to write the
     * stored value rather than the argument.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(path);
        out.writeInt(width);
        out.writeInt(height);
        out.writeInt(left);
        out.writeInt(top);
        out.writeInt(this.flags);
        out.writeInt(type);
    }
}
