/*
 * Wraps a Surface and an int id so that both can be passed as a Parcelable. When only the surface
 * is given, the id comes from the surface's hashCode, and a null surface leaves the id at 0.
 * writeToParcel writes the surface first and then the id, and the Parcel constructor reads them
 * back in that same order, so the two must stay in step.
 */
package com.pelmezo.android.stb.util.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.Surface;

public class SurfaceFrameInfo implements Parcelable {
    private Surface surface;

    private int id;

    public SurfaceFrameInfo(Surface surface) {
        this.surface = surface;
        if (surface != null) {
            this.id = surface.hashCode();
        }
    }

    public SurfaceFrameInfo(Surface surface, int id) {
        this.surface = surface;
        this.id = id;
    }

    /**
     * The read order must match writeToParcel, with the surface first and then the id.
     */
    protected SurfaceFrameInfo(Parcel in) {
        surface = in.readParcelable(Surface.class.getClassLoader());
        id = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(surface, flags);
        dest.writeInt(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SurfaceFrameInfo> CREATOR = new Creator<SurfaceFrameInfo>() {
        @Override
        public SurfaceFrameInfo createFromParcel(Parcel in) {
            return new SurfaceFrameInfo(in);
        }

        @Override
        public SurfaceFrameInfo[] newArray(int size) {
            return new SurfaceFrameInfo[size];
        }
    };

    public Surface getSurface() {
        return surface;
    }

    /**
     * The id keeps its old value and is not computed again from the new surface.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public String toString() {
        return "SurfaceFrameInfo{" +
                "surface=" + surface +
                ", id=" + id +
                '}';
    }
}
