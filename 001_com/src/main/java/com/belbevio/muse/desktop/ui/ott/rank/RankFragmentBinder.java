/*
 * Injects the LicenseViewModel into OttRankFragment's package-private opDataBuilder field, which
 * song clicks depend on.
 */
package com.belbevio.muse.desktop.ui.ott.rank;

import com.belbevio.muse.desktop.LicenseViewModel;

public final class RankFragmentBinder {
    public static void setOpDataBuilder(OttRankFragment fragment, LicenseViewModel opDataBuilder) {
        fragment.opDataBuilder = opDataBuilder;
    }
}
