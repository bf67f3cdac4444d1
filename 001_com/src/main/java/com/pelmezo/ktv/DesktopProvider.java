package com.pelmezo.ktv;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Scheduler;

public class DesktopProvider implements DesktopSource {

    /**
     * Delegates to AndroidSchedulers.mainThread() on every call and holds no instance itself.
     */
    @Override
    public Scheduler getDesktop() {
        return AndroidSchedulers.mainThread();
    }
}
