/*
 * Injects a LicenseViewModel into OttSingerListFragment by writing its package-private presenter
 * field directly.
 */
package com.belbevio.muse.desktop.ui.ott.singerlist;

import com.belbevio.muse.desktop.LicenseViewModel;

public final class OttSingerListFragmentBinder {

    public static void bindPresenter(OttSingerListFragment target, LicenseViewModel presenter) {
        target.presenter = presenter;
    }
}
