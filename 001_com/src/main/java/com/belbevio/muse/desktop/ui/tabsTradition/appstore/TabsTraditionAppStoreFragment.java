/*
 * Turns the traditional app store screen into a tab page. Preloading is off, the grid has five
 * columns, and router setup and router padding are disabled. After the base class builds its lazy
 * views, the list background is shifted by fixed dp margins. The two factories differ only in
 * whether the arguments carry need_add_to_view_router set to false.
 */
package com.belbevio.muse.desktop.ui.tabsTradition.appstore;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.ui.tradition.appstore.TraditionAppStoreFragment;
import com.huiaichang.sdm.desktop.R;

public class TabsTraditionAppStoreFragment extends TraditionAppStoreFragment {

    @Override
    protected boolean isPreloadEnabled() {
        return false;
    }

    public static TabsTraditionAppStoreFragment newInstance() {
        TabsTraditionAppStoreFragment tabsTraditionAppStoreFragment = new TabsTraditionAppStoreFragment();
        Bundle bundle = new Bundle();
        tabsTraditionAppStoreFragment.setArguments(bundle);
        return tabsTraditionAppStoreFragment;
    }

    /**
     * The home pager's adapter creates its app store tab through this factory, so tab instances
     * always carry need_add_to_view_router as false.
     */
    public static TabsTraditionAppStoreFragment newInstanceNoRouter() {
        TabsTraditionAppStoreFragment tabsTraditionAppStoreFragment = new TabsTraditionAppStoreFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("need_add_to_view_router", false);
        tabsTraditionAppStoreFragment.setArguments(bundle);
        return tabsTraditionAppStoreFragment;
    }

    @Override
    public void setupRouterView() {
    }

    @Override
    public int getGridSpanCount() {
        return 5;
    }

    @Override
    public void initLazyViews() {
        // The base lazy setup runs first. The margins below are then written into the existing
        // LayoutParams object of appstore_list_bg, converted from dp with DensityUtils.
        super.initLazyViews();
        View item_container = findView(R.id.appstore_list_bg);
        ConstraintLayout.LayoutParams item_b = (ConstraintLayout.LayoutParams) item_container.getLayoutParams();
        item_b.leftMargin = DensityUtils.dpToPx(application, 170.0F);
        item_b.bottomMargin = DensityUtils.dpToPx(application, 100.0F);
        item_b.goneTopMargin = DensityUtils.dpToPx(application, 100.0F);
    }

    @Override
    public boolean shouldPadRouter() {
        return false;
    }
}
