package com.pelmezo.ktv;

import android.graphics.drawable.Drawable;

/** Told when an APNG drawable stops playing. */
public interface ApngCallback {
    void onStopped(Drawable drawable);
}
