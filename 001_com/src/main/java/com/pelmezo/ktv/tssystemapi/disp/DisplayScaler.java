package com.pelmezo.ktv.tssystemapi.disp;

/** The scaler setting of a display, a firmware value. */
public class DisplayScaler {
    private final int scaler;

    public DisplayScaler(int scaler) {
        this.scaler = scaler;
    }

    public int getScaler() {
        return scaler;
    }
}
