package com.pelmezo.ktv;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.belbevio.muse.desktop.DesktopInterface;

public class DesktopProvider implements DesktopSource {

    /**
     * Delegates to AndroidSchedulers.getDefault() on every call and holds no instance itself.
     */
    @Override
    public DesktopInterface getDesktop() {
        return AndroidSchedulers.getDefault();
    }
}
