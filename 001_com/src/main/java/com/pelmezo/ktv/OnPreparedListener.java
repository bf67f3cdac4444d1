package com.pelmezo.ktv;

/** Told by a ThunderPlayerProxy when its source is prepared and can start. */
public interface OnPreparedListener {
    void onPrepared(ThunderPlayerProxy player);
}
