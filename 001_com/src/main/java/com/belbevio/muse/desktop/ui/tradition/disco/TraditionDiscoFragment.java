/*
 * Configures the disco screen for this layout: its own layout id, no prefetch, no layout
 * adjustment, and item sizes and padding chosen by build flags. Routing is enabled and bound only
 * when chorus is not supported. As in the app store variant, newInstanceWithoutRouter stores
 * need_add_to_view_router as false. onCreateView copies it into needAddToViewRouter, which
 * isPageTrackingEnabled returns.
 */
package com.belbevio.muse.desktop.ui.tradition.disco;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.ui.ott.disco.OttDiscoFragment;
import com.huiaichang.sdm.desktop.R;

public class TraditionDiscoFragment extends OttDiscoFragment {
    /**
     * Stays true unless the arguments explicitly hold false for need_add_to_view_router.
     */
    private boolean needAddToViewRouter = true;

    public static TraditionDiscoFragment newInstance() {
        TraditionDiscoFragment fragment = new TraditionDiscoFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
    public static TraditionDiscoFragment newInstanceWithoutRouter() {
        TraditionDiscoFragment fragment = new TraditionDiscoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("need_add_to_view_router", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing key, as from newInstance, keeps tracking on.
        if (getArguments() != null) {
            needAddToViewRouter = getArguments().getBoolean("need_add_to_view_router", true);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tradition_disco_fragment;
    }

    @Override
    protected boolean isPageTrackingEnabled() {
        return needAddToViewRouter;
    }

    @Override
    protected boolean isRouterEnabled() {
        return !FeatureFlags.isChorusSupported();
    }

    @Override
    protected boolean shouldPrefetch() {
        return false;
    }

    @Override
    protected int getItemWidth() {
        // Release builds use 209 by 295 items, other builds 134 by 189. These raw numbers are
        // returned as they are, with no dp conversion here.
        return FeatureFlags.isReleaseBuild() ? 209 : 134;
    }

    @Override
    protected int getItemHeight() {
        return FeatureFlags.isReleaseBuild() ? 295 : 189;
    }

    @Override
    protected boolean isLayoutAdjusted() {
        return false;
    }

    @Override
    public void bindRouter() {
        // Skipped when chorus is supported, matching isRouterEnabled, which returns false in that
        // case.
        if (!FeatureFlags.isChorusSupported()) {
            super.bindRouter();
        }
    }

    @Override
    protected int[] getPadding() {
        // Four pixel values converted from dp. The debug-flag branch fills the second and third
        // slots with 831 and 20 dp; otherwise the last two get 30 and 105 dp.
        if (FeatureFlags.isDebugFlag()) {
            return new int[]{
                    0,
                    DensityUtils.dpToPx(application, 831.0F),
                    DensityUtils.dpToPx(application, 20.0F),
                    0
            };
        } else {
            return new int[]{
                    0,
                    0,
                    DensityUtils.dpToPx(application, 30.0F),
                    DensityUtils.dpToPx(application, 105.0F)
            };
        }
    }

}
