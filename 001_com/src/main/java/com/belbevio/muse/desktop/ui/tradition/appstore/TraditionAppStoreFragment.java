/*
 * Configures the app store screen for this layout. Preload and margin adjustment are off, the grid
 * is wider in release builds, and router setup and padding are driven by feature flags. The two
 * factory methods differ only in whether they store need_add_to_view_router as false in the
 * arguments. onCreateView reads that flag before the parent builds the view, and
 * isPageTrackingEnabled then returns it.
 */
package com.belbevio.muse.desktop.ui.tradition.appstore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragment;
import com.huiaichang.sdm.desktop.R;

public class TraditionAppStoreFragment extends AppStoreFragment {

    /**
     * Defaults to true; only an argument explicitly set to false, as newInstanceWithoutRouter
     * does, turns page tracking off.
     */
    private boolean needAddToViewRouter = true;

    public static TraditionAppStoreFragment newInstance() {
        TraditionAppStoreFragment fragment = new TraditionAppStoreFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static TraditionAppStoreFragment newInstanceWithoutRouter() {
        TraditionAppStoreFragment fragment = new TraditionAppStoreFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("need_add_to_view_router", false);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag is read here, ahead of the parent's view creation. A missing key, as with
        // newInstance, yields true.
        if (getArguments() != null) {
            needAddToViewRouter = getArguments().getBoolean("need_add_to_view_router", true);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected boolean isPreloadEnabled() {
        return false;
    }

    @Override
    protected boolean isMarginAdjusted() {
        return false;
    }

    @Override
    public boolean shouldPadRouter() {
        return !FeatureFlags.isChorusSupported();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tradition_appstore_fragment;
    }

    @Override
    protected boolean isPageTrackingEnabled() {
        return needAddToViewRouter;
    }

    @Override
    public int getGridSpanCount() {
        // Release builds get 8 columns; all other builds get 4.
        return FeatureFlags.isReleaseBuild() ? 8 : 4;
    }

    @Override
    protected int[] getRouterPadding() {
        // Each branch returns four pixel values converted from dp. With the debug flag, 831 and 20
        // dp fill the second and third slots; otherwise 45 and 105 dp fill the last two.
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
                    DensityUtils.dpToPx(application, 45.0F),
                    DensityUtils.dpToPx(application, 105.0F)
            };
        }
    }

    @Override
    public void setupRouterView() {
        // The parent's router setup runs only when chorus is not supported, the same condition
        // that shouldPadRouter returns.
        if (!FeatureFlags.isChorusSupported()) {
            super.setupRouterView();
        }

    }


}
