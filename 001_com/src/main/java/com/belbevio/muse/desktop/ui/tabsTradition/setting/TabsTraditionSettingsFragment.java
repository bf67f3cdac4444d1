/*
 * Tab-layout variant of the traditional settings fragment. Both factories store the settings page
 * key and the item array in the arguments and set the title from that key. onCreateView copies the
 * need_add_to_view_router flag into addToViewRouter before the parent builds the view, and
 * isPageTrackingEnabled reports it. The PAGE_SETTING page is handled apart: its scroll view is
 * shifted by the dialog manager's router margins, each onSupportVisible refreshes that manager's
 * page, and showRouterView does nothing for it.
 */
package com.belbevio.muse.desktop.ui.tabsTradition.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.SettingsPage;
import com.belbevio.muse.desktop.ui.ott.setting.settings.tree.SettingsItem;
import com.belbevio.muse.desktop.ui.tradition.setting.TraditionSettingsFragment;
import com.huiaichang.sdm.desktop.R;

public class TabsTraditionSettingsFragment extends TraditionSettingsFragment {

    /**
     * Defaults to true; only an explicit false need_add_to_view_router argument turns it off.
     */
    private boolean addToViewRouter = true;

    public static TabsTraditionSettingsFragment newInstance3(SettingsPage key, SettingsItem[] settings) {

        TabsTraditionSettingsFragment fragment = new TabsTraditionSettingsFragment();
        Bundle args = new Bundle();
        args.putSerializable("setting_key", key);
        args.putParcelableArray("settings", settings);
        fragment.setArguments(args);
        fragment.setTitleResId(getPageTitleRes(key));
        return fragment;
    }

    /**
     * Same as newInstance3 except that need_add_to_view_router is stored as false, so
     * isPageTrackingEnabled returns false for this page.
     */
    public static TabsTraditionSettingsFragment newInstanceNoRouter(SettingsPage key, SettingsItem[] settings) {
        TabsTraditionSettingsFragment fragment = new TabsTraditionSettingsFragment();
        Bundle args = new Bundle();
        args.putBoolean("need_add_to_view_router", false);
        args.putSerializable("setting_key", key);
        args.putParcelableArray("settings", settings);
        fragment.setArguments(args);
        fragment.setTitleResId(getPageTitleRes(key));
        return fragment;
    }

    @Override
    protected int getLayoutId2() {
        return R.layout.ott_setting_item_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing key falls back to true, matching the field default; the value is read before
        // super.onCreateView so it is in place before the parent builds the view.
        if (getArguments() != null) {
            addToViewRouter = getArguments().getBoolean("need_add_to_view_router", true);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getColumnSpacing() {
        // Column spacing is 6 dp, converted to pixels through DensityUtils.
        return DensityUtils.dpToPx(application, 6.0F);
    }

    @Override
    protected void adjustScrollViewMargins() {
        if (settingPage == SettingsPage.PAGE_SETTING) {
            View view = findView(R.id.scroll_view);
            ConstraintLayout.LayoutParams parms = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            // Left and top margins are added on top of the layout's existing values, while the
            // bottom margin is replaced outright with 100 dp.
            parms.leftMargin += dialogManager.getRouterLeftMargin();
            parms.topMargin += dialogManager.getRouterBottom();
            parms.bottomMargin = DensityUtils.dpToPx(application, 100.0F);
            // Assigning the params back makes the view apply the changed margins.
            view.setLayoutParams(parms);
        } else {
            super.adjustScrollViewMargins();
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // One span in a vertical staggered grid, so the items stack as a single column.
        return new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected boolean isPageTrackingEnabled() {
        return addToViewRouter;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (settingPage == SettingsPage.PAGE_SETTING) {
            dialogManager.refreshPage();
        }
    }


    @Override
    public void showRouterView() {
        if (settingPage != SettingsPage.PAGE_SETTING) {
            super.showRouterView();
        }
    }
}
