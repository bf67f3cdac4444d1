package com.pelmezo.ktv;

/** Told by a ThunderPlayerProxy of a player event (code 3: rendering started). */
public interface OnInfoListener {
    void onInfo(ThunderPlayerProxy player, int what, int extra);
}
