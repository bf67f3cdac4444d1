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

/**
 * Main fragment for the tabs layout; it hosts one home pager and sizes every song list from the
 * screen height.
 */
public class TabsTraditionMainFragment extends TraditionMainFragment {

    private TabsTraditionHomePagerFragment homePager;

    public static TabsTraditionMainFragment showLowDiskDialog() {
        TabsTraditionMainFragment TabsTraditionMainFragment = new TabsTraditionMainFragment();
        Bundle bundle = new Bundle();
        TabsTraditionMainFragment.setArguments(bundle);
        return TabsTraditionMainFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tabs_tradition_main_fragment;
    }

    /**
     * Creates and attaches a home pager only if none of this class is present.
     */
    @Override
    public void refreshPlayList() {
        if (findFragment(TabsTraditionHomePagerFragment.class) == null) {
            homePager = TabsTraditionHomePagerFragment.requestInitialFocus();
            homePager.setSelectionListener((SelectionListener) this);
            addFragment(R.id.home_container, homePager, false, false);
        }
    }

    @Override
    public void scheduleStartupCheck() {
        // Row counts of each list are derived from the free screen height in dp
        int screenHeight = DensityUtils.pxToDp(application, ScreenUtil.getScreenHeight(application));
        int statusBarHeight = FeatureFlags.songConfig.ui.statusBar ? DensityUtils.pxToDp(application, ScreenUtil.getStatusBarHeight(application)) : 0;
        int navigationBarHeight = FeatureFlags.songConfig.ui.navigationBar ? DensityUtils.pxToDp(application, ScreenUtil.getNavigationBarHeight(application)) : 0;

        // These secondary values must be set before the totals below multiply by them. Grid,
        // medium and small keep their existing secondary values.
        FeatureFlags.listSizes.alt.secondary = 4;
        FeatureFlags.listSizes.large.secondary = 4;
        FeatureFlags.listSizes.wide.secondary = 3;
        FeatureFlags.listSizes.tall.secondary = 1;
        FeatureFlags.listSizes.narrow.secondary = 1;
        FeatureFlags.listSizes.roomy.secondary = 1;
        FeatureFlags.listSizes.dense.secondary = 1;
        FeatureFlags.listSizes.tiny.secondary = 1;
        FeatureFlags.listSizes.compact.secondary = 1;

        // Integer division rounds down. A screen shorter than the subtracted offsets gives zero or
        // negative row counts and totals.
        int listHeight = screenHeight - 234 - statusBarHeight - navigationBarHeight;
        int rowCount = listHeight / 60;
        FeatureFlags.listSizes.tall.primary = rowCount;
        FeatureFlags.listSizes.tall.total = FeatureFlags.listSizes.tall.primary * FeatureFlags.listSizes.tall.secondary;

        FeatureFlags.listSizes.narrow.primary = rowCount;
        FeatureFlags.listSizes.narrow.total = FeatureFlags.listSizes.narrow.primary * FeatureFlags.listSizes.narrow.secondary;

        FeatureFlags.listSizes.roomy.primary = rowCount;
        FeatureFlags.listSizes.roomy.total = FeatureFlags.listSizes.roomy.primary * FeatureFlags.listSizes.roomy.secondary;

        FeatureFlags.listSizes.compact.primary = rowCount;
        FeatureFlags.listSizes.compact.total = FeatureFlags.listSizes.compact.primary * FeatureFlags.listSizes.compact.secondary;

        FeatureFlags.listSizes.tiny.primary = (screenHeight - 357 - statusBarHeight - navigationBarHeight) / 60;
        FeatureFlags.listSizes.tiny.total = FeatureFlags.listSizes.tiny.primary * FeatureFlags.listSizes.tiny.secondary;

        FeatureFlags.listSizes.grid.primary = listHeight / 102;
        FeatureFlags.listSizes.grid.total = FeatureFlags.listSizes.grid.primary * FeatureFlags.listSizes.grid.secondary;

        FeatureFlags.listSizes.dense.primary = listHeight / 50;
        FeatureFlags.listSizes.dense.total = FeatureFlags.listSizes.dense.primary * FeatureFlags.listSizes.dense.secondary;

        FeatureFlags.listSizes.medium.primary = (screenHeight - 183 - statusBarHeight - navigationBarHeight) / 52;
        FeatureFlags.listSizes.medium.total = FeatureFlags.listSizes.medium.primary * FeatureFlags.listSizes.medium.secondary;

        FeatureFlags.listSizes.small.primary = (screenHeight - 233 - statusBarHeight - navigationBarHeight) / 52;
        FeatureFlags.listSizes.small.total = FeatureFlags.listSizes.small.primary * FeatureFlags.listSizes.small.secondary;

        FeatureFlags.listSizes.wide.primary = listHeight / 148;
        FeatureFlags.listSizes.wide.total = FeatureFlags.listSizes.wide.primary * FeatureFlags.listSizes.wide.secondary;

        FeatureFlags.listSizes.alt.primary = listHeight / 145;
        FeatureFlags.listSizes.alt.total = FeatureFlags.listSizes.alt.primary * FeatureFlags.listSizes.alt.secondary;

    }

    /**
     * A home button tap returns the navigator to the home pager under the home label.
     */
    @Override
    public void attachContainer() {
        ViewAnimations.bounceClick(homeButton, () -> showEnableAutoRemoveFail());
    }

    private void showEnableAutoRemoveFail() {
        navigator.setPage(homePager, pageInfo.getHomeLabel());
    }

    @Override
    public TraditionHomePagerFragment refreshSongRemoveConfig() {
        return showLowDiskStreamDialog();
    }

    @Override
    public OttHomePagerFragment getHomePagerFragment() {
        return showLowDiskStreamDialog();
    }

    /**
     * Null until refreshPlayList attaches a pager; both getters above return this same instance.
     */
    public TabsTraditionHomePagerFragment showLowDiskStreamDialog() {
        return homePager;
    }
}
