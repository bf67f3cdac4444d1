/*
 * Reuses OttEthernetFragment for the traditional-style ethernet settings page, changing only the
 * inflated layout and the four inset values the parent asks for.
 */
package com.belbevio.muse.desktop.ui.tradition.setting.network.ethernet;

import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.ui.ott.setting.network.ethernet.OttEthernetFragment;
import com.huiaichang.sdm.desktop.R;

public class TraditionEthernetFragment extends OttEthernetFragment {

    public static TraditionEthernetFragment newInstance() {
        return new TraditionEthernetFragment();
    }

    @Override
    protected int[] getInsets() {
        // The debug flag picks one of two fixed arrays; each nonzero entry is a dp size converted
        // to pixels for the current screen density, and the zeros pass through unconverted.
        return FeatureFlags.isDebugFlag() ? new int[]{
                0,
                DensityUtils.dpToPx(application, 831.0F),
                DensityUtils.dpToPx(application, 20.0F),
                0
        } : new int[]{
                0,
                0,
                DensityUtils.dpToPx(application, 30.0F),
                DensityUtils.dpToPx(application, 105.0F)
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tradition_ethernet_fragment;
    }


}
