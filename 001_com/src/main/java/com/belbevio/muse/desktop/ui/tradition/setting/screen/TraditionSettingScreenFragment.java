/*
 * Reuses OttSettingScreenFragment for the traditional-style screen settings page, swapping in its
 * own layout, four margin values and left-margin answer.
 */
package com.belbevio.muse.desktop.ui.tradition.setting.screen;

import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.ui.ott.setting.screen.OttSettingScreenFragment;
import com.huiaichang.sdm.desktop.R;

public class TraditionSettingScreenFragment extends OttSettingScreenFragment {

    public static TraditionSettingScreenFragment newInstance() {
        return new TraditionSettingScreenFragment();
    }

    @Override
    protected int[] getMargins() {
        // Two fixed arrays are chosen by the debug flag; only the nonzero entries go through the
        // dp-to-pixel conversion, so zeros are the same at every density.
        return FeatureFlags.isDebugFlag()?new int[]{
                0,
                DensityUtils.dpToPx(application, 831.0F),
                DensityUtils.dpToPx(application, 20.0F),
                0
        }:new int[]{
                0,
                0,
                DensityUtils.dpToPx(application, 30.0F),
                DensityUtils.dpToPx(application, 105.0F)
        };
    }

    /**
     * Returns false unconditionally, overriding whatever the parent would answer about applying a
     * left margin.
     */
    @Override
    public boolean shouldApplyLeftMargin() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tradition_settings_screen_fragment;
    }
}
