/*
 * Builds the tabbed home screen in code. A NoScrollViewPager is added to rootLayout and given one
 * child fragment per template from homeViewModel: app store and setting descriptions get their tab
 * fragments, and every other template gets a HomeTplFragment. A tab click event switches the shown
 * page without animation. A skin change event removes the pager and rebuilds it from the current
 * templates. initData has to run before either event arrives, since both handlers use viewPager
 * and the skin handler also uses pagerAdapter.
 */
package com.belbevio.muse.desktop.ui.tabsTradition.home;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belbevio.muse.desktop.IdLabelPair;
import com.belbevio.muse.desktop.MenuAction;
import com.belbevio.muse.desktop.SettingsNavigator;
import com.belbevio.muse.desktop.SettingsPage;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.TemplateBeanHolder;
import com.belbevio.muse.desktop.common.view.NoScrollViewPager;
import com.belbevio.muse.desktop.feature.template.bean.TemplateInfo;
import com.belbevio.muse.desktop.ui.base.main.home.tpl.HomeTplFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.appstore.TabsTraditionAppStoreFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.setting.TabsTraditionSettingsFragment;
import com.belbevio.muse.desktop.ui.tradition.home.TraditionHomePagerFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class TabsTraditionHomePagerFragment extends TraditionHomePagerFragment {

    protected NoScrollViewPager viewPager;
    private PagerAdapter pagerAdapter;

    /**
     * When isSupportVisible() is false, the switch is handed to the navigator with the tab label to run
     * later. Otherwise it runs now and the navigator's pages are reset to that label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IdLabelPair event) {
        Logger2.log("onMessageEvent TabClickEvent %s", event.getCode());
        Runnable eventHandler = () -> handleTabEvent(event);
        if (!isSupportVisible()) {
            pageTracker.runAndSetPage(this, eventHandler, event.getLabel());
            return;
        }
        eventHandler.run();
        pageTracker.resetPages(event.getLabel());
    }

    private void handleTabEvent(IdLabelPair event) {
        // The event code is used directly as the pager index, so it must equal the template's
        // position in homeViewModel.getTemplates(); for example, code 2 shows the third template.
        addAtmosphereButton(event.getCode());
    }

    public static TabsTraditionHomePagerFragment newInstance() {
        TabsTraditionHomePagerFragment tabsTraditionHomePagerFragment = new TabsTraditionHomePagerFragment();
        Bundle bundle = new Bundle();
        tabsTraditionHomePagerFragment.setArguments(bundle);
        return tabsTraditionHomePagerFragment;
    }

    @Override
    protected int getLayoutId() {
        // Returns id 0 because the pager view is created in code by getTopMargin rather than taken
        // from a layout.
        return 0;
    }

    /**
     * Creates a fresh pager that fills rootLayout in both directions (-1 is MATCH_PARENT). Each
     * call adds one more pager view, so callers remove the old one first.
     */
    private void getTopMargin() {
        viewPager = new NoScrollViewPager(getContext());
        // FragmentPagerAdapter tags its child fragments using the container view id. A new
        // generated id means fragments tagged under an earlier pager's id are not matched by this
        // one.
        viewPager.setId(View.generateViewId());
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-1, -1);
        rootLayout.addView(viewPager, layoutParams);
    }

    @Override
    public void initData() {
        registerKeyControlListener();
        getTopMargin();
        List<TemplateInfo> pages = homeViewModel.getTemplates();
        showPages(pages);
        // pages.get(0) throws on an empty template list, so at least one template is required
        // here.
        pageTracker.resetPages(pages.get(0).getTitle());

    }
    public void showPages(List<TemplateInfo> pages) {
        pagerAdapter = new PagerAdapter(getChildFragmentManager(), pages, pageTracker);
        // Keeps up to five pages on each side of the current one attached.
        viewPager.setOffscreenPageLimit(5);
        viewPager.disableScroll();
        viewPager.setAdapter(pagerAdapter);
        // Passing false jumps to page 0 without a smooth-scroll animation; addAtmosphereButton
        // switches pages the same way.
        viewPager.setCurrentItem(0, false);

    }

    public void addAtmosphereButton(int index) {
        viewPager.setCurrentItem(index, false);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TemplateBeanHolder event) {
        Logger2.log("EventChangeSkin");
        // The old pager is removed and its adapter emptied before a new pager and adapter are
        // built. This order frees the old child fragments before fresh ones are created from the
        // current templates.
        rootLayout.removeView(viewPager);
        pagerAdapter.clearPages();
        getTopMargin();
        showPages(homeViewModel.getTemplates());
    }

    /**
     * Maps each template to a child fragment by comparing its description with menu action codes.
     * For example, a description equal to MenuAction.APP_STORE.getCode() yields an app store tab
     * without router.
     */
    public static class PagerAdapter extends FragmentPagerAdapter {

        private List<TemplateInfo> pages;
        private final SettingsNavigator tabConfig;

        PagerAdapter(FragmentManager fm, List<TemplateInfo> pages, SettingsNavigator tabConfig) {
            super(fm);
            this.pages = pages;
            this.tabConfig = tabConfig;
        }

        @Override
        public Fragment getItem(int position) {
            TemplateInfo tabInfo = pages.get(position);
            if (MenuAction.APP_STORE.getCode().equals(tabInfo.getDescription())) {
                return TabsTraditionAppStoreFragment.newInstanceNoRouter();
            } else if (MenuAction.SETTING.getCode().equals(tabInfo.getDescription())) {
                // The settings tab receives the children of the root of the navigator's settings
                // tree.
                return TabsTraditionSettingsFragment.newInstanceNoRouter(SettingsPage.PAGE_SETTING, tabConfig.settingsTree.root.children);
            } else {
                return HomeTplFragment.newInstance(pages.get(position));
            }
        }

        public void clearPages() {
            // Replaces the reference with a new empty list and leaves the list passed to the
            // constructor untouched. getCount then reports 0.
            this.pages = new ArrayList<>();
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes ViewPager treat all of them as removed
            // on notifyDataSetChanged, which is how clearPages discards them.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }
}
