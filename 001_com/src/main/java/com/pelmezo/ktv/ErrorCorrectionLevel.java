/*
 * Four levels, each tied to a fixed bit value; declaration order does not follow it, e.g. M gives
 * 0.
 */
package com.pelmezo.ktv;

public enum ErrorCorrectionLevel  {

    L(0x01),
    M(0x00),
    Q(0x03),
    H(0x02);

    private final int formatBits;

    private ErrorCorrectionLevel(int bits) {
        this.formatBits = bits;
    }

    public int getFormatBits() {
        return formatBits;
    }
}
