package com.belbevio.muse.desktop;

import android.view.View;

public final class DisplayViewUtils {
    /**
     * Hands the view to ViewClicks.clicks and returns its ClickEvent stream unchanged.
     */
    public static final Observable2<ClickEvent> clicks(View view) {
        return ViewClicks.clicks(view);
    }
}
