/*
 * Sets the fragment's package-private songOpHelper, which song click handling and op data building
 * both read.
 */
package com.belbevio.muse.desktop.ui.ott.quicksearch;

import com.belbevio.muse.desktop.LicenseViewModel;

/**
 * OttQuickSearchFragment依赖注入
 */
public final class OttQuickSearchFragmentInjector {

    public static void injectSongOpHelper(OttQuickSearchFragment target, LicenseViewModel songOpHelper) {
        target.songOpHelper = songOpHelper;
    }

}
