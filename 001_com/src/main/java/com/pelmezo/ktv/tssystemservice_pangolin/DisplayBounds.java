package com.pelmezo.ktv.tssystemservice_pangolin;

/** Display bounds as the firmware system service passes them (AIDL parcelable). */
public class DisplayBounds {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public DisplayBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
