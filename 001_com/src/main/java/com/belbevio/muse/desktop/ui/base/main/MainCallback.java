/*
 * Host calls for toolbar visibility, going back home and reaching the home pager fragment.
 */
package com.belbevio.muse.desktop.ui.base.main;

import com.belbevio.muse.desktop.ui.ott.home.OttHomePagerFragment;

public interface MainCallback {
    void setToolbarVisible(boolean visible);

    void onBackToHome();

    OttHomePagerFragment getHomePagerFragment();
}
