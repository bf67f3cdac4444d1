package com.pelmezo.ktv;

import io.reactivex.Scheduler;

/** The thread that results are delivered on (the UI thread on the box). */
public interface DesktopSource {
    Scheduler getDesktop();
}
