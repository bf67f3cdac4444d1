/*
 * Hosts the tabbed home pager inside the traditional main screen and sizes the list configuration.
 * initHomePager reuses or creates a TabsTraditionHomePagerFragment in home_container, then shows a
 * loading view over that container. applyLayoutSizes writes primary, secondary and total values
 * into static FeatureFlags.ListSizes fields from the usable screen height, so every reader of
 * those fields sees this screen's sizes. The back button returns the pager to the first template's
 * page through pageTracker.
 */
package com.belbevio.muse.desktop.ui.tabsTradition.main;

import android.os.Bundle;

import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.ScreenUtil;
import com.belbevio.muse.desktop.ViewAnimations;
import com.belbevio.muse.desktop.ui.ott.home.OttHomePagerFragment;
import com.belbevio.muse.desktop.ui.ott.home.SelectionListener;
import com.belbevio.muse.desktop.ui.tabsTradition.home.TabsTraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.tradition.home.TraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionMainFragment;
import com.huiaichang.sdm.desktop.R;

public class TabsTraditionMainFragment extends TraditionMainFragment {

    private TabsTraditionHomePagerFragment homePager;

    public static TabsTraditionMainFragment newInstance() {
        TabsTraditionMainFragment fragment = new TabsTraditionMainFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tabs_tradition_main_fragment;
    }

    @Override
    public void initHomePager() {
        homePager = findFragment(TabsTraditionHomePagerFragment.class);
        // When findFragment returns an existing pager, it is kept as is and the listener and add
        // steps are skipped. Only a new pager is registered and attached.
        if (homePager == null) {
            homePager = TabsTraditionHomePagerFragment.newInstance();
            // The cast throws ClassCastException unless this fragment, through its class
            // hierarchy, implements SelectionListener.
            homePager.setPageListener((SelectionListener) this);
            addFragment(R.id.home_container, homePager, false, false);
        }
        // The loading view is shown on every call, whether the pager is new or reused.
        dialogManager.showLoadingView(findView(R.id.home_container));
    }

    @Override
    public void applyLayoutSizes() {
        // Row counts of each list are derived from the free screen height in dp
        int screenHeight = DensityUtils.pxToDp(application, ScreenUtil.getScreenHeight(application));
        // Status and navigation bar heights are subtracted only when the matching ui flag is on;
        // otherwise they count as 0 dp.
        int statusBarHeight = FeatureFlags.songConfig.ui.statusBar ? DensityUtils.pxToDp(application, ScreenUtil.getStatusBarHeight(application)) : 0;
        int navigationBarHeight = FeatureFlags.songConfig.ui.navigationBar ? DensityUtils.pxToDp(application, ScreenUtil.getNavigationBarHeight(application)) : 0;

        // Secondary values are set first because each total below multiplies by them.
        // ListSizesGrid, ListSizesMedium and ListSizesSmall keep whatever secondary values they
        // already had.
        FeatureFlags.ListSizes.ListSizesAlt.secondary = 4;
        FeatureFlags.ListSizes.ListSizesLarge.secondary = 4;
        FeatureFlags.ListSizes.ListSizesWide.secondary = 3;
        FeatureFlags.ListSizes.ListSizesTall.secondary = 1;
        FeatureFlags.ListSizes.ListSizesNarrow.secondary = 1;
        FeatureFlags.ListSizes.ListSizesRoomy.secondary = 1;
        FeatureFlags.ListSizes.ListSizesDense.secondary = 1;
        FeatureFlags.ListSizes.ListSizesTiny.secondary = 1;
        FeatureFlags.ListSizes.ListSizesCompact.secondary = 1;

        // For example, with a 720 dp screen, a 24 dp status bar and no navigation bar: listHeight
        // = 720 - 234 - 24 = 462 and rowCount = 462 / 60 = 7 by integer division. That gives Tall
        // a total of 7 × 1 = 7. A screen shorter than the reserved height yields zero or negative
        // counts, since nothing clamps them.
        int listHeight = screenHeight - 234 - statusBarHeight - navigationBarHeight;
        int rowCount = listHeight / 60;
        FeatureFlags.ListSizes.ListSizesTall.primary = rowCount;
        FeatureFlags.ListSizes.ListSizesTall.total = FeatureFlags.ListSizes.ListSizesTall.primary * FeatureFlags.ListSizes.ListSizesTall.secondary;

        FeatureFlags.ListSizes.ListSizesNarrow.primary = rowCount;
        FeatureFlags.ListSizes.ListSizesNarrow.total = FeatureFlags.ListSizes.ListSizesNarrow.primary * FeatureFlags.ListSizes.ListSizesNarrow.secondary;

        FeatureFlags.ListSizes.ListSizesRoomy.primary = rowCount;
        FeatureFlags.ListSizes.ListSizesRoomy.total = FeatureFlags.ListSizes.ListSizesRoomy.primary * FeatureFlags.ListSizes.ListSizesRoomy.secondary;

        FeatureFlags.ListSizes.ListSizesCompact.primary = rowCount;
        FeatureFlags.ListSizes.ListSizesCompact.total = FeatureFlags.ListSizes.ListSizesCompact.primary * FeatureFlags.ListSizes.ListSizesCompact.secondary;

        // Tiny reserves 357 dp instead of 234; in the same example, (720 - 357 - 24) / 60 = 339 /
        // 60 = 5.
        FeatureFlags.ListSizes.ListSizesTiny.primary = (screenHeight - 357 - statusBarHeight - navigationBarHeight) / 60;
        FeatureFlags.ListSizes.ListSizesTiny.total = FeatureFlags.ListSizes.ListSizesTiny.primary * FeatureFlags.ListSizes.ListSizesTiny.secondary;

        // In the same example, Grid gets 462 / 102 = 4 and Dense gets 462 / 50 = 9.
        FeatureFlags.ListSizes.ListSizesGrid.primary = listHeight / 102;
        FeatureFlags.ListSizes.ListSizesGrid.total = FeatureFlags.ListSizes.ListSizesGrid.primary * FeatureFlags.ListSizes.ListSizesGrid.secondary;

        FeatureFlags.ListSizes.ListSizesDense.primary = listHeight / 50;
        FeatureFlags.ListSizes.ListSizesDense.total = FeatureFlags.ListSizes.ListSizesDense.primary * FeatureFlags.ListSizes.ListSizesDense.secondary;

        // Medium and Small use 52 dp rows with reserves of 183 and 233. In the example they get
        // 513 / 52 = 9 and 463 / 52 = 8.
        FeatureFlags.ListSizes.ListSizesMedium.primary = (screenHeight - 183 - statusBarHeight - navigationBarHeight) / 52;
        FeatureFlags.ListSizes.ListSizesMedium.total = FeatureFlags.ListSizes.ListSizesMedium.primary * FeatureFlags.ListSizes.ListSizesMedium.secondary;

        FeatureFlags.ListSizes.ListSizesSmall.primary = (screenHeight - 233 - statusBarHeight - navigationBarHeight) / 52;
        FeatureFlags.ListSizes.ListSizesSmall.total = FeatureFlags.ListSizes.ListSizesSmall.primary * FeatureFlags.ListSizes.ListSizesSmall.secondary;

        // In the example, Wide gets 462 / 148 = 3 for a total of 9, and Alt gets 462 / 145 = 3 for
        // a total of 12.
        FeatureFlags.ListSizes.ListSizesWide.primary = listHeight / 148;
        FeatureFlags.ListSizes.ListSizesWide.total = FeatureFlags.ListSizes.ListSizesWide.primary * FeatureFlags.ListSizes.ListSizesWide.secondary;

        FeatureFlags.ListSizes.ListSizesAlt.primary = listHeight / 145;
        FeatureFlags.ListSizes.ListSizesAlt.total = FeatureFlags.ListSizes.ListSizesAlt.primary * FeatureFlags.ListSizes.ListSizesAlt.secondary;

    }

    @Override
    public void initBackButton() {
        ViewAnimations.bounceClick(findView(R.id.back_button), () -> showEnableAutoRemoveFail());
    }

    private void showEnableAutoRemoveFail() {
        // Passes no action, only the first template's title. This needs homePager to be non-null
        // and at least one template to exist.
        pageTracker.runAndSetPage(homePager, null, homePager.homeViewModel.getTemplates().get(0).getTitle());
    }

    @Override
    public TraditionHomePagerFragment getHomePager() {
        // Both pager getters return the same field, so they return null until initHomePager has
        // run.
        return showLowDiskStreamDialog();
    }

    @Override
    public OttHomePagerFragment getHomePagerFragment() {
        return showLowDiskStreamDialog();
    }

    /**
     * Null until initHomePager attaches a pager; both getters above return this same instance.
     */
    public TabsTraditionHomePagerFragment showLowDiskStreamDialog() {
        return homePager;
    }
}
