package com.pelmezo.ktv;

/** Told by a ThunderPlayerProxy when its source has played to the end. */
public interface CompletionListener {
    void onCompletion(ThunderPlayerProxy player);
}
