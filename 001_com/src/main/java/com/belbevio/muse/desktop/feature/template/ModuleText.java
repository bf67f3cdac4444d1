/*
 * Holds a text string with integer offset, size and padding values and a bold flag, and flattens
 * them to and from an Android Parcel. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them: text, offsetX, offsetY, width, height, padding, bold. Changing one
 * side alone shifts every later value into the wrong field.
 */
package com.belbevio.muse.desktop.feature.template;

import android.os.Parcel;
import android.os.Parcelable;

public class ModuleText implements Parcelable {

    /**
     * Unlike the int fields, which start at 0, text has no default and stays null until set;
     * writeString and readString carry a null through the parcel.
     */
    private String text;

    private int offsetX;

    private int offsetY;

    private int width;

    private int height;

    private int padding;

    private boolean bold;

    public String getText() {
        return text;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public int getPadding() {
        return padding;
    }

    public boolean isBold() {
        return bold;
    }

    public ModuleText() {
    }

    /**
     * Reads by position, not by name, so a parcel written by writeToParcel restores each value
     * into its own field.
     */
    protected ModuleText(Parcel in) {
        this.text = in.readString();
        this.offsetX = in.readInt();
        this.offsetY = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.padding = in.readInt();
        this.bold = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeInt(this.offsetX);
        dest.writeInt(this.offsetY);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.padding);
        // Bold is written as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.bold ? (byte) 1 : (byte) 0);
    }

    public static final Creator<ModuleText> CREATOR = new Creator<ModuleText>() {
        @Override
        public ModuleText createFromParcel(Parcel source) {
            return new ModuleText(source);
        }

        @Override
        public ModuleText[] newArray(int size) {
            return new ModuleText[size];
        }
    };
}
