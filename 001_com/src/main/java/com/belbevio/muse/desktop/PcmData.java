/*
 * Pairs the left and right byte arrays produced by one processing pass. isEmpty is true when
 * either side is null; zero-length arrays still count as present.
 */
package com.belbevio.muse.desktop;

public class PcmData {


    private byte[] leftData;
    private byte[] rightData;

    public void setLeftData(byte[] data) {
        leftData = data;
    }

    public byte[] getLeftData() {
        return leftData;
    }

    public void setRightData(byte[] data) {
        rightData = data;
    }

    public byte[] getRightData() {
        return rightData;
    }

    public boolean isEmpty() {
        return leftData == null || rightData == null;
    }
}
