/*
 * Static setters that fill BaseDialogFragment's package-private viewModelFactory and keyHandler
 * fields; getViewModel() needs the factory set first, and key handling skips a null keyHandler.
 */
package com.belbevio.muse.desktop.ui.base;

import androidx.lifecycle.ViewModelProvider;

import com.belbevio.muse.desktop.KeyCtrlManager;

public final class BaseDialogFragmentHelper {

    public static void setViewModelFactory(BaseDialogFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static void setKeyHandler(BaseDialogFragment fragment, KeyCtrlManager keyHandler) {
        fragment.keyHandler = keyHandler;
    }
}
