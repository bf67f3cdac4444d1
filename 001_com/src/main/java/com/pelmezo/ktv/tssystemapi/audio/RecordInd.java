package com.pelmezo.ktv.tssystemapi.audio;

/** Recording level of a block of 16-bit PCM: the peak of each channel, 0..32767. */
public class RecordInd {
    private final int left;
    private final int right;

    public RecordInd(int left, int right) {
        this.left = left;
        this.right = right;
    }

    public int getLeft() { return left; }
    public int getRight() { return right; }
}
