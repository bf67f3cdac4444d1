/*
 * Parcelable result of a USB scan holding a path and an int success code. The Parcel constructor
 * reads the path then the int, the order writeToParcel writes them. toString shows the raw code,
 * not the boolean.
 */
package com.belbevio.muse.desktop.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

// usb 扫描结果
public class UsbDeviceScanResult implements Parcelable {
    private String path;
    private int is_success;

    public UsbDeviceScanResult(){
    }

    protected UsbDeviceScanResult(Parcel in) {
        path = in.readString();
        is_success = in.readInt();
    }

    public static final Creator<UsbDeviceScanResult> CREATOR = new Creator<UsbDeviceScanResult>() {
        @Override
        public UsbDeviceScanResult createFromParcel(Parcel in) {
            return new UsbDeviceScanResult(in);
        }

        @Override
        public UsbDeviceScanResult[] newArray(int size) {
            return new UsbDeviceScanResult[size];
        }
    };

    public String getPath() {
        return path;
    }

    /**
     * Only 1 counts as success; 0, the default, or any other value such as 2 reads as failure.
     */
    public boolean isSuccess() {
        return is_success == 1;
    }

    @Override
    public String toString() {
        return "UsbDeviceScanResult{" +
                "path='" + path + '\'' +
                ", is_success=" + is_success +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(is_success);
    }

}
