/*
 * Builds the TV home screen in code and keeps it in step with the player, remote keys and app
 * events. A full-size ConstraintLayout holds a content frame where the first template's modules
 * are rendered, a control bar at the top beside an optional logo, and a row of bottom buttons
 * whose presence depends on feature flags. Views are added in a fixed order because later views
 * take their constraints from the ids of earlier ones. Player callbacks update the bar's
 * play/pause, original/accompaniment and mute states. EventBus events and module clicks drive skin
 * resets, banner state and page navigation, and key commands from the key controller go to the
 * player or the page tracker.
 */
package com.belbevio.muse.desktop.ui.ott.home;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.ClickRepeater;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.FlagHolder;
import com.belbevio.muse.desktop.KeyboardUtils;
import com.belbevio.muse.desktop.LanguageManager;
import com.belbevio.muse.desktop.LocaleUtil;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.ToastUtils;
import com.belbevio.muse.desktop.BannerDestroyEvent;
import com.belbevio.muse.desktop.OpenDiscoEvent;
import com.belbevio.muse.desktop.CloudMediaEvent;
import com.belbevio.muse.desktop.CountHolder;
import com.belbevio.muse.desktop.ModuleActionState;
import com.belbevio.muse.desktop.PlayerManager;
import com.belbevio.muse.desktop.ProcessExitReceiver;
import com.belbevio.muse.desktop.SingerAvatarManager;
import com.belbevio.muse.desktop.KeyCtrlManager;
import com.belbevio.muse.desktop.KeyEventListener;
import com.belbevio.muse.desktop.LicenseViewModel;
import com.belbevio.muse.desktop.EmptyMediaListCallback;
import com.belbevio.muse.desktop.PlatformSigner;
import com.belbevio.muse.desktop.VodStateController;
import com.belbevio.muse.desktop.RoomEventHub;
import com.belbevio.muse.desktop.PageType;
import com.belbevio.muse.desktop.SettingsPage;
import com.belbevio.muse.desktop.StorageDeviceManager;
import com.belbevio.muse.desktop.VolumeManager2;
import com.belbevio.muse.desktop.MediaEventListener;
import com.belbevio.muse.desktop.PlayerManager2;
import com.belbevio.muse.desktop.SkinBannerRepository;
import com.belbevio.muse.desktop.ConfirmDialog;
import com.belbevio.muse.desktop.LanguageSettingDialog;
import com.belbevio.muse.desktop.TemplateViewModel;
import com.belbevio.muse.desktop.MainViewModel;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.TemplateBeanHolder;
import com.belbevio.muse.desktop.MiAiManager;
import com.belbevio.muse.desktop.WakeUpSource;
import com.belbevio.muse.desktop.common.bean.LanguageItem;
import com.belbevio.muse.desktop.common.bean.Store;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.view.SearchBar;
import com.belbevio.muse.desktop.common.view.button.OttImageTextButton;
import com.belbevio.muse.desktop.common.view.layout.BaseCtrlLayout;
import com.belbevio.muse.desktop.common.view.layout.OttCtrlLayout;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.template.BannerImageLoader;
import com.belbevio.muse.desktop.feature.template.bean.TemplateInfo;
import com.belbevio.muse.desktop.ui.base.BaseEventFragment;
import com.huiaichang.sdm.desktop.R;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.widget.SkinCompatImageView;

/**
 * Serves as a room listener and a media event listener; the player registration is made in
 * initViews and undone in onViewDestroy.
 */
public class OttHomePagerFragment extends BaseEventFragment implements RoomEventHub.RoomListener, MediaEventListener {
    /**
     * Its mounted-device list decides whether the local-movie module opens a page or shows a
     * no-device dialog.
     */
    StorageDeviceManager usbDeviceManager;

    PlatformSigner deviceStateManager;

    /**
     * Supplies the count that shows or hides the atmosphere button and the media list that sets
     * the control bar's order count. Its media listener keeps that count current.
     */
    public MainViewModel orderListManager;

    /**
     * Used by key commands that change music mute, overall mute and mic mute directly rather than
     * through the player controller.
     */
    VolumeManager2 karaokeController;

    /**
     * Carries out the reboot or power-off chosen in the power dialog.
     */
    SystemCtrlManager systemSettingsManager;

    LicenseViewModel powerManager;

    /**
     * Holds the store settings and the local double-screen switch that the double-screen key
     * command flips.
     */
    DesktopDataStore doubleScreenRepository;

    /**
     * Gives the current and visible languages to the language dialog and stores the user's choice.
     */
    LanguageManager languageManager;

    /**
     * Passed unchanged to the module renderer when it is first created.
     */
    BannerImageLoader templateManager;

    /**
     * Passed unchanged to the module renderer when it is first created.
     */
    SkinBannerRepository ottPlaybackHelper;

    /**
     * The key listener built in registerKeyControlListener is installed on it.
     */
    KeyCtrlManager screenController;

    /**
     * Target of most control-bar and key commands. It also takes this fragment as a player
     * listener and the renderer's full-screen listener.
     */
    public PlayerManager2 playerController;

    PlayerManager ottStatusHelper;

    /**
     * Receives this fragment as a listener in initViews and drops it in onViewDestroy; the two
     * calls must stay paired.
     */
    VodStateController eventBusRegistrar;

    /**
     * Provides templates, the logo path and its LiveData, the AI-help visibility LiveData and the
     * click reporting used throughout.
     */
    public TemplateViewModel homeViewModel;

    /**
     * A 1x1 focus target created only if a player was showing when initData ran; otherwise it
     * stays null, which is why the delayed focus code checks it.
     */
    private View focusView;

    /**
     * Full-size frame where the module renderer draws; it is added first, so the bars and buttons
     * added later lie on top of it.
     */
    public FrameLayout contentLayout;
    /**
     * Root of every view in this screen; constraints that use 0 refer to it as the parent.
     */
    protected ConstraintLayout rootLayout;
    /**
     * Null when the logo flag is off. The control bar then anchors to the parent instead.
     */
    private ImageView logoImageView;
    /**
     * Always created, even when hidden, because the settings button takes its constraints from
     * this button's id.
     */
    private OttImageTextButton exitButton;
    private OttCtrlLayout ctrlLayout;
    /**
     * Null unless the homepage-setting flag is on.
     */
    private OttImageTextButton settingsButton;
    /**
     * Always created and always the fallback anchor for the language, atmosphere, rotation and
     * test-hint views.
     */
    private OttImageTextButton aiHelpButton;
    private OttImageTextButton songRecommendButton;
    /**
     * Null unless the homepage language flag is on. Later views check it to pick their anchor.
     */
    private OttImageTextButton languageButton;
    /**
     * Null unless light control is on. When present, its visibility follows the control config
     * count.
     */
    private OttImageTextButton atmosphereButton;
    /**
     * Null unless quick rotate is enabled.
     */
    private OttImageTextButton rotationButton;
    /**
     * Created lazily by loadPlaylists on the first non-empty template list and reused afterwards.
     * It stays null until then, so the banner handlers check it.
     */
    private HomeModuleRenderer playlistPresenter;
    /**
     * Told about visibility changes: true in onSupportVisible and false in onSupportInvisible.
     */
    private SelectionListener pageListener;
    /**
     * Key of the last clicked bottom button, sent as the value of the click_button report.
     */
    private String lastClickedButton;

    /**
     * Error handler for the timer that exits the app after a language change.
     */
    private static void logRestartTimerError(Throwable it) {
        Logger2.error(it, "restart timer error.");
    }

    /**
     * Attaches an empty argument bundle so later code can read arguments without a null check.
     */
    public static OttHomePagerFragment newInstance() {
        OttHomePagerFragment fragment = new OttHomePagerFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Adds the quick-rotation button to the bottom row, chained after the view whose id is given;
     * that view must already be in the root for the constraint to resolve. Its click opens the
     * quick-rotation dialog through onHelpClicked.
     */
    private void addRotationButton(int leftId) {
        rotationButton = new OttImageTextButton(getContext());
        rotationButton.setId(View.generateViewId());
        rotationButton.setFocusable(true);
        rotationButton.setImage(R.drawable.ott_ic_rotation);
        rotationButton.setText(R.string.button_quick_rotation);
        rotationButton.setOnClickListener(v -> onHelpClicked(v));

        // -2 is WRAP_CONTENT, the height is 32dp, and bottomToBottom 0 pins it to the parent's
        // bottom, like the other bottom buttons.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(-2, DensityUtils.dpToPx(application, 32.0F));
        params.setMarginStart(DensityUtils.dpToPx(application, 20.0F));
        params.bottomMargin = getBottomMargin();
        params.bottomToBottom = 0;
        params.startToEnd = leftId;
        rootLayout.addView(rotationButton, params);
    }

    /**
     * Moves focus each time the page becomes visible. If controls do not come first, something
     * happens only while a mini or full player is showing: an UP key is sent at once, and after
     * 100ms the focus placeholder takes focus. If controls come first, the UP key is followed by
     * focus on the control bar, and on screens that are not large a DOWN key is sent 300ms later.
     */
    private void requestInitialFocus() {
        if (!AppConfig.ctrlFocusFirst) {
            if (isPlayerShowing()) {
                KeyCtrlManager.sendKeyNow(KeyEvent.KEYCODE_DPAD_UP);
                // 延时后再请求焦点
                Observable.timer(100L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            // The timer emits a single tick, so focus is requested once.
                            public void onDelayEnd(Long tick) {
                                if (focusView != null) {
                                    focusView.requestFocus();
                                }
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A timer error takes the same path as the tick, so focus still
                                // moves.
                                if (focusView != null) {
                                    focusView.requestFocus();
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                // The raw Observer receives Object values, so the Long tick is
                                // cast before it is passed on.
                                onDelayEnd((Long) o);
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {
                            }
                        });
            }
        } else {
            // Sent whether or not a player is showing, unlike the other branch.
            KeyCtrlManager.sendKeyNow(KeyEvent.KEYCODE_DPAD_UP);
            Observable.timer(100L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        public void onDelayEnd(Long tick) {
                            if (ctrlLayout != null) {
                                ctrlLayout.requestFocus();
                            }
                            // On large screens focus stays on the control bar; on other screens
                            // the delayed DOWN key moves it down from the bar.
                            if (!FeatureFlags.isLargeScreen()) {
                                KeyCtrlManager.sendKeyAfter(KeyEvent.KEYCODE_DPAD_DOWN, 300);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Same result as a normal tick, so an error does not leave focus
                            // unset.
                            if (ctrlLayout != null) {
                                ctrlLayout.requestFocus();
                            }
                            if (!FeatureFlags.isLargeScreen()) {
                                KeyCtrlManager.sendKeyAfter(KeyEvent.KEYCODE_DPAD_DOWN, 300);
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            onDelayEnd((Long) o);
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }
                    });
        }
    }

    /**
     * Bound to the rotation button; it only opens the quick-rotation dialog and reports no click.
     */
    private void onHelpClicked(View view) {
        dialogManager.showQuickRotation();
    }

    /**
     * Settings opens only through the password check callback, but the click report is sent at
     * once, whatever the outcome of the check.
     */
    private void onSettingsClicked(View view) {
        dialogManager.checkPassword(() -> openSettings());
        lastClickedButton = "button_settings";
        homeViewModel.reportEvent("click_button", lastClickedButton);
    }

    /**
     * True if either the mini or the full player is on screen.
     */
    private boolean isPlayerShowing() {
        return PlayerManager.isMiniPlayerShowing() || PlayerManager.isFullPlayerShowing();
    }

    /**
     * 40dp on large screens, 30dp on all others; used as the control bar's top margin.
     */
    private int getTopMargin() {
        if (FeatureFlags.isLargeScreen()) {
            return DensityUtils.dpToPx(application, 40.0F);
        } else {
            return DensityUtils.dpToPx(application, 30.0F);
        }
    }

    /**
     * 30dp when isSmallScreenLayout holds, 45dp otherwise. It is the start margin of the
     * song-recommend button and of a logo-less control bar, and the end margin of the exit button.
     */
    private int getButtonMarginEnd() {
        if (isSmallScreenLayout()) {
            return DensityUtils.dpToPx(application, 30.0F);
        } else {
            return DensityUtils.dpToPx(application, 45.0F);
        }
    }

    private int getBottomMargin() {
        return DensityUtils.dpToPx(application, 30.0F);
    }

    /**
     * True if any one of the large, compact or stretch flags is set; a large screen also counts.
     */
    private boolean isSmallScreenLayout() {
        return FeatureFlags.isLargeScreen()
                || FeatureFlags.isCompactScreen()
                || FeatureFlags.isStretchCtrlLayout();
    }

    public void setPageListener(SelectionListener listener) {
        pageListener = listener;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected View createContentView() {
        // The root fills its parent and is not focusable, so D-pad focus goes to its children.
        rootLayout = new ConstraintLayout(getContext());

        ConstraintLayout.LayoutParams rootParams = new ConstraintLayout.LayoutParams(-1, -1);
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setFocusable(false);

        return rootLayout;
    }

    @Override
    protected void initLazyViews() {

    }

    @Override
    protected void initViews() {
        // Both view models must be fetched here, because initData reads them as soon as it starts.
        homeViewModel = getViewModel(TemplateViewModel.class);
        orderListManager = getViewModel(MainViewModel.class);

        // Adds this fragment as a player listener; it is removed again in onViewDestroy through
        // unregisterEventBus.
        registerEventBus();
        eventBusRegistrar.addListener(this);
    }

    @Override
    protected void initData() {
        // Builds the screen in dependency order. The content frame goes in first, then the focus
        // placeholder and logo, then the control bar, because the bar anchors to the logo and then
        // rewrites the logo's vertical constraints. The bottom buttons follow from left to right,
        // each anchored to one added before it.
        contentLayout = new FrameLayout(getContext());
        ConstraintLayout.LayoutParams contentParams = new ConstraintLayout.LayoutParams(-1, -1);
        rootLayout.addView(contentLayout, contentParams);

        // Checked only once here; if the player appears later, no placeholder exists and
        // requestInitialFocus falls back to null checks.
        if (isPlayerShowing()) {
            addFocusView();
        }
        if (FeatureFlags.songConfig.ui.logo) {
            addLogoView();
        }
        addCtrlLayout();

        // The song-recommend button must come before AI help, which is chained to its end. AI help
        // then anchors the language, atmosphere, rotation and test-hint views.
        addSongRecommendButton();
        addAiHelpButton();

        // 语言按钮
        if (FeatureFlags.songConfig.language.homepageButton) {
            addLanguageButton();
        }

        // 氛围按钮
        int ctrlConfigListSize = orderListManager.getCtrlConfigSize();

        if (FeatureFlags.songConfig.ui.lightCtrl) {
            addAtmosphereButton(ctrlConfigListSize);
        }

        if (AppConfig.showQuickRotate) {
            // The rotation button follows the atmosphere button when light control is on,
            // otherwise the language button, or AI help when there is no language button.
            // That view must already have been added.
            View rotationAnchor = FeatureFlags.songConfig.ui.lightCtrl ? atmosphereButton : languageButton;
            addRotationButton((rotationAnchor != null ? rotationAnchor : aiHelpButton).getId());
        }

        // 测试模式提示
        if (FeatureFlags.songConfig.ui.testMode) {
            // Added after the language button because it anchors to that button when it exists.
            addTestModeHint();
        }

        // 退出按钮
        addExitButton();
        // 设置按钮
        if (FeatureFlags.songConfig.ui.homepageSetting) {
            addSettingsButton();
        }

        // Key commands and order-count updates are wired only after the control bar exists, since
        // the order-count callback writes to it.
        registerKeyControlListener();
        observeOrderCount();

        // Gives the control bar first focus. requestInitialFocus may move it again when the page
        // becomes visible.
        ctrlLayout.requestFocus();
        if (FeatureFlags.hasNoVolumeControl()) {
            ctrlLayout.hideVolumeControls();
        }
        // First build, so loadPlaylists also resets the page tracker to the first template's
        // title.
        loadPlaylists(true, contentLayout);

    }

    public void onPlayerReleased() {

    }

    public void onProgress(int progress, boolean fromUser) {

    }

    public void onMediaPrepared(Media media) {

    }

    @Override
    public void onMediaStarted(Media media, boolean first, boolean second) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Undoes both registrations made in initViews. Without it the player controller and the
     * registrar would keep calling into a destroyed view.
     */
    public void onViewDestroy() {
        unregisterEventBus();
        eventBusRegistrar.removeListener(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (pageListener != null) {
            pageListener.onSelectedChanged(true);
        }

        videoStore.get().onHomeShown();
        hideCtrlLayout();
        dialogManager.hideKeyboard();
        dialogManager.preparePage();
        dialogManager.preparePage();
        dialogManager.preparePage();
        // Clears any search listener left by another page.
        dialogManager.setSearchListener((SearchBar.SearchListener) null);
        updateLogoSkin();

        requestInitialFocus();

        if (playlistPresenter != null) {
            playlistPresenter.resumeBanner();
        }
    }

    @Override
    public void onSupportInvisible() {
        // Mirrors onSupportVisible: the page listener hears false and the banner is paused, if a
        // renderer exists.
        super.onSupportInvisible();
        if (pageListener != null) {
            pageListener.onSelectedChanged(false);
        }

        if (playlistPresenter != null) {
            playlistPresenter.pauseBanner();
        }
    }

    public void onPageReady() {

    }

    /**
     * The flag is not read; the bar's sound button is always set to its original state.
     * onPlayStateChanged relies on this for the vocal-on case.
     */
    public void onPlayerVisibilityChanged(boolean show) {
        ctrlLayout.showMusicOrigin();
    }

    /**
     * On pause the bar shows its play button.
     */
    public void onPaused() {
        ctrlLayout.showPlay();
    }

    /**
     * The bar's mute indicator follows the player's mute state; onUnmuted clears it.
     */
    public void onMuted() {
        ctrlLayout.setShowMute(true);
    }

    public void onUnmuted() {
        ctrlLayout.setShowMute(false);
    }

    public void onBuffering() {

    }

    public void onMediaCompleted(Media media) {

    }

    public void onBufferEnd() {

    }

    public void onResumed() {

    }

    public void onPlayError() {

    }

    @Override
    public void onInitStart() {
    }

    @Override
    public void onCloseRoom() {
    }

    @Override
    public void onError6() {
    }

    @Override
    public void onOpenRoom() {
    }

    @Override
    public void notifyChannelChanged(int audioChannel, boolean isControlAudioChannel) {
    }

    /** The player plays (started or resumed): the bar's pause button reads pause. */
    @Override
    public void playMedia(Media media) {
        ctrlLayout.showPause();
    }

    @Override
    public void onMediaPrepare(Media media, boolean flushAll, boolean autoPlay) {
    }

    @Override
    public void refreshPlayingMedia(Media media) {
    }

    /** The player's original/accompaniment switch (true: the original vocal is on) reaches the control bar's button. */
    @Override
    public void onPlayStateChanged(boolean vocalOn) {
        if (vocalOn) {
            onPlayerVisibilityChanged(true);
        } else {
            ctrlLayout.showMusicAccomp();
        }
    }

    @Override
    public void onMediaDownloaded(Media firstMedia) {
    }

    @Override
    public void refreshVideo() {
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
    }

    @Override
    public void onPlayStart() {
    }

    /** The player paused. */
    @Override
    public void onPlayStop() {
        onPaused();
    }

    @Override
    public void onPlayEnd() {
        // Playback end resets the control bar buttons through onStopped.
        onStopped(true);
    }

    /**
     * Forwards the event's flag to the banner as its playing state; ignored until the renderer
     * exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FlagHolder banner) {
        if (playlistPresenter != null) {
            playlistPresenter.setBannerPlaying(banner.getFlag());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BannerDestroyEvent ev) {
        if (playlistPresenter != null) {
            playlistPresenter.destroyBanner();
        }
    }

    @Override
    public void onDestroyView() {
        // The super call runs first, then the listener registrations from initViews are removed.
        super.onDestroyView();
        onViewDestroy();
    }

    @Override
    public void onMediaChanged(Media media) {
        ctrlLayout.showPause();
    }

    /**
     * Renders only the first template's modules; an empty template list leaves the content frame
     * and renderer as they are. The renderer and its full-screen listener are created once, on the
     * first non-empty list, and reused on later calls such as skin changes. The page tracker is
     * reset only when firstBuild is true, so a skin-change rebuild keeps the current page history.
     */
    protected void loadPlaylists(boolean firstBuild, FrameLayout layout) {
        List<TemplateInfo> playlists = homeViewModel.getTemplates();
        if (!playlists.isEmpty()) {
            if (playlistPresenter == null) {
                playlistPresenter = new HomeModuleRenderer(getActivity(), ottPlaybackHelper, layout, homeViewModel, templateManager, videoStore.get());
                // Registered only alongside the renderer, so the player controller does not
                // collect duplicate full-screen listeners on rebuilds.
                playerController.addFullScreenListener(full -> updatePlaybackFocus(full));
            }
            playlistPresenter.renderModules(playlists.get(0).getModules());

            if (firstBuild) {
                if (!playlists.isEmpty()) {
                    pageTracker.resetPages(playlists.get(0).getTitle());
                }
            }
        }
    }

    /**
     * The banner resumes only when the player has left full screen and this page is visible; every
     * other case pauses it. For example, full=false while the home page is hidden still pauses.
     */
    private void updatePlaybackFocus(boolean isPlayerFullScreen) {
        if (!isPlayerFullScreen && isSupportVisible()) {
            playlistPresenter.resumeBanner();
        } else {
            playlistPresenter.pauseBanner();
        }
    }

    /**
     * On desktop the password check, called with true, leads to the reboot/power-off dialog. On
     * other platforms the click acts as a back press on the main activity, skipped if the fragment
     * is detached. The click is reported in both cases.
     */
    private void onExitClicked(View view) {
        if (FeatureFlags.songConfig.isDesktop) {
            dialogManager.checkPassword(true, () -> showPowerOffDialog());
        } else if (getActivity() != null) {
            ((MainActivity) getActivity()).onBackPressedSupport();
        }
        lastClickedButton = "button_exit";
        homeViewModel.reportEvent("click_button", lastClickedButton);
    }

    /**
     * With no mounted storage device, a dialog with only a confirm button is shown; otherwise the
     * page tracker is updated with this fragment.
     */
    private void onLocalMovieClicked() {
        if (usbDeviceManager.getMountedDevices().isEmpty()) {
            new ConfirmDialog.Builder(getContext())
                    .setMessageFormat(R.string.usb_device_not_found)
                    .hideCancelButton()
                    .build()
                    .show();
        } else {
            pageTracker.onPageUpdate(this);
        }
    }

    /**
     * A logo click opens the About page of settings.
     */
    private void onLogoClicked(View view) {
        pageTracker.openSettingsPage(this, SettingsPage.PAGE_ABOUT);
    }

    private void onSongRecommendClicked(View view) {
        pageTracker.openSongRecommend(null);
    }

    /**
     * Opens the AI dialog and reports the click; the module switch also opens this dialog for
     * AI_HELPER, without this report.
     */
    private void onAiHelpClicked(View view) {
        dialogManager.showAiDialog();
        lastClickedButton = "button_ai_help";
        homeViewModel.reportEvent("click_button", lastClickedButton);
    }

    private void onAtmosphereClicked(View view) {
        dialogManager.showFullTone();
    }

    /**
     * Opens the language dialog; choosing a language in it leads to onLanguageSelected and an app
     * exit.
     */
    private void onLanguageClicked(View view) {
        showLanguageDialog();
        lastClickedButton = "button_language";
        homeViewModel.reportEvent("click_button", lastClickedButton);
    }

    /**
     * Treats a non-empty value as a local file path and loads it with Glide. The current-time
     * signature gives each call a new cache key, so a file replaced at the same path is not served
     * from cache. An empty or null value shows the built-in white logo. Either way the video
     * store's logo is set to what is shown, with "" for the built-in one.
     */
    private void loadLogo(String url) {
        if (!TextUtils.isEmpty(url)) {
            RequestOptions requestOptions = new RequestOptions()
                    .signature(new ObjectKey(System.currentTimeMillis()));

            Glide.with(this)
                    .load(new File(url))
                    .apply(requestOptions).into(logoImageView);
            videoStore.get().setLogo(url);
        } else {
            logoImageView.setImageResource(R.drawable.ic_logo_white);
            videoStore.get().setLogo("");
        }
    }

    /**
     * Adds the logo with a fixed 54dp height and wrap width, using FIT_XY. The start margin is
     * 41dp for wide-logo builds and 30dp otherwise. Only its horizontal constraint is set here;
     * addCtrlLayout later centres it vertically on the control bar.
     */
    private void addLogoView() {
        logoImageView = new SkinCompatImageView(getContext());
        logoImageView.setId(View.generateViewId());
        logoImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        logoImageView.setAdjustViewBounds(true);
        logoImageView.setFocusable(false);

        ConstraintLayout.LayoutParams logoParam = new ConstraintLayout.LayoutParams(
                -2, DensityUtils.dpToPx(application, 54.0F));
        float leftPadding = FeatureFlags.isWideLogoMargin() ? 41.0F : 30.0F;
        logoParam.setMarginStart(DensityUtils.dpToPx(application, leftPadding));
        logoParam.startToStart = 0;
        rootLayout.addView(logoImageView, logoParam);

        // Clicks come through ClickRepeater rather than a plain listener on the view.
        new ClickRepeater()
                .setTargetView(logoImageView)
                .setClickListener(view -> onLogoClicked(view));

        // The current setting is applied once at once, then the LiveData observer, tied to this
        // fragment's lifecycle, reloads the logo on each change.
        loadLogo(homeViewModel.getStringSetting());

        homeViewModel.getStringLiveData().observe(this, s -> loadLogo(s));
    }

    /**
     * First button of the bottom row. In stretch layouts only a 20dp start margin is given and no
     * start constraint; otherwise it is pinned to the parent's start with getButtonMarginEnd as
     * its margin.
     */
    private void addSongRecommendButton() {
        songRecommendButton = new OttImageTextButton(getContext());
        songRecommendButton.setId(View.generateViewId());
        songRecommendButton.setFocusable(true);
        songRecommendButton.setBg(R.drawable.ott_bg_button_ai_help_32);
        songRecommendButton.setImage(R.drawable.ott_ic_song_recommend);
        songRecommendButton.setText(R.string.song_recommend);
        songRecommendButton.setPadding(DensityUtils.dpToPx(application, 8.0F), 0, DensityUtils.dpToPx(application, 8.0F), 0);
        songRecommendButton.setOnClickListener(v -> onSongRecommendClicked(v));

        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(-2, DensityUtils.dpToPx(application, 32.0F));
        lp.bottomMargin = getBottomMargin();
        lp.bottomToBottom = 0;
        if (FeatureFlags.isStretchCtrlLayout()) {
            lp.setMarginStart(DensityUtils.dpToPx(application, 20.0F));
        } else {
            lp.setMarginStart(getButtonMarginEnd());
            lp.startToStart = 0;
        }

        rootLayout.addView(songRecommendButton, lp);
    }

    /**
     * Sits 20dp after the song-recommend button. Its visibility follows the view model's flag
     * LiveData, so it can switch between VISIBLE and GONE at run time.
     */
    private void addAiHelpButton() {
        aiHelpButton = new OttImageTextButton(getContext());
        aiHelpButton.setId(View.generateViewId());
        aiHelpButton.setFocusable(true);
        aiHelpButton.setImage(R.drawable.ott_ic_ai);
        aiHelpButton.setText(R.string.button_ai_help);
        aiHelpButton.setPadding(DensityUtils.dpToPx(application, 8.0F), 0, DensityUtils.dpToPx(application, 8.0F), 0);
        aiHelpButton.setOnClickListener(v -> onAiHelpClicked(v));
        homeViewModel.getFlagLiveData().observe(this, flag -> setAiHelpVisible(flag));

        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(-2, DensityUtils.dpToPx(application, 32.0F));
        lp.setMarginStart(DensityUtils.dpToPx(application, 20.0F));
        lp.bottomMargin = getBottomMargin();
        lp.bottomToBottom = 0;
        lp.startToEnd = songRecommendButton.getId();
        // Used when the song-recommend button is GONE, so AI help then starts 45dp in.
        lp.goneStartMargin = DensityUtils.dpToPx(application, 45.0F);

        rootLayout.addView(aiHelpButton, lp);
    }

    private void setAiHelpVisible(Boolean show) {
        aiHelpButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds a 1x1 view that can take focus even in touch mode, so focus can rest off the buttons
     * while the player is on screen. It has no constraints.
     */
    private void addFocusView() {
        focusView = new View(getContext());
        focusView.setFocusable(true);
        focusView.setFocusableInTouchMode(true);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(1, 1);
        rootLayout.addView(focusView, lp);
    }

    /**
     * Red hint text aligned to the bottom of the AI-help button and placed after the language
     * button, or after AI help when there is none.
     */
    private void addTestModeHint() {
        MuseTextView textView = new MuseTextView(getContext());
        textView.setText(R.string.test_mode_hint);
        textView.setTextSize(24.0F);
        textView.setTextColor(getResources().getColor(R.color.color_red));
        textView.setSupportDoubleLang(true);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(-2, -2);
        lp.setMarginStart(DensityUtils.dpToPx(application, 20.0F));
        lp.bottomToBottom = aiHelpButton.getId();
        if (languageButton != null) {
            lp.startToEnd = languageButton.getId();
        } else {
            lp.startToEnd = aiHelpButton.getId();
        }
        // This second call overrides the 20dp set above, so the hint sits 16dp after its anchor.
        lp.setMarginStart(DensityUtils.dpToPx(application, 16.0F));
        rootLayout.addView(textView, lp);
    }

    /**
     * Adds the top control bar, seeded with the current order-list size, and maps its buttons to
     * player commands, pages and dialogs.
     */
    private void addCtrlLayout() {
        ctrlLayout = new OttCtrlLayout(getContext(), true);
        ctrlLayout.setId(View.generateViewId());
        ctrlLayout.setOrderCount(orderListManager.getMediaList().size());
        ctrlLayout.setListener(new BaseCtrlLayout.CtrlListener() {
            @Override
            public void onMusicOriginClick() {
                // The music-origin button opens quick search, not an audio switch.
                pageTracker.openQuickSearch(OttHomePagerFragment.this);
            }

            @Override
            public void onOrderListClick() {
                pageTracker.openOrderList(OttHomePagerFragment.this);
            }

            @Override
            public void onScoreClick() {
                // Score, sound, play/pause and replay go straight to the player controller; the
                // play, pause and play/pause buttons all call switchPlayStatus.
                playerController.switchScore();
            }

            @Override
            public void onSoundClick() {
                playerController.switchOriginalOrAccomp();
            }

            @Override
            public void onPlayPauseClick() {
                playerController.switchPlayStatus();
            }

            @Override
            public void onReplayClick() {
                playerController.replayCurrentSong();
            }

            @Override
            public void onPitchClick() {
                // The pitch, full-tone and tone buttons all open the same volume dialog with
                // false.
                dialogManager.showVolumeDialog(false);
            }

            public void onToneUpClick() {
                playerController.toneUp();
            }

            public void onToneDownClick() {
                playerController.toneDown();
            }

            public void onToneResetClick() {
                playerController.toneReset();
            }

            @Override
            public void onVolumeMinusClick() {
                playerController.volumeDown();
            }

            @Override
            public void onVolumePlusClick() {
                playerController.volumeUp();
            }

            @Override
            public void onAiHelpClick() {

            }

            public void onMicVolumeUpClick() {
                playerController.micVolumeUp();
            }

            public void onMicVolumeDownClick() {
                playerController.micVolumeDown();
            }

            @Override
            public void onSoundMuteClick() {
                playerController.switchMute();
            }

            @Override
            public void onAtmosphereClick() {

            }

            public void onRotationClick() {

            }

            public void onLanguageClick() {

            }

            @Override
            public void onSwitchSongClick() {
                playerController.nextSong();
            }

            @Override
            public void onMusicAccompClick() {
                playerController.switchOriginalOrAccomp();
            }

            @Override
            public void onPauseClick() {
                playerController.switchPlayStatus();
            }

            @Override
            public void onPlayClick() {
                playerController.switchPlayStatus();
            }

            @Override
            public void onFullToneClick() {
                dialogManager.showVolumeDialog(false);
            }

            @Override
            public void onToneClick() {
                dialogManager.showVolumeDialog(false);
            }

            @Override
            public void onHelpClick() {
            }
        });

        // In stretch layouts the width is 0 (match constraints), so together with endToEnd below
        // the bar spans from its start anchor to the parent's end. Otherwise it wraps its content.
        ConstraintLayout.LayoutParams ctrlParam;
        if (FeatureFlags.isStretchCtrlLayout()) {
            ctrlParam = new ConstraintLayout.LayoutParams(0, DensityUtils.dpToPx(application, 32.0F));
        } else {
            ctrlParam = new ConstraintLayout.LayoutParams(-2, DensityUtils.dpToPx(application, 32.0F));
        }
        ctrlParam.topMargin = getTopMargin();
        ctrlParam.topToTop = 0;
        // With a logo the bar follows it, 0dp after on small layouts and 14dp otherwise; without a
        // logo it starts at the parent edge with getButtonMarginEnd.
        if (logoImageView != null) {
            ctrlParam.startToEnd = logoImageView.getId();
            ctrlParam.setMarginStart(DensityUtils.dpToPx(application, isSmallScreenLayout() ? 0.0F : 14.0F));
        } else {
            ctrlParam.startToStart = 0;
            ctrlParam.setMarginStart(getButtonMarginEnd());
        }
        if (FeatureFlags.isStretchCtrlLayout()) {
            ctrlParam.endToEnd = 0;
        }
        rootLayout.addView(ctrlLayout, ctrlParam);

        // Done after the bar is added, when its id exists; the logo's existing params are changed
        // in place and set back on the view so the layout updates.
        if (logoImageView != null) {
            // logo 与控制栏垂直居中对齐
            ConstraintLayout.LayoutParams oriParam = (ConstraintLayout.LayoutParams) logoImageView.getLayoutParams();
            oriParam.topToTop = ctrlLayout.getId();
            oriParam.bottomToBottom = ctrlLayout.getId();
            logoImageView.setLayoutParams(oriParam);
        }
    }

    /**
     * Sits 20dp after AI help. When AI help is GONE by its LiveData flag, goneStartMargin gives it
     * a 45dp inset instead.
     */
    private void addLanguageButton() {
        languageButton = new OttImageTextButton(getContext());
        languageButton.setId(View.generateViewId());
        languageButton.setFocusable(true);
        languageButton.setImage(R.drawable.ott_ic_language);
        languageButton.setText(R.string.setting_language);
        languageButton.setOnClickListener(v -> onLanguageClicked(v));

        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(-2, DensityUtils.dpToPx(application, 32.0F));
        lp.setMarginStart(DensityUtils.dpToPx(application, 20.0F));
        lp.bottomMargin = getBottomMargin();
        lp.bottomToBottom = 0;
        lp.startToEnd = aiHelpButton.getId();
        lp.goneStartMargin = DensityUtils.dpToPx(application, 45.0F);

        rootLayout.addView(languageButton, lp);
    }

    /**
     * Adds the atmosphere button. It starts GONE when the control config is empty and is later
     * shown or hidden by CountHolder events. The count is passed in by initData, read from
     * orderListManager.
     */
    private void addAtmosphereButton(int ctrlConfigListSize) {
        atmosphereButton = new OttImageTextButton(getContext());
        atmosphereButton.setId(View.generateViewId());
        atmosphereButton.setFocusable(true);
        atmosphereButton.setImage(R.drawable.ic_ctrl_atmosphere);
        atmosphereButton.setText(R.string.ctrl_button_atmosphere);
        atmosphereButton.setOnClickListener(v -> onAtmosphereClicked(v));

        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(-2, DensityUtils.dpToPx(application, 32.0F));
        lp.setMarginStart(DensityUtils.dpToPx(application, 20.0F));
        lp.bottomMargin = getBottomMargin();
        lp.bottomToBottom = 0;
        // Chained after the language button, or after AI help when there is no language button.
        // When that button is GONE the start margin becomes 45dp.
        lp.startToEnd = languageButton != null ? languageButton.getId() : aiHelpButton.getId();
        lp.goneStartMargin = DensityUtils.dpToPx(application, 45.0F);

        rootLayout.addView(atmosphereButton, lp);

        if (ctrlConfigListSize == 0) {
            // 无数据，不显示按钮
            atmosphereButton.setVisibility(View.GONE);
        } else {
            atmosphereButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The rightmost bottom button. Its next-focus-right is itself, so RIGHT on the remote keeps
     * focus here. Desktop builds relabel it as power off with the shutdown icon. When the exit
     * flag is off it is still added but GONE, so the settings button has an anchor.
     */
    private void addExitButton() {
        exitButton = new OttImageTextButton(getContext());
        exitButton.setId(View.generateViewId());
        exitButton.setFocusable(true);
        exitButton.setNextFocusRightId(exitButton.getId());
        exitButton.setImage(R.drawable.ott_ic_exit);
        if (FeatureFlags.songConfig.isDesktop) {
            // Desktop平台显示关机
            exitButton.setText(R.string.setting_power_off);
            exitButton.setImage(R.drawable.ic_menu_shutdown);
        } else {
            exitButton.setText(R.string.view_exit_button);
        }

        exitButton.setOnClickListener(v -> onExitClicked(v));

        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(-2, DensityUtils.dpToPx(application, 32.0F));
        lp.setMarginEnd(getButtonMarginEnd());
        lp.bottomMargin = getBottomMargin();
        lp.bottomToBottom = 0;
        lp.endToEnd = 0;

        rootLayout.addView(exitButton, lp);

        if (!FeatureFlags.songConfig.ui.homepageExit) {
            exitButton.setVisibility(View.GONE);
        }
    }

    /**
     * Placed 20dp to the start of the exit button and bottom-aligned with it. When exit is GONE,
     * ConstraintLayout uses goneEndMargin of 45dp and goneBottomMargin of 30dp instead, so
     * settings keeps an inset from the bottom-end corner.
     */
    private void addSettingsButton() {
        settingsButton = new OttImageTextButton(getContext());
        settingsButton.setId(View.generateViewId());
        settingsButton.setFocusable(true);
        settingsButton.setImage(R.drawable.ott_ic_settings);
        settingsButton.setText(R.string.button_settings);
        settingsButton.setOnClickListener(v -> onSettingsClicked(v));

        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(-2, DensityUtils.dpToPx(application, 32.0F));
        lp.setMarginEnd(DensityUtils.dpToPx(application, 20.0F));
        lp.bottomToBottom = exitButton.getId();
        lp.endToStart = exitButton.getId();
        lp.goneEndMargin = DensityUtils.dpToPx(application, 45.0F);
        lp.goneBottomMargin = getBottomMargin();

        rootLayout.addView(settingsButton, lp);
    }

    private void openSettings() {
        // Reached only after the password check in onSettingsClicked succeeds.
        pageTracker.openAllSettings(this);
    }

    /**
     * Keeps the control bar's order count equal to the media list size. A null list counts as 0.
     */
    public void observeOrderCount() {
        orderListManager.addMediaListener(new EmptyMediaListCallback() {
            @Override
            public void onMediaListChanged(List<Media> mediaList) {
                ctrlLayout.setOrderCount(mediaList == null ? 0 : mediaList.size());
            }
        });
    }

    /**
     * Installs one key listener that turns remote-control commands into player calls, page
     * openings and sound switches. Each command that opens a page hides the video preview first.
     * Most commands log a line tagged keyCtrl.
     */
    protected void registerKeyControlListener() {
        final String TAG = "keyCtrl";
        screenController.setKeyListener(new KeyEventListener() {
            // Reached 3 seconds after the double-screen switch; it exits the app through
            // ProcessExitReceiver.
            private void restartAfterScreenChange(Long tick) {
                ProcessExitReceiver.exitApp(application, true);
            }

            private void logScreenRestartError(Throwable error) {
                Logger2.error(error, "restart timer error.");
            }

            @Override
            public void onReplay() {
                Logger2.info(TAG + " onReplay");
                playerController.replayCurrentSong();
            }

            @Override
            public void onOpenOrderList() {
                Logger2.info(TAG + " onOpenOrderList");
                videoStore.get().hidePreview();
                pageTracker.openOrderList(OttHomePagerFragment.this);
            }

            @Override
            public void onOpenRecent() {
                Logger2.info(TAG + " onOpenRecent");
                videoStore.get().hidePreview();
                // The recent and favourite commands call the same page-tracker methods as the
                // RECENT and FAVORITE module actions.
                pageTracker.onPageStateChanged(OttHomePagerFragment.this);
            }

            @Override
            public void onOpenDownloadList() {
                Logger2.info(TAG + " onOpenDownloadList");
                videoStore.get().hidePreview();
                pageTracker.openDownloadOrderList(OttHomePagerFragment.this);
            }

            @Override
            public void onOpenFav() {
                Logger2.info(TAG + " onOpenFav");
                videoStore.get().hidePreview();
                pageTracker.onPageAction(OttHomePagerFragment.this);
            }

            @Override
            public void onOpenLocal() {
                Logger2.info(TAG + " onOpenLocal");
                videoStore.get().hidePreview();
                pageTracker.openLocalSongs(OttHomePagerFragment.this);
            }

            @Override
            public void onSwitchPlayStatus() {
                Logger2.info(TAG + " onSwitchPlayStatus");
                playerController.switchPlayStatus();
            }

            @Override
            public void onNextSong() {
                Logger2.info(TAG + " onNextSong");
                playerController.nextSong();
            }

            @Override
            public void onSwitchScreen() {
                Logger2.info(TAG + " onSwitchScreen");
                videoStore.get().toggleDoubleScreen();
            }

            @Override
            public void onSwitchSound() {
                Logger2.info(TAG + " onSwitchSound");
                playerController.switchOriginalOrAccomp();
            }

            @Override
            public void onQuickSearch() {
                Logger2.info(TAG + " onQuickSearch");
                videoStore.get().hidePreview();
                pageTracker.openQuickSearch(OttHomePagerFragment.this);
            }

            @Override
            public void onUnmute() {
                karaokeController.setMuteState(false, false);
            }

            @Override
            public void onVolumeUp() {
                playerController.volumeUp();
            }

            @Override
            public void onSwitchMicMute() {
                // Flips the mic mute state read from the controller, passing true as the second
                // argument, unlike the unmute commands.
                karaokeController.setMicMute(!karaokeController.isMicMuted(), true);
            }

            @Override
            public void onMusicUnmute() {
                karaokeController.setMusicMute(false, false);
            }

            // Acts only when a store exists and its double-screen setting is shown. It flips the
            // local flag, shows the same toast in both directions, and exits the app 3 seconds
            // later on the main thread.
            @Override
            public void onSwitchDoubleScreen() {
                Store store = doubleScreenRepository.getStore();
                if (store != null && store.showDoubleScreenSetting()) {
                    doubleScreenRepository.setLocalEnableDoubleScreen(!doubleScreenRepository.isLocalEnableDoubleScreen());
                    ToastUtils.showLong(application, R.string.setting_double_screen_disable_tip);
                    Observable.timer(3L, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(tick -> {
                                restartAfterScreenChange(tick);
                            }, throwable -> {
                                logScreenRestartError(throwable);
                            });
                }
            }

            @Override
            public void onVolumeDown() {
                playerController.volumeDown();
            }

            @Override
            public void onMicVolumeUp() {
                playerController.micVolumeUp();
            }

            @Override
            public void onMicVolumeDown() {
                playerController.micVolumeDown();
            }

            @Override
            public void onSwitchMute() {
                playerController.switchMute();
            }

            @Override
            public void onOpenUserCenter() {
                videoStore.get().hidePreview();
                pageTracker.showSettings();
            }

            // Ignored unless the AI wake-up flag is on in the song config.
            @Override
            public void onWakeUpAi() {
                if (FeatureFlags.songConfig.ai.miAi) {
                    MiAiManager.getInstance().wakeUp(WakeUpSource.KEYEVENT);
                }
            }

            @Override
            public void onOpenDownloads() {
                videoStore.get().hidePreview();
                pageTracker.openDownloadOrderList(OttHomePagerFragment.this);
            }
        });
    }

    /**
     * Delegates to the dialog manager's hideLayout; called on every onSupportVisible.
     */
    public void hideCtrlLayout() {
        dialogManager.hideLayout();
    }

    /**
     * Despite its name, it registers this fragment with the player controller, and
     * unregisterEventBus removes it.
     */
    public void registerEventBus() {
        playerController.addPlayerListener(this);
    }

    public void unregisterEventBus() {
        playerController.removePlayerListener(this);
    }

    public void updateLogoSkin() {
        // Hides the keyboard after a delay, using the logo view as the anchor; called on every
        // onSupportVisible.
        KeyboardUtils.hideKeyboardDelayed(getContext(), logoImageView);
    }

    public void onStopped(boolean finish) {
        // The finish argument is not read; the bar's buttons are always reset.
        ctrlLayout.resetButtons();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TemplateBeanHolder ev) {
        Logger2.debug("EventChangeSkin");

        if (ctrlLayout != null) {
            ctrlLayout.resetBackground();
        }
        if (exitButton != null) {
            exitButton.resetBackground();
        }
        if (settingsButton != null) {
            settingsButton.resetBackground();
        }
        if (aiHelpButton != null) {
            aiHelpButton.resetBackground();
        }
        if (languageButton != null) {
            languageButton.resetBackground();
        }
        if (songRecommendButton != null) {
            songRecommendButton.resetBackground();
        }
        if (atmosphereButton != null) {
            atmosphereButton.resetBackground();
        }
        if (rotationButton != null){
            rotationButton.resetBackground();
        }
        if (contentLayout != null) {
            loadPlaylists(false, contentLayout);
        }
        if (FeatureFlags.songConfig.ui.logo) {
            loadLogo(homeViewModel.getStringSetting());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OpenDiscoEvent ev1) {
        // Opening disco from this event is skipped when auto disco is disabled; the DISCO module
        // action opens it regardless.
        if (FeatureFlags.isAutoDiscoDisabled()) {
            return;
        }

        pageTracker.openDisco(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CountHolder ev) {
        // A count of 0 hides the atmosphere button; any other count shows it. Ignored when the
        // button was never created.
        if (ev != null && atmosphereButton != null) {
            atmosphereButton.setVisibility(ev.getCount() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Routes a module click by its page type to a page or dialog, then reports it. A PLAYLIST or
     * SINGER action with a non-empty url opens that item, reports with the id and returns early,
     * so the generic report at the end is skipped. For example, a SINGER with id s reports (key,
     * enabled, s, null) and a PLAYLIST with id p reports (key, enabled, null, p). An empty id
     * opens the list page and gets the generic report with both ids null, as do unmatched types
     * through default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ModuleActionState event) {
        // The action's url serves as the item id, its label as the page name and its extra as the
        // location passed to openPlaylistById.
        PageType pt = event.getAction().getAction();
        String id = event.getAction().getUrl();
        String name = event.getAction().getLabel();
        String location = event.getAction().getExtra();

        Logger2.debug("onMessageEvent ModuleAction %s", pt.getKey());
        switch (pt) {
            case SONG:
            case SONG_TYPE:
            case SONG_TYPE_DRAMA:
                pageTracker.onPageEnter(this);
                break;
            case SONG_LANG:
                pageTracker.onPageHidden(this);
                break;
            case SONG_GLOBAL:
                pageTracker.openGlobalSongs(this);
                break;
            case SONG_STYLE:
                pageTracker.onPagePaused(this);
                break;
            case SONG_LOCAL:
                pageTracker.openLocalSongs(this);
                break;
            case PLAYLIST:
                if (TextUtils.isEmpty(id)) {
                    pageTracker.openPlayLists(this);
                } else {
                    pageTracker.openPlaylistById(this, id, name, location);
                    homeViewModel.reportClick(pt.getKey(), event.isEnabled(), null, id);
                    return;
                }
                break;
            case PLAYLIST_NEW:
                pageTracker.openNewSongs(this);
                break;
            case PLAYLIST_HOT:
                pageTracker.openHotSongs(this);
                break;
            case PLAYLIST_RED:
                // Fixed playlists open by a constant id with a bilingual title and an empty
                // location, then fall through to the generic report.
                pageTracker.openPlaylistById(this, "guanghuilicheng_playlist", LocaleUtil.getBilingualString(application, R.string.page_song_red), "");
                break;
            case PLAYLIST_DISCO:
                pageTracker.openPlaylistById(this, "e3b9051d-7e57-49d1-8cd1-72cfb0e60e98", LocaleUtil.getBilingualString(application, R.string.page_song_disco), "");
                break;
            case PLAYLIST_TIKTOK:
                pageTracker.openTiktokSongs(this);
                break;
            case PLAYLIST_OLD_SONG:
                pageTracker.openPlaylistById(this, "32f98ee5-0cc3-4c1b-9556-63eea5b49694", LocaleUtil.getBilingualString(application, R.string.page_song_old_song), "");
                break;
            case PLAYLIST_DRAMA:
                pageTracker.openDramaPlayLists(this);
                break;
            case PLAYLIST_CHILD:
                pageTracker.openPlaylistById(this, "98627cf7-b34d-4bf7-97d7-00714362348a", LocaleUtil.getBilingualString(application, R.string.page_song_child), "");
                break;
            case PLAYLIST_HD:
                pageTracker.openPlaylistById(this, "9bff9b7d-f8a6-4e70-b362-0fa7c288fb15", LocaleUtil.getBilingualString(application, R.string.page_song_hd), "");
                break;
            case FAVORITE:
                pageTracker.onPageAction(this);
                break;
            case RECENT:
                pageTracker.onPageStateChanged(this);
                break;
            case RANK:
                pageTracker.openRank(this);
                break;
            case SINGER:
                if (TextUtils.isEmpty(id)) {
                    pageTracker.openAreaSingerList(this);
                } else {
                    pageTracker.openSingerById(this, id, name);
                    homeViewModel.reportClick(pt.getKey(), event.isEnabled(), id, null);
                    return;
                }
                break;
            case SINGERS_GCW:
                pageTracker.openGcwSingerList(this);
                break;
            case SETTING:
                pageTracker.openAllSettings(this);
                break;
            case DISCO:
                pageTracker.openDisco(this);
                break;
            case APP_STORE:
                pageTracker.openAppStore(this);
                break;
            case VIDEO_BROADCAST:
                dialogManager.showBroadcastDialog();
                break;
            case AI_HELPER:
                dialogManager.showAiDialog();
                break;
            case MOVIE_ACTION:
            case MOVIE_CARTOON:
            case MOVIE_COMEDY:
            case MOVIE_LOVE:
            case MOVIE_SIC_FI:
                // The five movie genres share one call that passes the page type on to the page
                // tracker.
                pageTracker.dispatchPageType(this, pt);
                break;
            case MOVIE_SEARCH:
                pageTracker.onPageRestore(this);
                break;
            case MOVIE_LOCAL:
                onLocalMovieClicked();
                break;
            case EXIT:
                // Same back-press path as the exit button on non-desktop builds, skipped if the
                // fragment is detached.
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).onBackPressedSupport();
                }
                break;
            case RECOMMEND:
                pageTracker.openSongRecommend(null);
                break;
            case POWER_OFF:
                showPowerOffDialog();
                break;
            default:
                break;
        }
        homeViewModel.reportClick(pt.getKey(), event.isEnabled(), null, null);
    }

    /**
     * Offers reboot and power off in one centered dialog with its ordinary cancel button hidden.
     * onConfirm reboots and onCancel powers off, each logged first.
     */
    private void showPowerOffDialog() {
        new ConfirmDialog.Builder(getContext())
                .setLayout(R.layout.ott_dialog_confirm)
                .setMessageFormat(R.string.setting_power_off_hint)
                .setConfirmRes(R.string.setting_reboot)
                .setConfirm2Res(R.string.setting_power_off)
                .setCancelable2(true)
                .hideCancelButton()
                .setDismissAlways()
                .setCentered(true)
                .setListener(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        Logger2.info("OttHome onUser reboot");
                        systemSettingsManager.reboot();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        Logger2.info("OttHome onUser powerOff");
                        systemSettingsManager.powerOff();
                    }
                })
                .build()
                .show();
    }

    /**
     * When play-while-download is off and the current media is in the cloud, the player skips to
     * the next song.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloudMediaEvent ev1) {
        if (!FeatureFlags.songConfig.player.playWhileDownload && playerController.getCurrentMedia().isInCloud()) {
            playerController.nextSong();
        }
    }

    /**
     * On desktop the super call still runs, but the press is always reported as handled; elsewhere
     * the super result is returned as is.
     */
    @Override
    public boolean onBackPressed() {
        if (FeatureFlags.songConfig.isDesktop) {
            super.onBackPressed();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * The dialog opens on the current language with the visible-language list, and a choice goes
     * to onLanguageSelected.
     */
    private void showLanguageDialog() {
        LanguageSettingDialog dialog = new LanguageSettingDialog(getContext());
        dialog.setOnLanguageChangeListener(language -> onLanguageSelected(language));
        dialog.show(languageManager.getCurrentLanguage(), languageManager.getVisibleLanguages());
    }

    /**
     * The toast is shown before the language is stored. After 3 seconds on the main thread the app
     * exits through restartApp, and a timer error is only logged.
     */
    private void onLanguageSelected(LanguageItem language) {
        // 切换语言后重启应用
        ToastUtils.showLong(getContext(), R.string.setting_language_restart);
        languageManager.selectLanguage(language);
        Observable.timer(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    restartApp(tick);
                }, throwable -> {
                    logRestartTimerError(throwable);
                });
    }

    /**
     * Same exit call as the double-screen switch; the tick value is not used.
     */
    private void restartApp(Long tick) {
        ProcessExitReceiver.exitApp(application, true);
    }
}
