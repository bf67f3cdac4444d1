/*
 * Shows the tradition-style variant of the OttUDiskPlayFragment screen. It swaps in the
 * tradition_udisk_play_fragment layout, answers false to needsPlayerStop and gives the base class
 * its own four padding values. onCreateView just defers to the base.
 */
package com.belbevio.muse.desktop.ui.tradition.udiskplay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.ui.ott.udiskplay.OttUDiskPlayFragment;
import com.huiaichang.sdm.desktop.R;

public class TraditionUDiskPlayFragment extends OttUDiskPlayFragment {

    /**
     * Attaches an empty argument Bundle, so getArguments() on the new fragment returns a Bundle
     * with no keys rather than null.
     */
    public static TraditionUDiskPlayFragment newInstance() {
        TraditionUDiskPlayFragment fragment = new TraditionUDiskPlayFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tradition_udisk_play_fragment;
    }

    @Override
    protected boolean needsPlayerStop() {
        return false;
    }

    /**
     * Returns one of two fixed four-value sets, each non-zero entry converted from dp to pixels
     * through application. The debug flag picks 0, 831dp, 20dp, 0 in that order; otherwise the
     * order is 0, 0, 30dp, 105dp.
     */
    @Override
    protected int[] getPaddingArray() {
        if (FeatureFlags.isDebugFlag()) {
            return new int[] {0, DensityUtils.dpToPx(application, 831.0F), DensityUtils.dpToPx(application, 20.0F), 0};
        } else {
            return new int[] {0, 0, DensityUtils.dpToPx(application, 30.0F), DensityUtils.dpToPx(application, 105.0F)};
        }
    }

}
