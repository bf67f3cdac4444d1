/*
 * Sets a fragment's PreloadManager field from outside, assigning the given instance as is.
 */
package com.belbevio.muse.desktop.ui.base.main.singerlist;

import com.belbevio.muse.desktop.PreloadManager;

public final class SingerListFragmentInjector {
    public static void injectViewModel(SingerListFragment fragment, PreloadManager singerViewModel) {
        fragment.singerViewModel = singerViewModel;
    }
}
