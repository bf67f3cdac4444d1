/*
 * Builds the home screen in code instead of inflating a layout. It adds a view pager to
 * rootLayout, and when the debug flag is on also a search box, a help button, a horizontal tab
 * bar, an optional rotation button and a banner. Tabs and pager pages both come from
 * homeViewModel.getTemplates(), so a tab index doubles as a pager position. A tab choice goes
 * through selectTab, which posts an IdLabelPair on EventBus; this same fragment receives it and
 * moves the pager. A TemplateBeanHolder event tears down and rebuilds the tabs, banner and pager,
 * while pause and visibility callbacks stop and start banner autoplay and re-apply market tab
 * visibility.
 */
package com.belbevio.muse.desktop.ui.tradition.home;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.BannerRefreshEvent;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.FlagHolder;
import com.belbevio.muse.desktop.IdLabelPair;
import com.belbevio.muse.desktop.ImageCategory;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.MarketManager;
import com.belbevio.muse.desktop.MenuAction;
import com.belbevio.muse.desktop.SelectThirdTabEvent;
import com.belbevio.muse.desktop.SettingsNavigator;
import com.belbevio.muse.desktop.SettingsPage;
import com.belbevio.muse.desktop.SkinBannerRepository;
import com.belbevio.muse.desktop.TemplateBeanHolder;
import com.belbevio.muse.desktop.ViewAnimations;
import com.belbevio.muse.desktop.common.view.NoScrollViewPager;
import com.belbevio.muse.desktop.common.view.QuickSearchView;
import com.belbevio.muse.desktop.common.view.button.OttImageTextButton;
import com.belbevio.muse.desktop.common.view.menu.MenuTabLayout;
import com.belbevio.muse.desktop.feature.template.BannerImageLoader;
import com.belbevio.muse.desktop.feature.template.bean.HomeModuleBean;
import com.belbevio.muse.desktop.feature.template.bean.TemplateInfo;
import com.belbevio.muse.desktop.ui.base.main.home.tpl.HomeTplFragment;
import com.belbevio.muse.desktop.ui.ott.home.HomeBannerController;
import com.belbevio.muse.desktop.ui.tradition.appstore.TraditionAppStoreFragment;
import com.belbevio.muse.desktop.ui.tradition.disco.TraditionDiscoFragment;
import com.belbevio.muse.desktop.ui.tradition.setting.TraditionSettingsFragment;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.widget.SkinCompatFrameLayout;

public class KtvTraditionHomePagerFragment extends TraditionHomePagerFragment {

    MarketManager marketHandler;

    BannerImageLoader templateManager2;

    SkinBannerRepository skinBannerRepository;

    private KtvTraditionHomePagerFragment.SectionsPagerAdapter pagerAdapter;
    protected NoScrollViewPager viewPager;
    private MenuTabLayout tabLayout;
    private QuickSearchView searchView;
    private OttImageTextButton miButton;

    private OttImageTextButton rotationButton2;

    private HomeBannerController bannerController;
    private SkinCompatFrameLayout bannerView = null;

    /**
     * Position of the market tab in the template list. It stays -1 until setupTabs finds one, and
     * is reset to -1 if a later template list has none.
     */
    private int marketIndex = -1;

    /**
     * Confirm callback for the dialog shown in onTabClicked; the dialog argument is not used.
     */
    private void onTabDialogConfirm(int tabIndex, Dialog dialog) {
        selectTab(tabIndex);
    }

    /**
     * The event code is used directly as the pager position; selectTab and switchToTab post the
     * tab index as that code.
     */
    private void handleTabClick(IdLabelPair event) {
        setCurrentPage(event.getCode());
    }

    public static KtvTraditionHomePagerFragment newInstance() {
        KtvTraditionHomePagerFragment fragment = new KtvTraditionHomePagerFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Creates a banner only when the first template holds a module of type BANNER. With no
     * templates or no such module, it returns without touching bannerView or bannerController.
     */
    private void initBanner() {
        List<TemplateInfo> modules = homeViewModel.getTemplates();
        HomeModuleBean homeItemBean = null;
        if (modules != null && modules.size() > 0) {
            for (HomeModuleBean moduleBean : modules.get(0).getModules()) {
                if (ImageCategory.BANNER == moduleBean.getType()) {
                    homeItemBean = moduleBean;
                    break;
                }
            }

            if (homeItemBean == null) {
                return;
            }
        } else {
            return;
        }

        bannerView = new SkinCompatFrameLayout(getContext());
        bannerView.setPadding(2, 2, 2, 2);
        // The previous controller is stopped before its reference is replaced; otherwise it would
        // keep auto-playing with nothing left to stop it.
        HomeBannerController oldController = bannerController;
        if (oldController != null) {
            oldController.stopAutoPlay();
        }
        bannerController = new HomeBannerController(getActivity(), skinBannerRepository, bannerView, homeViewModel, templateManager2, homeItemBean, videoStore.get());
        // The full-screen listener is added only for the first controller. updatePlaybackFocus
        // reads the bannerController field when it runs, so it acts on the current controller, and
        // rebuilds add no duplicate listeners.
        if (oldController == null) {
            playerController.addFullScreenListener(this::updatePlaybackFocus);
        }
        ConstraintLayout.LayoutParams layoutParams = null;
        // Module values are halved before the dp conversion, so a value of 600 gives 300 dp.
        int width = DensityUtils.dpToPx(getContext(),homeItemBean.getPaddingBottom() * 0.5f);
        int height = DensityUtils.dpToPx(getContext(),homeItemBean.getSpacing() * 0.5f);
        layoutParams = new ConstraintLayout.LayoutParams(
                width,
                height);
        // Constraints to 0 attach to the parent, pinning the banner to the top and centring it
        // between start and end.
        layoutParams.startToStart = 0;
        layoutParams.topToTop = 0;
        layoutParams.endToEnd = 0;
        layoutParams.topMargin = DensityUtils.dpToPx(getContext(),homeItemBean.getPaddingTop() * 0.5f);


        rootLayout.addView(bannerView, layoutParams);
    }

    /**
     * Builds a new pager with a freshly generated id on each call. Release builds fill the parent
     * (-1 is MATCH_PARENT); other builds get a 410 dp tall strip placed 397 dp below the top.
     */
    private void initViewPager() {
        viewPager = new NoScrollViewPager(getContext());
        viewPager.setId(View.generateViewId());
        if (FeatureFlags.isReleaseBuild()) {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    -1, -1);
            rootLayout.addView(viewPager, params);
        } else {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    -1, DensityUtils.dpToPx(getContext(), 410F));
            params.topToTop = 0;
            params.startToStart = 0;
            params.endToEnd = 0;
            params.topMargin = DensityUtils.dpToPx(getContext(), 397f);
            rootLayout.addView(viewPager, params);
        }

    }

    @Override
    public void initData() {
        // initViewPager must run before setupPager, which reads viewPager. Without the debug flag,
        // none of the search, tab, button or banner views are created, so those fields stay null
        // and the null checks elsewhere skip them.
        registerKeyControlListener();

        initViewPager();
        if (FeatureFlags.isDebugFlag()) {
            searchView = new QuickSearchView(getContext());
            searchView.setId(View.generateViewId());
            searchView.setText(R.string.quick_search_hint);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    DensityUtils.dpToPx(getContext(), 215F),
                    DensityUtils.dpToPx(getContext(), 30F)
            );
            params.topToTop = 0;
            params.startToStart = 0;
            params.leftMargin = DensityUtils.dpToPx(getContext(), 20F);
            params.topMargin = DensityUtils.dpToPx(getContext(), 303F);
            searchView.setLayoutParams(params);
            rootLayout.addView(searchView);

            miButton = new OttImageTextButton(getContext());
            params = new ConstraintLayout.LayoutParams(
                    DensityUtils.dpToPx(getContext(), 108F),
                    DensityUtils.dpToPx(getContext(), 30F)
            );
            params.topToTop = searchView.getId();
            params.endToEnd = 0;
            params.bottomToBottom = searchView.getId();
            params.rightMargin = DensityUtils.dpToPx(getContext(), 20F);
            miButton.setPadding(
                    DensityUtils.dpToPx(getContext(), 12F),
                    0,
                    DensityUtils.dpToPx(getContext(), 12F),
                    0
            );
            miButton.setBg(R.drawable.ott_bg_button_ai_help_32);
            miButton.setImage(R.drawable.ic_ctrl_mi);
            miButton.setText(R.string.button_mi);
            miButton.setLayoutParams(params);
            rootLayout.addView(miButton);

            tabLayout = new MenuTabLayout(getContext());

            params = new ConstraintLayout.LayoutParams(-1, DensityUtils.dpToPx(getContext(), 36F));
            params.topToBottom = searchView.getId();
            params.startToStart = 0;
            params.endToEnd = 0;
            params.leftMargin = DensityUtils.dpToPx(application, 20.0F);
            params.rightMargin = DensityUtils.dpToPx(application, 20.0F);
            params.topMargin = DensityUtils.dpToPx(application, 25.0F);


            tabLayout.setLayoutParams(params);
            tabLayout.setVertical(false);
            rootLayout.addView(tabLayout);

            if (AppConfig.flagR) {
                addQuickRotationButton();
            }

            // The banner is built before setupTabs. bindSearchClicks relies on searchView and
            // miButton, which are created above.
            initBanner();

            setupTabs();
            bindSearchClicks();
        }
        setupPager();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (bannerController != null) {
            bannerController.stopAutoPlay();
        }
    }

    /**
     * Applies the current homeViewModel.isMarketVisible() to the market tab each time the fragment
     * becomes visible, then restarts the banner autoplay that onPause stopped.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        if (tabLayout != null && marketIndex != -1) {
            if (homeViewModel.isMarketVisible()) {
                tabLayout.showTab(marketIndex);
                Logger2.debug("onSupportVisible showMarket index %s", marketIndex);
            } else {
                Logger2.debug("onSupportVisible hideMarket index %s", marketIndex);
                tabLayout.hideTab(marketIndex);
            }
        }

        if (bannerController != null) {
            bannerController.startAutoPlay();
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FlagHolder msg) {
        if (bannerController != null) {
            bannerController.setSelected(msg.getFlag());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BannerRefreshEvent event) {
        if (bannerController != null) {
            bannerController.refresh();
        }
    }

    /**
     * Rebuilds the views for the new templates. The banner is rebuilt only if one already existed.
     * The old pager is emptied and detached, and its adapter is cleared, before a new pager and
     * adapter replace them.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TemplateBeanHolder event) {
        Logger2.info("EventChangeSkin");

        if (tabLayout != null) {
            setupTabs();
        }

        if (bannerView != null) {
            rootLayout.removeView(bannerView);
            initBanner();
        }

        if (searchView != null) {
            searchView.clearSearchText();
        }

        if (miButton != null) {
            miButton.resetBackground();
        }

        if (rotationButton2 != null) {
            rotationButton2.resetBackground();
        }
        viewPager.removeAllViews();
        rootLayout.removeView(viewPager);
        pagerAdapter.clearData();
        initViewPager();
        setupPager();
    }

    /**
     * selectThirdTab runs through postToUi. It needs at least three tabs, because selectTab
     * indexes getTabBeans() without a range check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectThirdTabEvent event) {
        if (tabLayout != null) {
            postToUi(this::selectThirdTab);
        }
    }

    /**
     * When the fragment is not visible, the page switch is handed to pageTracker.runAndSetPage
     * with the label. When it is visible, the switch runs at once and the tracker's pages are then
     * reset to that label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IdLabelPair event) {
        Logger2.info("onMessageEvent TabClickEvent %s", event.getCode());
        Runnable action = () -> handleTabClick(event);
        if (!isSupportVisible()) {
            pageTracker.runAndSetPage(this, action, event.getLabel());
        } else {
            action.run();
            pageTracker.resetPages(event.getLabel());
        }
    }

    @Override
    public void onCloseRoom() {
        super.onCloseRoom();
        if (tabLayout != null) {
            postToUi(this::selectFirstTab);
        }
    }

    /**
     * On each call this re-registers the click listener and the tab list, then searches for the
     * first template whose description equals the market code. marketIndex ends up at that
     * position or -1, and the tab is hidden at once when homeViewModel reports the market as not
     * visible.
     */
    private void setupTabs() {
        if (tabLayout != null) {
            tabLayout.setOnTabClickListener(tabIndex -> onTabClicked(tabIndex));
            List<TemplateInfo> tabs = homeViewModel.getTemplates();
            tabLayout.setTabBeans(tabs);

            marketIndex = -1;
            for (int i = 0; i < tabs.size(); i++) {
                if (TextUtils.equals(tabs.get(i).getDescription(), MenuAction.MARKET.getCode())) {
                    marketIndex = i;
                    break;
                }
            }
            if (marketIndex != -1 && !homeViewModel.isMarketVisible()) {
                tabLayout.hideTab(marketIndex);
            }
        }
    }

    /**
     * Indexes at or beyond the tab count are ignored. Re-clicking the current tab while
     * orderListManager is in disco mode selects it at once; every other click first shows a
     * confirm dialog and selects the tab only from its callback.
     */
    private void onTabClicked(int index) {
        if (tabLayout != null && tabLayout.getTabBeans().size() > index) {
            if (index == tabLayout.getTabIndex() && orderListManager.isDiscoMode()) {
                selectTab(index);
            } else {
                dialogManager.showConfirm(hostingDialog -> onTabDialogConfirm(index, hostingDialog));
            }
        }
    }

    /**
     * Starts on page 0 and, when templates exist, resets the tracker to the first title. An
     * offscreen limit of 5 keeps up to five pages on each side of the current one alive, and
     * disableScroll turns off swiping.
     */
    private void setupPager() {
        List<TemplateInfo> tabs = homeViewModel.getTemplates();
        pagerAdapter = new KtvTraditionHomePagerFragment.SectionsPagerAdapter(getChildFragmentManager(), tabs, pageTracker);
        viewPager.setOffscreenPageLimit(5);
        viewPager.disableScroll();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0, false);
        if (!tabs.isEmpty()) {
            pageTracker.resetPages(tabs.get(0).getTitle());
        }
    }

    private void bindSearchClicks() {
        if (searchView != null) {
            ViewAnimations.bounceClick(searchView, this::notifyPageLoaded);
        }
        if (miButton != null) {
            ViewAnimations.bounceClick(miButton, this::showAiHelpDialog);
        }
    }

    private void addQuickRotationButton()
    {
        rotationButton2 = new OttImageTextButton(getContext());
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                DensityUtils.dpToPx(getContext(), 108F),
                DensityUtils.dpToPx(getContext(), 30F)
        );
        params.endToEnd = 0;
        params.bottomToBottom = 0;
        params.rightMargin = DensityUtils.dpToPx(getContext(), 12F);
        params.bottomMargin = DensityUtils.dpToPx(getContext(), 102F);
        rotationButton2.setPadding(
                DensityUtils.dpToPx(getContext(), 12F),
                0,
                DensityUtils.dpToPx(getContext(), 12F),
                0
        );

        rotationButton2.setImage(R.drawable.ott_ic_rotation);
        rotationButton2.setBackgroundResource(R.drawable.ott_bg_back_button);
        rotationButton2.setText(R.string.button_quick_rotation);
        rotationButton2.setLayoutParams(params);

        rootLayout.addView(rotationButton2);

        ViewAnimations.bounceClick(rotationButton2, this::onRotationClicked);
    }

    private void onRotationClicked() {
        dialogManager.showQuickRotation();
    }

    private void selectThirdTab() {
        selectTab(2);
    }

    private void selectFirstTab() {
        selectTab(0);
    }

    /**
     * Needs a non-null tabLayout and a valid index. A market tab opens the market through
     * marketHandler and leaves the current tab unchanged. The settings tab, when not already
     * current, waits on checkPassword. Any other tab becomes current and posts an IdLabelPair,
     * which onMessageEvent(IdLabelPair) turns into a pager move. Every call first reports
     * click_tab with "tab_" plus the description.
     */
    private void selectTab(int tabIndex) {
        TemplateInfo tabItem = tabLayout.getTabBeans().get(tabIndex);
        String pageName = tabItem.getDescription();
        homeViewModel.reportEvent("click_tab", "tab_" + tabItem.getDescription());
        if (MenuAction.MARKET.getCode().equals(pageName)) {
            marketHandler.openMarket();
        } else if (tabIndex != tabLayout.getTabIndex() && MenuAction.SETTING.getCode().equals(tabItem.getDescription())) {
            // Switching to the settings tab requires the password first
            dialogManager.checkPassword(() -> switchToTab(tabIndex));
        } else {
            tabLayout.setCurrentTab(tabIndex);
            EventBus.getDefault().post(new IdLabelPair(tabIndex, tabLayout.getTabBeans().get(tabIndex).getTitle()));
        }
    }

    /**
     * Same steps as the last branch of selectTab, run from the checkPassword callback.
     */
    private void switchToTab(int tabIndex) {
        tabLayout.setCurrentTab(tabIndex);
        EventBus.getDefault().post(new IdLabelPair(tabIndex, tabLayout.getTabBeans().get(tabIndex).getTitle()));
    }

    private void notifyPageLoaded() {
        pageTracker.openQuickSearch(this);
    }

    /**
     * Autoplay resumes only when playback loses focus while the fragment is visible; every other
     * case stops it. This listener is registered only after a controller exists.
     */
    private void updatePlaybackFocus(boolean isPlaybackFocused) {
        if (!isPlaybackFocused && isSupportVisible()) {
            bannerController.startAutoPlay();
        } else {
            bannerController.stopAutoPlay();
        }
    }

    private void showAiHelpDialog() {
        dialogManager.showAiDialog();
    }

    public void setCurrentPage(int pageId) {
        viewPager.setCurrentItem(pageId, false);
    }


    /**
     * Maps each template to a page by its description. App store and disco use the WithoutRouter
     * factories, which turn their page tracking off. Settings gets the children of the router's
     * settings tree root, and any other template becomes a HomeTplFragment.
     */
    public static class SectionsPagerAdapter extends FragmentPagerAdapter {
        private List<TemplateInfo> tabBeans;
        private SettingsNavigator router;

        SectionsPagerAdapter(FragmentManager fm,
                             List<TemplateInfo> tabs,
                             SettingsNavigator settingsNavigator) {
            super(fm);
            this.router = settingsNavigator;
            this.tabBeans = tabs;
        }

        @Override
        public Fragment getItem(int position) {
            TemplateInfo item = tabBeans.get(position);
            Logger2.debug("SectionsPagerAdapter getItem: %s", item.getDescription());
            if (MenuAction.APP_STORE.getCode().equals(item.getDescription())) {
                return TraditionAppStoreFragment.newInstanceWithoutRouter();
            } else if (MenuAction.SETTING.getCode().equals(item.getDescription())) {
                return TraditionSettingsFragment.newInstance(SettingsPage.PAGE_SETTING, router.settingsTree.root.children);
            } else if (MenuAction.DISCO.getCode().equals(item.getDescription())) {
                return TraditionDiscoFragment.newInstanceWithoutRouter();
            } else {
                return HomeTplFragment.newInstance(tabBeans.get(position));
            }
        }

        @Override
        public int getCount() {
            return tabBeans.size();
        }

        /**
         * Assigns a new empty list instead of clearing the one passed in, so the list from
         * homeViewModel is left untouched. With getItemPosition below, notifyDataSetChanged then
         * drops every page.
         */
        public void clearData() {
            tabBeans = new ArrayList<>();
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE: pages are always recreated
            return -2;
        }
    }

}
