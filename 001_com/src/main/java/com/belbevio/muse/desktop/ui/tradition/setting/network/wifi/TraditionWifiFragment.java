/*
 * Reuses OttWifiFragment for the traditional-style wifi settings page, overriding only its layout
 * resource and the four padding values the parent requests.
 */
package com.belbevio.muse.desktop.ui.tradition.setting.network.wifi;

import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.ui.ott.setting.network.wifi.OttWifiFragment;
import com.huiaichang.sdm.desktop.R;

public class TraditionWifiFragment extends OttWifiFragment {


    public static TraditionWifiFragment newInstance() {
        return new TraditionWifiFragment();
    }

    @Override
    protected int[] getPaddings() {
        // Same dp figures as the ethernet page: the debug flag chooses between two four-entry
        // arrays, and only the nonzero entries are scaled from dp to pixels by DensityUtils.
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
        return R.layout.tradition_wifi_fragment;
    }

}
