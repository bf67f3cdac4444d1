/*
 * Builds the home screen of the traditional layout on top of OttMainFragment. initData sets up the
 * logo, the menu tab strip, the side buttons and a video broadcast listener, and most of these
 * steps are gated by FeatureFlags.songConfig switches. Button clicks pass through bounceClick to
 * small handlers, some of them behind a password check, and all of them end in onButtonClick,
 * which dispatches on the view id. Tab clicks go through onTabClick, an optional confirm dialog
 * and then switchTab, which either opens a dialog or selects the tab and posts an IdLabelPair on
 * EventBus. applyLayoutSizes writes row counts into static FeatureFlags.ListSizes fields derived
 * from the screen height, and EventBus events refresh texts, select tabs or toggle the atmosphere
 * button.
 */
package com.belbevio.muse.desktop.ui.tradition.main;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.ViewAnimations;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.ScreenUtil;
import com.belbevio.muse.desktop.ToastUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.ClickRepeater;
import com.belbevio.muse.desktop.TemplateBeanHolder;
import com.belbevio.muse.desktop.PlaceholderTheta;
import com.belbevio.muse.desktop.CountHolder;
import com.belbevio.muse.desktop.IdLabelPair;
import com.belbevio.muse.desktop.ProcessExitReceiver;
import com.belbevio.muse.desktop.SingerAvatarManager;
import com.belbevio.muse.desktop.LanguageManager;
import com.belbevio.muse.desktop.MarketManager;
import com.belbevio.muse.desktop.MenuAction;
import com.belbevio.muse.desktop.BroadcastListener;
import com.belbevio.muse.desktop.ConfirmDialog;
import com.belbevio.muse.desktop.LanguageSettingDialog;
import com.belbevio.muse.desktop.SkinPackageDialog;
import com.belbevio.muse.desktop.ScoreSwitches;
import com.belbevio.muse.desktop.OpReporter;
import com.belbevio.muse.desktop.SettingsPage;
import com.belbevio.muse.desktop.TemplateViewModel;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.belbevio.muse.desktop.common.bean.LanguageItem;
import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.common.view.FireAlarmView;
import com.belbevio.muse.desktop.common.view.ImageTextMenu;
import com.belbevio.muse.desktop.common.view.button.OttImageTextButton;
import com.belbevio.muse.desktop.common.view.menu.MenuTabLayout;
import com.belbevio.muse.desktop.db.entity.SkinPackage;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.feature.template.SkinManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.belbevio.muse.desktop.feature.template.bean.TemplateInfo;
import com.belbevio.muse.desktop.ui.ott.home.OttHomePagerFragment;
import com.belbevio.muse.desktop.ui.ott.home.SelectionListener;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.tradition.home.KtvTraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.tradition.home.TraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.tradition.setting.TraditionSettingsFragment;
import com.huiaichang.sdm.desktop.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TraditionMainFragment extends OttMainFragment {
    private ImageView logoView;
    private ImageTextMenu skinMenu;
    private OttImageTextButton recommendButton;

    LanguageManager languageManager;
    MarketManager marketController;

    private View quickSearchView;

    private ImageTextMenu languageButton;
    private ImageTextMenu settingsButton;
    private ImageTextMenu aiHelpButton;
    private ImageTextMenu exitButton;

    /**
     * Built on the first showExitDialog call and reused afterwards.
     */
    private ConfirmDialog exitDialog;
    /**
     * Built once, on the first showSkinDialog call, together with its listener; later calls only
     * reload the package list into it.
     */
    private SkinPackageDialog skinDialog;

    private View atmosphereView;
    private ImageTextMenu quickRotationButton;
    private MenuTabLayout tabLayout;
    private FireAlarmView fireAlarmView;
    /**
     * Set by initHomePager to either the KTV variant or the plain pager. It stays null before that
     * call, and onButtonClick, openHomePager and applyLayoutSizes callers read it through
     * getHomePager.
     */
    private TraditionHomePagerFragment homePagerFragment;
    /**
     * Name sent with the click_button record. The default branch of onButtonClick does not assign
     * it, so that branch records whatever name the previous click left.
     */
    private String lastClickedName;

    /**
     * Index of the tab whose description is the MARKET code, written in onTabBeansLoaded. It is -1
     * when no tab matches and 0 before any tab list loads, so onMarketTabAvailable acts on tab 0
     * until then.
     */
    private int selectedTabIndex = 0;

    public static TraditionMainFragment newInstance() {
        TraditionMainFragment fragment = new TraditionMainFragment();
        // An empty Bundle is set, so getArguments returns a non-null value even though no keys are
        // stored.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tradition_main_fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // By what their code does, showLowDiskStreamDialog sets up the logo, showLowDiskDialog
        // sets up the tab strip and showEnableAutoRemoveFail sets up the side buttons. They run
        // only after super.initData has finished.
        showLowDiskStreamDialog();
        showLowDiskDialog();
        showEnableAutoRemoveFail();
        initSystemListeners();
    }

    /**
     * Registers one BroadcastListener on mainModel. A url change pauses scoring and reloads
     * playback with the screen unlocked. A state change restores scoring according to the model's
     * score mode and locks the screen again.
     */
    private void initSystemListeners() {
        mainModel.setVideoBroadcastListener(new BroadcastListener() {
            @Override
            public void onUrlChanged(String url) {
                // Scoring is suspended before the new url is applied, pro mode off and rotation
                // re-enabled at the same time.
                if(FeatureFlags.ScoreFlags.scoreEnabled) {
                    FeatureFlags.ScoreFlags.scoreEnabled = false;
                    ScoreSwitches.enabled = false;
                    screenCtrl.setRotationEnabled(true);
                }

                // The new url is applied only after the scoring flags are cleared, and the screen
                // is unlocked before refreshScreen and resetScreen run.
                playControl.setUrl(url);
                screenCtrl.setScreenLocked(false);
                screenCtrl.refreshScreen();
                screenCtrl.resetScreen();
            }

            @Override
            public void onStateChanged(boolean playing) {
                int mode = mainModel.getScoreMode();
                // Mode 0 restores scoring without pro mode, and mode 1 with it. Any other mode
                // leaves scoring and pro mode as they were.
                switch(mode) {
                    case 0: {
                        FeatureFlags.ScoreFlags.scoreEnabled = true;
                        ScoreSwitches.enabled = false;
                        break;
                    }
                    case 1: {
                        FeatureFlags.ScoreFlags.scoreEnabled = true;
                        ScoreSwitches.enabled = true;
                        break;
                    }
                    default: {
                        break;
                    }
                }

                // Hiding the dialog layout and locking the screen go through postToUi.
                // refreshPlayback below runs directly on the thread that delivered the callback.
                postToUi(this::resetState);
                // A callback with playing false changes the score flags and the screen lock but
                // leaves playback alone.
                if(playing) {
                    playControl.refreshPlayback();
                }
            }

            private void resetState() {
                dialogManager.setLayoutVisible(false);
                screenCtrl.setScreenLocked(true);
            }
        });
    }

    /**
     * Wires the side buttons. Each one is found by id, gets a bounceClick handler and is shown or
     * hidden by a config flag, and trial mode hides settings, AI help and language. Buttons whose
     * flag is off are never looked up and stay null, which is why onMessageEvent null-checks every
     * field.
     */
    private void showEnableAutoRemoveFail() {
        exitButton = (ImageTextMenu) findView(R.id.button_exit);
        // On desktop builds the exit button shows power-off text and icon. onButtonClick checks
        // the same flag to pick the power-off dialog over the exit dialog.
        if (FeatureFlags.songConfig.isDesktop) {
            exitButton.setText(R.string.setting_power_off);
            exitButton.setImage(R.drawable.ic_menu_shutdown);
        }

        // Exit always goes through onExitClick, which asks for the password before onButtonClick
        // runs.
        ViewAnimations.bounceClick(exitButton, this::onExitClick);
        exitButton.setVisibility(FeatureFlags.songConfig.ui.homepageExit ? View.VISIBLE : View.GONE);

        settingsButton = (ImageTextMenu) findView(R.id.button_settings);
        ViewAnimations.bounceClick(settingsButton, this::onSettingsClick);
        boolean enableSetting = FeatureFlags.songConfig.ui.homepageSetting && !FeatureFlags.isTrialMode();
        settingsButton.setVisibility(enableSetting ? View.VISIBLE : View.GONE);

        aiHelpButton = (ImageTextMenu) findView(R.id.button_ai_help);
        // aiHelpButton, quickSearchView and recommendButton are null-checked after findView. The
        // exit and settings buttons are used without a check.
        if (aiHelpButton != null) {
            ViewAnimations.bounceClick(aiHelpButton, this::refreshAiHelpButton);
            boolean enableAiHelp = FeatureFlags.songConfig.ai.homepageButton && !FeatureFlags.isTrialMode();
            aiHelpButton.setVisibility(enableAiHelp ? View.VISIBLE : View.GONE);
        }

        if (FeatureFlags.songConfig.ui.testMode) {
            findView(R.id.text_test_mode).setVisibility(View.VISIBLE);
        }

        // Once quickRotationButton is set here, the language block below is skipped, so this
        // method never shows both the quick rotation and the language buttons.
        if (AppConfig.flagR && !FeatureFlags.isDebugFlag()) {
            quickRotationButton = (ImageTextMenu) findView(R.id.button_quick_rotation);
            ViewAnimations.bounceClick(quickRotationButton, this::onQuickRotationClick);
            quickRotationButton.setVisibility(View.VISIBLE);
        }

        if (FeatureFlags.songConfig.language.homepageButton &&
                !FeatureFlags.isTrialMode() &&
                quickRotationButton == null) {
            languageButton = (ImageTextMenu) findView(R.id.button_language_setting);
            ViewAnimations.bounceClick(languageButton, this::onLanguageClick);
            languageButton.setVisibility(View.VISIBLE);
        }

        quickSearchView = findView(R.id.button_quick_search);
        if (quickSearchView != null) {
            ViewAnimations.bounceClick(quickSearchView, this::onQuickSearchClick);
        }
        recommendButton = (OttImageTextButton) findView(R.id.button_recommend);
        if (recommendButton != null) {
            ViewAnimations.bounceClick(recommendButton, this::onRecommendClick);
            // On OnePlus devices the recommend button gets its click handler but its visibility is
            // left as the layout defines it.
            if(!FeatureFlags.isOnePlusDevice()) {
                recommendButton.setVisibility(View.VISIBLE);
            }
        }
        // The atmosphere button starts visible only when mainModel reports a non-zero control
        // config size. CountHolder events later toggle the same view.
        if (FeatureFlags.songConfig.ui.lightCtrl && !FeatureFlags.isDebugFlag()) {
            atmosphereView = findView(R.id.button_atmosphere);
            ViewAnimations.bounceClick(atmosphereView, this::onAtmosphereClick);
            int mode = mainModel.getCtrlConfigSize();
            atmosphereView.setVisibility(mode != 0 ? View.VISIBLE : View.GONE);
        }
        // The skin menu is made visible here, but onSkinListChanged then keeps it visible only
        // while the observed page list holds exactly one entry.
        if (FeatureFlags.songConfig.ui.skin.skinCenter) {
            skinMenu = (ImageTextMenu) findView(R.id.button_skin);
            skinMenu.setVisibility(View.VISIBLE);
            ViewAnimations.bounceClick(skinMenu, this::onSkinButtonClick);
            pageTracker.getPages().observe(this, this::onSkinListChanged);
        }
    }

    /**
     * These one-line handlers forward their button to onButtonClick, which picks the action by
     * view id. The atmosphere and quick rotation handlers call dialogManager directly instead.
     */
    private void onSkinButtonClick() {
        onButtonClick(skinMenu);
    }

    private void onAtmosphereClick() {
        dialogManager.showFullTone();
    }

    private void onRecommendClick() {
        onButtonClick(recommendButton);
    }

    private void onQuickSearchClick() {
        onButtonClick(quickSearchView);
    }

    private void onQuickRotationClick() {
        dialogManager.showQuickRotation();
    }

    private void onLanguageClick() {
        onButtonClick(languageButton);
    }

    /**
     * Click handler of aiHelpButton; it forwards to onButtonClick with no password check.
     */
    private void refreshAiHelpButton() {
        onButtonClick(aiHelpButton);
    }
    /**
     * A password is asked only when findFragment finds no TraditionSettingsFragment. If one is
     * already present, the click goes straight to onButtonClick.
     */
    private void onSettingsClick() {
        if (findFragment(TraditionSettingsFragment.class) == null) {
            dialogManager.checkPassword(this::refreshSettingsButton);

        } else {
            onButtonClick(settingsButton);
        }
    }

    /**
     * Callback handed to checkPassword by onSettingsClick.
     */
    private void refreshSettingsButton() {
        onButtonClick(settingsButton);
    }

    /**
     * Unlike settings, exit calls checkPassword whether or not a settings fragment exists, and
     * passes the extra true argument.
     */
    private void onExitClick() {
        dialogManager.checkPassword(true, this::refreshExitButton);
    }

    private void refreshExitButton() {
        onButtonClick(exitButton);
    }

    private void onAiHelpTabClick() {
        // Same password rule as the settings button, applied to networkStatusButton.
        if (findFragment(TraditionSettingsFragment.class) == null) {
            dialogManager.checkPassword(this::refreshAiHelpTab);
        } else {
            onButtonClick(networkStatusButton);
        }
    }

    /**
     * Back button target. It runs the home pager as the page titled by the first template, so
     * get(0) throws if the template list is empty.
     */
    private void openHomePager() {
        pageTracker.runAndSetPage(homePagerFragment, null, homePagerFragment.homeViewModel.getTemplates().get(0).getTitle());
    }

    private void refreshAiHelpTab() {
        onButtonClick(networkStatusButton);
    }

    /**
     * Dispatches on the clicked view's id and, after the switch, records click_button with
     * lastClickedName. The recommend and license branches return early and record nothing. The
     * settings and quick search branches can break early, and that click is still recorded.
     */
    private void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.button_exit: {
                lastClickedName = "button_exit";
                if (FeatureFlags.songConfig.isDesktop) {
                    showPowerOffDialog();
                } else {
                    showExitDialog();
                }
                break;
            }
            case R.id.button_settings: {
                lastClickedName = "button_settings";
                // When the home pager has no current media, settings is not opened, but the click
                // is still recorded below.
                if (getHomePager().getCurrentMedia() == null) {
                    break;
                }
                pageTracker.openAllSettings(getHomePager());
                break;
            }
            case R.id.button_network_status: {
                lastClickedName = "button_network_status";
                // Depending on the config flag, either the system Wi-Fi settings or the in-app
                // network settings page opens.
                if (FeatureFlags.songConfig.network.statusIconSysWifi) {
                    pageTracker.openWifiSettings(getContext());
                } else {
                    pageTracker.openNetworkSettings(getHomePager(), false);
                }
                break;
            }

            case R.id.button_ai_help: {
                lastClickedName = "button_ai_help";
                dialogManager.showAiDialog();
                break;
            }
            case R.id.button_quick_search: {
                lastClickedName = "button_quick_search";
                if (getHomePager().getCurrentMedia() == null) {
                    break;
                }
                pageTracker.openQuickSearch(getHomePager());
                break;
            }
            case R.id.button_recommend: {
                // The cast gives the null argument the ArrayList type when the method is resolved.
                pageTracker.openSongRecommend((ArrayList) null);
                return;
            }
            case R.id.button_skin: {
                lastClickedName = "button_skin";
                showSkinDialog();
                break;
            }
            case R.id.button_language_setting: {
                lastClickedName = "button_language";
                showLanguageDialog();
                break;
            }
            case R.id.button_license: {
                // Reports an OpData carrying a fixed source label through licenseModel, then
                // returns without recording a click.
                final OpData opData = new OpData();
                opData.setSrc("公共页");
                licenseModel.report(opData);
                return;
            }
            default: {
                break;
            }
        }
        OpReporter.getInstance().record("click_button", lastClickedName);
    }

    private void onSkinListChanged(List<?> skins) {
        // Example: a list of one entry shows the menu, while an empty list or a list of two
        // entries hides it.
        skinMenu.setVisibility(skins.size() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void resetScreenState() {
        super.resetScreenState();
        // Runs after the superclass reset: marks the model resumed and shows the dialog layout
        // before the fire alarm picture is shown.
        mainModel.setResumed(true);
        dialogManager.setLayoutVisible(true);
        // Relies on initLazyViews having already looked up fireAlarmView.
        fireAlarmView.show(roomTicket.getFireAlarmPicUrl());
    }

    @Override
    public void initLazyViews() {
        fireAlarmView = (FireAlarmView) findView(R.id.layout_fire_alarm);
        // In Android, setOnClickListener with null still marks the view clickable, so the alarm
        // layout takes touches without acting on them.
        fireAlarmView.setOnClickListener(null);
    }

    @Override
    public void resetScreenMode() {
        super.resetScreenMode();
        // Relies on initLazyViews having already looked up fireAlarmView.
        fireAlarmView.hide();
    }

    @Override
    public void initHomePager() {
        // Chorus support picks the KTV pager class. An instance already found by findFragment is
        // reused, and only a newly created pager gets the page listener and is added to
        // home_container, so a restored instance is not added twice.
        if(FeatureFlags.isChorusSupported()) {
            homePagerFragment = findFragment(KtvTraditionHomePagerFragment.class);
            if (homePagerFragment == null) {
                homePagerFragment = KtvTraditionHomePagerFragment.newInstance();
                homePagerFragment.setPageListener((SelectionListener) this);
                addFragment(R.id.home_container, homePagerFragment, false, false);
            }
        }else {
            homePagerFragment = findFragment(TraditionHomePagerFragment.class);
            if (homePagerFragment == null) {
                homePagerFragment = TraditionHomePagerFragment.newInstance();
                homePagerFragment.setPageListener((SelectionListener) this);
                addFragment(R.id.home_container, homePagerFragment, false, false);
            }
        }
        // The loading view is attached to home_container whichever pager was chosen.
        dialogManager.showLoadingView(findView(R.id.home_container));
    }

    @Override
    public void bindNetworkButton() {
        // The network status button uses the password-guarded path in onAiHelpTabClick.
        ViewAnimations.bounceClick(networkStatusButton, this::onAiHelpTabClick);
    }

    /**
     * Derives list row counts from the screen height in dp and stores them in static
     * FeatureFlags.ListSizes fields, where each total is primary times secondary. Integer division
     * drops remainders, and nothing clamps the results, so a screen shorter than the subtracted
     * heights gives zero or negative counts.
     */
    @Override
    public void applyLayoutSizes() {
        // The screen height is converted from px to dp. Status and navigation bar heights are
        // subtracted only when the config says those bars are shown.
        int screenHeight = DensityUtils.pxToDp(context, ScreenUtil.getScreenHeight(context));
        int topBottomHeight = 0;
        if (FeatureFlags.songConfig.ui.statusBar) {
            topBottomHeight += DensityUtils.pxToDp(context, ScreenUtil.getStatusBarHeight(context));
        }
        if (FeatureFlags.songConfig.ui.navigationBar) {
            topBottomHeight += DensityUtils.pxToDp(context, ScreenUtil.getNavigationBarHeight(context));
        }

        // The Alt, Large and Wide secondaries are set here before any total uses them. Every other
        // group keeps the secondary value it already had.
        FeatureFlags.ListSizes.ListSizesAlt.secondary = FeatureFlags.isReleaseBuild() ? 5 : 4;
        FeatureFlags.ListSizes.ListSizesLarge.secondary = FeatureFlags.isReleaseBuild() ? 5 : 4;
        FeatureFlags.ListSizes.ListSizesWide.secondary = FeatureFlags.isReleaseBuild() ? 5 : 4;

        int topUiHeight = FeatureFlags.isReleaseBuild() ? 102 : 95;
        int topMargin = FeatureFlags.isReleaseBuild() ? 0 : 32;
        int navUiHeight = FeatureFlags.isReleaseBuild() ? 132 : 407;
        int bottomUiHeight = FeatureFlags.isReleaseBuild() ? 132 : 449;

        // Example, release build, 720 dp screen, no bars: gridSpace = 720 - (0 + 102 + 132) - 0 =
        // 486, so Grid.primary = 486 / 60 = 8.
        int gridSpace = screenHeight - (topMargin + topUiHeight + navUiHeight) - topBottomHeight;
        FeatureFlags.ListSizes.ListSizesGrid.primary = gridSpace / 60;
        FeatureFlags.ListSizes.ListSizesGrid.total = FeatureFlags.ListSizes.ListSizesGrid.primary * FeatureFlags.ListSizes.ListSizesGrid.secondary;

        int headerHeight = navUiHeight + topUiHeight;
        int listSpace = screenHeight - headerHeight - topBottomHeight;
        // The same example gives listSpace = 720 - 234 = 486 and rows = 8. Compact, Tiny and Dense
        // share this row count.
        int rows = listSpace / 60;

        FeatureFlags.ListSizes.ListSizesCompact.primary = rows;
        FeatureFlags.ListSizes.ListSizesCompact.total = FeatureFlags.ListSizes.ListSizesCompact.primary * FeatureFlags.ListSizes.ListSizesCompact.secondary;

        FeatureFlags.ListSizes.ListSizesTiny.primary = rows;
        FeatureFlags.ListSizes.ListSizesTiny.total = FeatureFlags.ListSizes.ListSizesTiny.primary * FeatureFlags.ListSizes.ListSizesTiny.secondary;

        FeatureFlags.ListSizes.ListSizesDense.primary = rows;
        FeatureFlags.ListSizes.ListSizesDense.total = FeatureFlags.ListSizes.ListSizesDense.primary * FeatureFlags.ListSizes.ListSizesDense.secondary;

        // Example: (720 - (234 + 123)) / 60 = 363 / 60 = 6 rows.
        FeatureFlags.ListSizes.ListSizesRoomy.primary = (screenHeight - (headerHeight + 123) - topBottomHeight) / 60;
        FeatureFlags.ListSizes.ListSizesRoomy.total = FeatureFlags.ListSizes.ListSizesRoomy.primary * FeatureFlags.ListSizes.ListSizesRoomy.secondary;

        // Outside release builds Tall, Small and Narrow use the fixed primaries 2, 9 and 8.
        // Example for release: Tall = (720 - 234) / 102 = 4.
        FeatureFlags.ListSizes.ListSizesTall.primary = FeatureFlags.isReleaseBuild() ? (screenHeight - 234 - topBottomHeight) / 102 : 2;
        FeatureFlags.ListSizes.ListSizesTall.total = FeatureFlags.ListSizes.ListSizesTall.primary * FeatureFlags.ListSizes.ListSizesTall.secondary;

        // Example for release: (720 - (102 + 132)) / 50 = 486 / 50 = 9.
        FeatureFlags.ListSizes.ListSizesMedium.primary = (screenHeight - (topUiHeight + bottomUiHeight) - topBottomHeight) / 50;
        FeatureFlags.ListSizes.ListSizesMedium.total = FeatureFlags.ListSizes.ListSizesMedium.primary * FeatureFlags.ListSizes.ListSizesMedium.secondary;

        // Example for release: Small = (720 - 183) / 52 = 10, and Narrow below = (720 - 233) / 52
        // = 9.
        FeatureFlags.ListSizes.ListSizesSmall.primary = FeatureFlags.isReleaseBuild() ? (screenHeight - 183 - topBottomHeight) / 52 : 9;
        FeatureFlags.ListSizes.ListSizesSmall.total = FeatureFlags.ListSizes.ListSizesSmall.primary * FeatureFlags.ListSizes.ListSizesSmall.secondary;

        FeatureFlags.ListSizes.ListSizesNarrow.primary = FeatureFlags.isReleaseBuild() ? (screenHeight - 233 - topBottomHeight) / 52 : 8;
        FeatureFlags.ListSizes.ListSizesNarrow.total = FeatureFlags.ListSizes.ListSizesNarrow.primary * FeatureFlags.ListSizes.ListSizesNarrow.secondary;

        // Example: 486 / 148 = 3 rows, and with the release secondary of 5 the total is 15.
        FeatureFlags.ListSizes.ListSizesWide.primary = listSpace / 148;
        FeatureFlags.ListSizes.ListSizesWide.total = FeatureFlags.ListSizes.ListSizesWide.primary * FeatureFlags.ListSizes.ListSizesWide.secondary;

        // Alt divides gridSpace rather than listSpace. Example for release: 486 / 145 = 3, giving
        // a total of 3 * 5 = 15.
        FeatureFlags.ListSizes.ListSizesAlt.primary = gridSpace / (FeatureFlags.isReleaseBuild() ? 145 : 138);
        FeatureFlags.ListSizes.ListSizesAlt.total = FeatureFlags.ListSizes.ListSizesAlt.primary * FeatureFlags.ListSizes.ListSizesAlt.secondary;

    }

    @Override
    public void initBackButton() {
        ViewAnimations.bounceClick(findView(R.id.back_button), this::openHomePager);
    }

    @Override
    public OttHomePagerFragment getHomePagerFragment() {
        return getHomePager();
    }

    /**
     * Returns null until initHomePager has run.
     */
    public TraditionHomePagerFragment getHomePager() {
        return homePagerFragment;
    }

    /**
     * Sets up the logo. When the logo flag is off, the logo is hidden and nothing is observed.
     * When it is on, the stored logo path loads at once, later path changes arrive through
     * onLogoChanged, and the ClickRepeater on the logo opens the About page.
     */
    private void showLowDiskStreamDialog() {
        logoView = (ImageView) findView(R.id.image_logo);
        if (FeatureFlags.songConfig.ui.logo) {
            new ClickRepeater()
                    .setTargetView(logoView)
                    .setClickListener(this::onViewClick);
            onDownloadError(getViewModel(TemplateViewModel.class).getStringSetting());
            getViewModel(TemplateViewModel.class).getStringLiveData().observe(this, this::onLogoChanged);
        } else {
            logoView.setVisibility(View.GONE);
        }
    }

    private void onViewClick(View view) {
        pageTracker.openSettingsPage(this, SettingsPage.PAGE_ABOUT);
    }

    /**
     * Sets up the tab strip when the layout has one. onMessageEvent calls this again after a skin
     * change, which sets the click listener again and adds another subscription that loads the
     * tabs on the io scheduler and delivers them on the main thread.
     */
    private void showLowDiskDialog() {
        tabLayout = (MenuTabLayout) findView(R.id.menu_tab_layout);
        if (tabLayout != null) {
            tabLayout.setOnTabClickListener(position -> {
                onTabClick(position);
            });

            addSubscription(mainModel.getHomeTabs()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        onTabBeansLoaded(list);
                    }));

            if (FeatureFlags.isOnePlusDevice()) {
                // Only OnePlus devices follow observeNewLayout, which shows or hides the market
                // tab.
                mainModel.observeNewLayout().observe(this, b -> onMarketTabAvailable(b));
            }
        }
    }

    private void onMarketTabAvailable(Boolean available) {
        if (available) {
            tabLayout.showTab(selectedTabIndex);
        }else {
            tabLayout.hideTab(selectedTabIndex);
        }
    }

    /**
     * selectedTabIndex becomes the index of the first tab whose description equals the MARKET
     * code. If none matches, it is -1, which showTab and hideTab ignore.
     */
    private void onTabBeansLoaded(List<TemplateInfo> list) {
        tabLayout.setTabBeans(list);
        selectedTabIndex = -1;
        for (int i = 0; i < list.size(); i++) {
            if(TextUtils.equals(list.get(i).getDescription(), MenuAction.MARKET.getCode())) {
                selectedTabIndex = i;
                break;
            }
        }

        // On OnePlus devices where playback is not allowed, the market tab is hidden as soon as
        // the tabs load.
        if (FeatureFlags.isOnePlusDevice() && !mainModel.isPlaybackAllowed()) {
            tabLayout.hideTab(selectedTabIndex);
        }
    }

    /**
     * Positions outside the loaded tab list are ignored. The confirm dialog comes first, except
     * for the AI help and language tabs and, on OnePlus in disco mode, a click on the tab that is
     * already current. Example: on OnePlus in disco mode, clicking the current tab goes straight
     * to switchTab.
     */
    private void onTabClick(int position) {
        if (tabLayout != null &&
                tabLayout.getTabBeans().size() > position) {
            String tabValue = tabLayout.getTabBeans().get(position).getDescription();
            if (!MenuAction.AI_HELP.getCode().equals(tabValue) &&
                    !MenuAction.LANGUAGE.getCode().equals(tabValue) &&
                    (!FeatureFlags.isOnePlusDevice() || position != tabLayout.getTabIndex() || !mainModel.isDiscoMode())) {
                dialogManager.showConfirm(dialog -> confirmTabSwitch(position, dialog));
            } else {
                switchTab(position);
            }

        }
    }

    /**
     * Every tab click is recorded first. AI help, language and market open their dialog or market
     * screen without changing the selected tab. Switching to the settings tab from another tab
     * needs the password, and any other tab is selected at once.
     */
    private void switchTab(int position) {
        TemplateInfo tab = tabLayout.getTabBeans().get(position);
        String action = tab.getDescription();
        OpReporter.getInstance().record("click_tab", "tab_" + tab.getDescription());
        if (MenuAction.AI_HELP.getCode().equals(action)) {
            dialogManager.showAiDialog();
        }else if (MenuAction.LANGUAGE.getCode().equals(action)) {
            showLanguageDialog();
        }else if (MenuAction.MARKET.getCode().equals(action)) {
            marketController.openMarket();
        }else if (position != tabLayout.getTabIndex() && MenuAction.SETTING.getCode().equals(tab.getDescription())) {
            dialogManager.checkPassword(() -> postTabSelected(position));
        }else {
            postTabSelected(position);

        }
    }

    /**
     * Confirm callback of the dialog shown by onTabClick; it continues with switchTab.
     */
    private void confirmTabSwitch(int tabIndex, Dialog dialog) {
        switchTab(tabIndex);
    }

    /**
     * Does nothing when no tabs are loaded. Otherwise the tab change is posted to the UI while the
     * IdLabelPair event is posted at once, and tabIndex must lie within the tab list or get
     * throws.
     */
    private void selectTab(int tabIndex) {
        if (tabLayout == null || tabLayout.getTabBeans() == null ||
                tabLayout.getTabBeans().size() == 0) {
            return;
        }
        postToUi(() -> setTabIndex(tabIndex));

        EventBus.getDefault().post(new IdLabelPair(tabIndex,
                tabLayout.getTabBeans().get(tabIndex).getTitle()));
    }

    private void setLogo(String logoPath) {
        onDownloadError(logoPath);
    }

    /**
     * Same as selectTab, but it sets the tab directly instead of posting it and does not check for
     * an empty list.
     */
    private void postTabSelected(int tabIndex) {
        setTabIndex(tabIndex);
        EventBus.getDefault().post(new IdLabelPair(tabIndex,
                tabLayout.getTabBeans().get(tabIndex).getTitle()));
    }

    private void setTabIndex(int tabIndex) {
        tabLayout.setCurrentTab(tabIndex);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Each time the fragment becomes visible, the first tab is selected again.
        int position = 0;
        selectTab(position);
    }

    private void onLogoChanged(String path) {
        postToUi(() -> setLogo(path));
    }

    /**
     * Loads the logo from filePath through the Glide-style request that getDisplayInfo returns and
     * passes the same path to screenCtrl. A null or empty path, which TextUtils.isEmpty treats the
     * same, shows the built-in white logo and passes an empty string instead.
     */
    private void onDownloadError(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            // a changing signature forces the logo to be reloaded from disk
            RequestOptions requestOptions = new RequestOptions()
                    .signature(new ObjectKey(System.currentTimeMillis()));
            SingerAvatarManager.getInstance().getDisplayInfo()
                    .load(new File(filePath))
                    .apply(requestOptions)
                    .into(logoView);
            screenCtrl.setLogo(filePath);

        } else {
            logoView.setImageResource(R.drawable.ic_logo_white);
            screenCtrl.setLogo("");
        }
    }

    public void showLanguageDialog() {
        LanguageSettingDialog dialog = new LanguageSettingDialog(getContext());
        dialog.setOnLanguageChangeListener(this::applyLanguage);
        dialog.show(languageManager.getCurrentLanguage(), languageManager.getVisibleLanguages());
    }

    /**
     * Shows the restart toast, stores the chosen language, then exits the app three seconds later
     * through ProcessExitReceiver with true. A timer error is only logged.
     */
    private void applyLanguage(LanguageItem languageItem) {
        ToastUtils.showLong(getContext(), R.string.setting_language_restart);
        languageManager.selectLanguage(languageItem);
        Observable.timer(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRestartTimer, TraditionMainFragment::onAutoRemoveError);
    }

    private void onRestartTimer(Long aLong) {
        ProcessExitReceiver.exitApp(context, true);
    }

    private static void onAutoRemoveError(Throwable throwable) {
        Logger2.error(throwable,"restart timer error.");
    }

    /**
     * Refused with a toast while disco mode is on. Otherwise the dialog is built once, and each
     * call reloads the package list on the io scheduler and shows it on the main thread.
     */
    private void showSkinDialog() {
        Logger2.debug("ServerMain showSkinPackageDialog");
        if(mainModel.isDiscoMode()) {
            ToastUtils.showLong(context, R.string.disco_mode_forbid_change_skin_tip);
            return;
        }

        if (skinDialog == null) {
            skinDialog = new SkinPackageDialog(getActivity());
            skinDialog.setPackageListener(new SkinPackageDialog.SkinPackageListener() {
                @Override
                public void onPreviewShown(boolean shown) {
                    if (shown) {
                        screenCtrl.enableScreen();
                    } else {
                        screenCtrl.disableScreen();
                    }
                }

                @Override
                public void onPackageSelected(SkinPackage data) {
                    // The loading text stays up until one of the two posted callbacks below
                    // dismisses it.
                    dialogManager.showLoadingText(R.string.skin_loading);
                    mainModel.applySkin(data, new SkinManager.SkinSelectListener() {
                        @Override
                        public void onSkinSelected(SkinPackage packageData) {
                            Logger2.debug("skinPackageDialog select skin success");
                            postToUi(() -> showSelectSuccess(packageData));
                        }

                        @Override
                        public void onSkinError(int code) {
                            Logger2.debug("skinPackageDialog select skin failed code: %s", code);
                            postToUi(() -> showSelectError(code));
                        }

                        private void showSelectSuccess(SkinPackage packageData) {
                            dialogManager.dismissLoading();
                            skinDialog.selectPackage(packageData);
                        }

                        private void showSelectError(int code) {
                            dialogManager.dismissLoading();
                            // The failure code is turned into the toast text by
                            // codeMessageBuilder.
                            ToastUtils.showLong(context, codeMessageBuilder.get().getMessage(code));
                        }
                    });
                }
            });
        }

        // A failure of getSkinPackages reaches the empty onError, so no dialog appears and no
        // message is shown.
        mainModel.getSkinPackages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SkinPackage>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<SkinPackage> packages) {
                        skinDialog.show(packages);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The confirm action exits the app through ProcessExitReceiver with false, where the language
     * restart passes true.
     */
    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog.Builder(getContext())
                    .setLayout(R.layout.ott_dialog_confirm)
                    .setMessageFormat(R.string.confirm_exit_app)
                    .setCentered(true)
                    .setConfirmListener(this::dismissAndRefresh)
                    .build();
        }
        exitDialog.show();
    }

    private void dismissAndRefresh(Dialog dialog) {
        ProcessExitReceiver.exitApp(getContext(), false);
    }

    /**
     * A new dialog is built on each call. onConfirm reboots and onCancel powers off. The confirm
     * text is setting_reboot, the second text is setting_power_off, and the cancel button is
     * hidden.
     */
    private void showPowerOffDialog() {
        ConfirmDialog dialog = new ConfirmDialog.Builder(getContext())
                .setLayout(R.layout.ott_dialog_confirm)
                .setMessageFormat(R.string.setting_power_off_hint)
                .setConfirmRes(R.string.setting_reboot)
                .setConfirm2Res(R.string.setting_power_off)
                .setDismissAlways()
                .hideCancelButton()
                .setCancelable2(true)
                .setCentered(true)
                .setListener(new ConfirmDialog.ActionListener() {
                     @Override
                     public void onConfirm(Dialog dialog) {
                         Logger2.debug("TraditionMain onUser reboot");
                         systemCtrlManager.reboot();
                     }

                     @Override
                     public void onCancel(Dialog dialog) {
                         Logger2.debug("TraditionMain onUser powerOff");
                         systemCtrlManager.powerOff();
                     }
                })
                .build();

        dialog.show();
    }

    /**
     * After a skin change, the superclass handles the event first. Then the tab strip is loaded
     * again, every button that exists refreshes or clears its text, and the logo is reloaded when
     * the logo flag is on.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TemplateBeanHolder beanHolder) {
        Logger2.info("EventChangeSkin");
        super.onMessageEvent(beanHolder);
        if (tabLayout != null) {
            showLowDiskDialog();
        }

        if (atmosphereView != null) {
            // The atmosphere view may be either button type, so the matching text call is chosen
            // by an instanceof check.
            if (atmosphereView instanceof OttImageTextButton) {
                ((OttImageTextButton) atmosphereView).refreshText();
            }else if (atmosphereView instanceof ImageTextMenu) {
                ((ImageTextMenu) atmosphereView).clearText();
            }
        }
        if (aiHelpButton != null) {
            aiHelpButton.clearText();
        }
        if (recommendButton != null) {
            recommendButton.refreshText();
        }
        if (languageButton != null) {
            languageButton.clearText();
        }
        if (settingsButton != null) {
            settingsButton.clearText();
        }
        if (exitButton != null) {
            exitButton.clearText();
        }
        if (quickSearchView != null && quickSearchView instanceof ImageTextMenu) {
            ((ImageTextMenu) quickSearchView).clearText();
        }
        if (quickRotationButton != null) {
            quickRotationButton.clearText();
        }
        if (FeatureFlags.songConfig.ui.logo) {
            onDownloadError(getViewModel(TemplateViewModel.class).getStringSetting());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlaceholderTheta placeholderTheta) {
        // Only OnePlus devices react. selectTab checks only for an empty list, so selecting tab 2
        // needs at least three tabs.
        if (!FeatureFlags.isOnePlusDevice()) {
            return;
        }
        int position = 2;
        selectTab(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CountHolder countHolder) {
        // A count of zero hides the atmosphere button and tells dialogManager the atmosphere is
        // hidden. A null holder changes nothing.
        if(countHolder != null && atmosphereView != null) {
            atmosphereView.setVisibility(countHolder.getCount() == 0 ? View.GONE : View.VISIBLE);
        }

        if(countHolder != null)
            dialogManager.setAtmosphereVisible(countHolder.getCount() != 0);
    }

}
