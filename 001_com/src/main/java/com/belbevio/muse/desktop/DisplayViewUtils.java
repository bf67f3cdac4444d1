/*
 * Exposes clicks on a view as an Observable by delegating to ViewClicks.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import android.view.View;

public final class DisplayViewUtils {
    public static final Observable<ClickEvent> clicks(View view) {
        return ViewClicks.clicks(view);
    }
}
