/*
 * Front object that the main screen's pages and helpers call for UI work. Most MainCtrlPresenter
 * and MediaEventListener methods are passed unchanged to a presenter that attachActivity takes
 * from the injected Lazy, so attachActivity has to run before any of them. Alongside that, it
 * keeps its own view references and shows or hides them directly: up to four tab lists, two tab
 * titles, an optional shared overlay and the router view, whose margins are cached when it is set.
 * The main view model from bindPlayer is kept for the video scale dialog. The regions at the end
 * give other callers their own names for these steps, and some helpers there use the Lazy
 * directly.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.belbevio.muse.desktop.common.bean.MobileQrcode;
import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.common.view.SearchBar;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.ForceUpdateDialog;
import com.belbevio.muse.desktop.common.view.RouterView;
import com.belbevio.muse.desktop.common.view.tab.TabScrollView;
import com.belbevio.muse.desktop.db.entity.License;
import com.belbevio.muse.desktop.ui.base.BaseFragment;

import java.util.List;

public class MainCtrlView implements MainCtrlPresenter {

    /**
     * Set by MainCtrlViewInjector right after construction; attachActivity copies its value into
     * presenter, and several helpers near the end call get() on it directly instead of using
     * presenter.
     */
    public Lazy<OttMainPresenter> presenterProvider;

    /**
     * Null until attachActivity; the forwarding methods use it without a null check, so any of
     * them called earlier throws a NullPointerException.
     */
    private MainCtrlPresenter presenter;

    /**
     * Created in attachActivity with the activity as its context; null before then, which
     * showQrcodeDialog checks.
     */
    private MobileQrcodeDialog qrcodeDialog;

    private AppCompatActivity activity;
    private Observer<MobileQrcode> qrcodeObserver;

    /**
     * Main view model stored by bindPlayer; showVideoScaleDialog reads and writes the video scale
     * on it, so bindPlayer must run before that dialog opens.
     */
    private MainViewModel pendingState;

    /**
     * Tab lists and the two titles are set by the setTab methods; each stays null until its setter
     * runs.
     */
    public TabScrollView tabOne;
    public TabScrollView tabTwo;
    public TextView tabOneTitle;
    public TextView tabTwoTitle;
    public TabScrollView tabThree;
    /**
     * Optional overlay shared by tabs three and four: each show or hide of either tab also shows
     * or hides it, and getTabFourOffset returns 0 while it exists.
     */
    private View overlayView;
    public TabScrollView tabFour;

    /**
     * Cached from the router view's layout params in setRouterView; later changes to those params
     * do not update these values.
     */
    private int routerLeftMargin;
    private int routerBottom;
    private int routerTopMargin;
    public RouterView routerView;
    /** Whether the venue's sound-control app is installed (AppStoreManager keeps it current). */
    private boolean soundCtrlInstalled;

    public void setSoundCtrlInstalled(boolean installed) {
        soundCtrlInstalled = installed;
    }

    public boolean isSoundCtrlInstalled() {
        return soundCtrlInstalled;
    }

    /** Set once the activation scene is chosen: the box is then on its way out of the launch. */
    private boolean splashMode;

    public void setSplashMode(boolean splashMode) {
        this.splashMode = splashMode;
    }

    public boolean isSplashMode() {
        return splashMode;
    }

    /**
     * From here on, most overrides pass their arguments unchanged to presenter.
     */
    @Override
    public void showMessage(int msg, Object... args) {
        presenter.showMessage(msg, args);
    }

    @Override
    public void release() {
        presenter.release();
    }

    @Override
    public void setOrderCount(int count) {
        presenter.setOrderCount(count);
    }

    @Override
    public void showSongMenu(int type, int category, Song song, View view, BaseFragment fragment, OpData opData) {
        presenter.showSongMenu(type, category, song, view, fragment, opData);
    }

    @Override
    public void showKeyboardDialog(int type, int keyboardLimit) {
        presenter.showKeyboardDialog(type, keyboardLimit);
    }

    @Override
    public void showDeleteConfirm(int category, Song song) {
        presenter.showDeleteConfirm(category, song);
    }

    @Override
    public void setSoundProgress(int value, boolean reset) {
        presenter.setSoundProgress(value, reset);
    }

    @Override
    public void animateToTarget(View sourceView, AnimateEndListener animateEndListener) {
        presenter.animateToTarget(sourceView, animateEndListener);
    }

    @Override
    public void showLoadingView(View loadingView) {
        presenter.showLoadingView(loadingView);
    }

    @Override
    public void setFrameLayout(FrameLayout frameLayout) {
        presenter.setFrameLayout(frameLayout);
    }

    @Override
    public void showConfirm(int deleteAll, ConfirmDialog.ConfirmListener confirmListener) {
        presenter.showConfirm(deleteAll, confirmListener);
    }

    @Override
    public void showConfirm(ConfirmDialog.ConfirmListener confirmListener) {
        presenter.showConfirm(confirmListener);
    }

    @Override
    public void bindPlayer(MainViewModel mainViewModel, SongListViewModel songListViewModel) {
        pendingState = mainViewModel;
        presenter.bindPlayer(mainViewModel, songListViewModel);
    }

    @Override
    public void onDeviceChanged(TextEntry text) {
        presenter.onDeviceChanged(text);
    }

    @Override
    public void setFragmentMargins(BaseFragment baseFragment, int[] sourceMargins) {
        presenter.setFragmentMargins(baseFragment, sourceMargins);
    }

    @Override
    public void attachActivity(AppCompatActivity activity) {
        this.activity = activity;
        // The first get() on the Lazy creates the presenter; when the factory built this view with
        // DoubleCheck.lazy, later calls, including the helpers below that use the Lazy directly,
        // return that same instance.
        presenter = presenterProvider.get();

        // The QR dialog takes the stored activity as its context, so it is created after the
        // activity field is set.
        qrcodeDialog = new MobileQrcodeDialog(this.activity);
        qrcodeObserver = qrcode -> showQrcodeDialog(qrcode);
        // Forwarded last, once this object's own fields are ready.
        presenter.attachActivity(this.activity);
    }

    public void setTabOne(TabScrollView tabOne) {
        this.tabOne = tabOne;
    }

    /**
     * The second tab and both titles arrive together, which is why preparePage checks only tabTwo
     * before hiding all three.
     */
    public void setTabTwo(TabScrollView tabTwo, TextView textTabOne, TextView textTabTwo) {
        this.tabTwo = tabTwo;
        this.tabOneTitle = textTabOne;
        this.tabTwoTitle = textTabTwo;
    }

    /**
     * overlayView may be null; every use of it is checked.
     */
    public void setTabThree(TabScrollView tabThree, View overlayView) {
        this.tabThree = tabThree;
        this.overlayView = overlayView;
    }

    public void setTabFour(TabScrollView tabFour) {
        this.tabFour = tabFour;
    }

    @Override
    public void attachLayout(ConstraintLayout constraintLayout) {
        presenter.attachLayout(constraintLayout);
    }

    @Override
    public void updateLicense(License license) {
        presenter.updateLicense(license);
    }

    @Override
    public void setLayoutVisible(boolean visible) {
        presenter.setLayoutVisible(visible);
    }

    @Override
    public void hideLayout() {
        presenter.hideLayout();
    }

    @Override
    public void focusLayout() {
        presenter.focusLayout();
    }

    @Override
    public void startCountdown(int seconds) {
        presenter.startCountdown(seconds);
    }

    /**
     * Shorter overload: unbind is passed as false.
     */
    public void checkPassword(PasswordDialog.SuccessCallback successCallback) {
        presenter.checkPassword(false, successCallback);
    }

    @Override
    public void checkPassword(Boolean unbind, PasswordDialog.SuccessCallback successCallback) {
        presenter.checkPassword(unbind, successCallback);
    }

    /**
     * Does nothing before attachActivity builds the dialog; after that, the dialog renders the
     * code at once if it is showing, or keeps it for its next show.
     */
    private void showQrcodeDialog(MobileQrcode mobileQrcode) {
        if (qrcodeDialog != null) {
            qrcodeDialog.setQrcodeContent(mobileQrcode.qrcode);
        }
    }

    @Override
    public void setVoiceResult(String text) {
        presenter.setVoiceResult(text);
    }

    @Override
    public void showForceUpdateDialog(ForceUpdateDialog.ConfirmListener confirmListener) {
        presenter.showForceUpdateDialog(confirmListener);
    }

    @Override
    public void showVolumeDialog(boolean isClick) {
        presenter.showVolumeDialog(isClick);
    }

    @Override
    public void showUpgradeDialog(int targetVersion) {
        presenter.showUpgradeDialog(targetVersion);
    }

    /**
     * Short forms of the four-argument showForceExit: an empty description, the mobile QR code on
     * and the A8 version off.
     */
    public void showForceExit(String title) {
        showForceExit(title, "", true, false);
    }

    public void showForceExit(String title, String description) {
        showForceExit(title, description, true, false);
    }

    @Override
    public void showExitDialog(String title, String description, String exitTips) {
        presenter.showExitDialog(title, description, exitTips);
    }

    @Override
    public void showForceExit(String title, String description, boolean showMobileQrcode, boolean showA8Version) {
        presenter.showForceExit(title, description, showMobileQrcode, showA8Version);
    }

    @Override
    public void setKeyboardList(List<String> keyboardList) {
        presenter.setKeyboardList(keyboardList);
    }

    @Override
    public void setAtmosphereVisible(boolean visible) {
        presenter.setAtmosphereVisible(visible);
    }

    @Override
    public void setSearchListener(SearchBar.SearchListener listener) {
        presenter.setSearchListener(listener);
    }

    @Override
    public void hideKeyboard() {
        presenter.hideKeyboard();
    }

    @Override
    public void focusKeyboard() {
        presenter.focusKeyboard();
    }

    @Override
    public boolean isKeyboardVisible() {
        // No keyboard state is kept here; the answer comes from the presenter.
        return presenter.isKeyboardVisible();
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroyView();
    }

    public void setRouterView(RouterView routerView) {
        this.routerView = routerView;
        // All three values are read once from the same layout params; the router view must already
        // carry ConstraintLayout params, or the cast fails.
        routerLeftMargin = ((ConstraintLayout.LayoutParams) routerView.getLayoutParams()).leftMargin;
        // The bottom edge is the top margin plus the height stored in the params; for example, a
        // top margin of 40 and a height of 80 give 120.
        routerBottom = ((ConstraintLayout.LayoutParams) routerView.getLayoutParams()).topMargin + ((ConstraintLayout.LayoutParams) routerView.getLayoutParams()).height;
        routerTopMargin = ((ConstraintLayout.LayoutParams) routerView.getLayoutParams()).topMargin;
    }

    @Override
    public void onRouterReady() {
        presenter.onRouterReady();
    }

    @Override
    public void attachKeyboard(ConstraintLayout constraintLayout) {
        presenter.attachKeyboard(constraintLayout);
    }

    @Override
    public void showRechargeAgreement() {
        presenter.showRechargeAgreement();
    }

    @Override
    public void showLicenseActivate() {
        presenter.showLicenseActivate();
    }

    @Override
    public void showDeviceDisabled() {
        presenter.showDeviceDisabled();
    }

    @Override
    public void showActivateDialog(String hardwareCode) {
        presenter.showActivateDialog(hardwareCode);
    }

    @Override
    public void showActivateByHand() {
        presenter.showActivateByHand();
    }

    @Override
    public void onSearchOpened() {
        presenter.onSearchOpened();
    }

    @Override
    public void onSearchClosed(boolean userInput) {
        presenter.onSearchClosed(userInput);
    }

    @Override
    public void showAiDialog() {
        presenter.showAiDialog();
    }

    @Override
    public void dismissLoading() {
        presenter.dismissLoading();
    }

    @Override
    public void showNetworkDialog() {
        presenter.showNetworkDialog();
    }

    @Override
    public void hideNetworkDialog() {
        presenter.hideNetworkDialog();
    }

    @Override
    public void resetVolumeDialog() {
        presenter.resetVolumeDialog();
    }

    @Override
    public void showFullTone() {
        presenter.showFullTone();
    }

    @Override
    public void showVolumeTone() {
        presenter.showVolumeTone();
    }

    @Override
    public void checkAgreement(boolean newTerms) {
        presenter.checkAgreement(newTerms);
    }

    @Override
    public void showSecondaryView() {
        presenter.showSecondaryView();
    }

    @Override
    public void showPrimaryView() {
        presenter.showPrimaryView();
    }

    @Override
    public void setSecondaryView(View view) {
        presenter.setSecondaryView(view);
    }

    @Override
    public void hideBothViews() {
        presenter.hideBothViews();
    }

    @Override
    public void startDeleteCountdown(int counts) {
        presenter.startDeleteCountdown(counts);
    }

    @Override
    public void showChannelDialog() {
        presenter.showChannelDialog();
    }

    @Override
    public void showBroadcastDialog() {
        presenter.showBroadcastDialog();
    }

    @Override
    public void setBroadcastPlaying(boolean isPlaying) {
        presenter.setBroadcastPlaying(isPlaying);
    }

    @Override
    public void showTextDialog(String text) {
        presenter.showTextDialog(text);
    }

    @Override
    public void showLoadingMessage(String reason) {
        presenter.showLoadingMessage(reason);
    }

    @Override
    public void showLoadingText(int text) {
        presenter.showLoadingText(text);
    }

    @Override
    public void keyboardDown() {
        presenter.keyboardDown();
    }

    @Override
    public void showAuthRepair(String temp) {
        presenter.showAuthRepair(temp);
    }

    /**
     * onResume, onPause and setRecording reach the presenter, whose interface defaults for them do
     * nothing unless it overrides them.
     */
    @Override
    public void onResume() {
        presenter.onResume();
    }

    @Override
    public void onMediaStart(Media media) {
        presenter.onMediaStart(media);
    }

    @Override
    public void onMediaChanged(Media media) {

    }

    @Override
    public void onSongListChanged(List<Song> songList, int currentIndex, final int playMode, final boolean fromUser) {
        presenter.onSongListChanged(songList, currentIndex, playMode, fromUser);
    }

    @Override
    public void onLocalFilesFound(List<DiskInfo> diskInfoList) {
        presenter.onLocalFilesFound(diskInfoList);
    }

    @Override
    public void keyboardUp() {
        presenter.keyboardUp();
    }

    @Override
    public void setRootView(View view) {
        presenter.setRootView(view);
    }

    @Override
    public void clearRootView() {
        presenter.clearRootView();
    }

    @Override
    public void showKeyboard() {
        presenter.showKeyboard();
    }

    @Override
    public void hideKeyboardView() {
        presenter.hideKeyboardView();
    }

    @Override
    public void showKeyboardDialog() {
        presenter.showKeyboardDialog();
    }

    @Override
    public void showErrorNotice(String errMsg) {
        presenter.showErrorNotice(errMsg);
    }

    @Override
    public void setRecording(boolean recording) {
        presenter.setRecording(recording);
    }

    @Override
    public void setMicValue(int micValue) {
        presenter.setMicValue(micValue);
    }

    @Override
    public void setMuteVisible(boolean visible) {
        presenter.setMuteVisible(visible);
    }

    @Override
    public void noop() {
        presenter.noop();
    }

    @Override
    public void setEqPreset(String preset) {
        presenter.setEqPreset(preset);
    }

    @Override
    public void setToneValue(int toneValue) {
        presenter.setToneValue(toneValue);
    }

    @Override
    public void setScoreEnabled(boolean enabled) {
        presenter.setScoreEnabled(enabled);
    }

    @Override
    public void setScoreVisible(boolean visible) {
        presenter.setScoreVisible(visible);
    }

    @Override
    public void showLicenseDialog(boolean activate) {
        presenter.showLicenseDialog(activate);
    }

    @Override
    public void showNotice(String tips) {
        presenter.showNotice(tips);
    }

    @Override
    public void showLayout() {
        presenter.showLayout();
    }

    @Override
    public void onPause() {
        presenter.onPause();
    }

    @Override
    public void onDetach() {
        presenter.onDetach();
    }

    @Override
    public void onMediaEnd(Media media) {

    }

    @Override
    public void onPlayStateChanged(Media song, boolean playWhenReady, boolean isPrepare) {
        presenter.onPlayStateChanged(song, playWhenReady, isPrepare);
    }

    @Override
    public void setRecordResult(String result) {
        presenter.setRecordResult(result);
    }

    public int getRouterLeftMargin() {
        return routerLeftMargin;
    }

    public int getRouterTopMargin() {
        return routerTopMargin;
    }

    public int getRouterBottom() {
        return routerBottom;
    }

    /**
     * Needs setTabThree to have run; tabThree itself is not null-checked here, only the overlay
     * is.
     */
    public void showTabThreeAndOverlay() {
        tabThree.setVisibility(View.VISIBLE);
        if (overlayView != null) {
            overlayView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs setTabTwo to have run; tab one stays visible, and only its title is hidden along with
     * tab two.
     */
    public void hideTabOneTwoTitles() {
        tabTwo.setVisibility(View.GONE);
        tabOneTitle.setVisibility(View.GONE);
        tabTwoTitle.setVisibility(View.GONE);
    }

    public void hideTabThreeAndOverlay() {
        tabThree.setVisibility(View.GONE);
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs setTabFour to have run; like tab three, it also shows the shared overlay.
     */
    public void showTabFourAndOverlay() {
        tabFour.setVisibility(View.VISIBLE);
        if (overlayView != null) {
            overlayView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With an overlay the offset is 0; without one, it is the height from tab four's layout params
     * plus its top margin, so 60 and 10 give 70. Needs setTabFour when there is no overlay.
     */
    public int getTabFourOffset() {
        if (overlayView != null) {
            return 0;
        } else {
            return tabFour.getLayoutParams().height
                    + ((ConstraintLayout.LayoutParams) tabFour.getLayoutParams()).topMargin;
        }
    }

    public void hideTabFourAndOverlay() {
        tabFour.setVisibility(View.GONE);
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
    }

    /**
     * Media events from MediaEventListener are forwarded the same way as the rest.
     */
    @Override
    public void notifyChannelChanged(int audioChannel, boolean isControlAudioChannel) {
        presenter.notifyChannelChanged(audioChannel, isControlAudioChannel);
    }

    @Override
    public void playMedia(Media media) {
        presenter.playMedia(media);
    }

    @Override
    public void onMediaPrepare(Media media, boolean flushAll, boolean autoPlay) {
        presenter.onMediaPrepare(media, flushAll, autoPlay);
    }

    @Override
    public void refreshPlayingMedia(Media media) {
        presenter.refreshPlayingMedia(media);
    }

    /**
     * One-flag overload, separate from the three-argument onPlayStateChanged above.
     */
    @Override
    public void onPlayStateChanged(boolean playing) {
        presenter.onPlayStateChanged(playing);
    }

    @Override
    public void onMediaDownloaded(Media media) {
        presenter.onMediaDownloaded(media);
    }

    @Override
    public void refreshVideo() {
        presenter.refreshVideo();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        presenter.onVisibilityChanged(isVisible);
    }

    @Override
    public void onPlayStart() {
        presenter.onPlayStart();
    }

    @Override
    public void onPlayStop() {
        presenter.onPlayStop();
    }

    @Override
    public void onPlayEnd() {
        presenter.onPlayEnd();
    }

    @Override
    public void showAiGuideRotation() {
        presenter.showAiGuideRotation();
    }

    /**
     * Another name for showAiGuideRotation; both reach the presenter.
     */
    public void showQuickRotation() {
        showAiGuideRotation();
    }

    /**
     * The full-screen video scale: the dialog starts on the stored scale, and a pick is stored
     * and handed to the player.
     */
    public void showVideoScaleDialog() {
        // Needs attachActivity for the activity context and bindPlayer for pendingState; a new
        // dialog is built on every call.
        VideoScaleDialog dialog = new VideoScaleDialog(activity);
        dialog.setSelectedValue(pendingState.getVideoScale());
        // The confirm listener is a method reference, so a confirmed pick goes straight to
        // setVideoScale on the stored view model.
        dialog.setConfirmListener(pendingState::setVideoScale);
        dialog.show();
    }

    /**
     * Runs a page change (show, start or close a page) on the main thread after the current
     * dispatch, so that it doesn't run inside another page's transaction. The action gets no dialog.
     */
    public void runAfterDialog(java.util.function.Consumer<android.app.Dialog> action) {
        // A new Handler on the main Looper is made per call; post only queues the action, so it
        // runs after the current message finishes, even when called on the main thread.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> action.accept(null));
    }

    /**
     * Start of a page's layout pass: the list tabs that only some pages use are hidden, so each
     * page shows just the tabs it sets up itself.
     */
    public void preparePage() {
        // Each group is hidden only if its setter ran, so a page that never set up tab three or
        // four passes through without a NullPointerException.
        if (tabTwo != null) {
            hideTabOneTwoTitles();
        }
        if (tabThree != null) {
            hideTabThreeAndOverlay();
        }
        if (tabFour != null) {
            hideTabFourAndOverlay();
        }
    }

    /**
     * End of a page's layout pass: the main layout is laid out again with the page's router and
     * margins.
     */
    public void refreshPage() {
        // Uses the presenter field, so attachActivity must have run.
        presenter.onRouterReady();
    }

    // region Names the network pages and the video controller call: the same page steps as above

    public void initRouter() {
        // initRouter and resetRouterViews both hide the optional tabs through preparePage.
        preparePage();
    }

    public void resetRouterViews() {
        preparePage();
    }

    public void showRouter() {
        // showRouter and updateLayout both relay through refreshPage to onRouterReady.
        refreshPage();
    }

    public void updateLayout() {
        refreshPage();
    }

    public void setRouterPadding(BaseFragment fragment, int[] margins) {
        // Both padding names pass the fragment and margin array straight to setFragmentMargins.
        setFragmentMargins(fragment, margins);
    }

    public void setPagePadding(BaseFragment fragment, int[] margins) {
        setFragmentMargins(fragment, margins);
    }

    public void requestRouterFocus() {
        // requestRouterFocus and resetScanning both end in focusLayout on the presenter.
        focusLayout();
    }

    public void resetScanning() {
        focusLayout();
    }

    public int getLeftOffset() {
        // The router's left margin as cached by setRouterView; 0 before that call.
        return getRouterLeftMargin();
    }

    public int getTopOffset() {
        // Returns the router's bottom edge (top margin plus height), not its top margin; for
        // example, 40 and 80 give 120, and the value is 0 before setRouterView.
        return getRouterBottom();
    }

    /** While a disco video plays, the song control bar steps aside. */
    public void setDiscoActive(boolean active) {
        setLayoutVisible(!active);
    }

    /** The control bar's mute mark shows while the music is off. */
    public void setMusicEnabled(boolean enabled) {
        setMuteVisible(!enabled);
    }

    // endregion

    // region Screen updates from the OTT main screen

    /** A lost network opens the network hint; a regained one closes it. */
    public void setConnected(boolean connected) {
        if (connected) {
            hideNetworkDialog();
        } else {
            showNetworkDialog();
        }
    }

    /** The loading dialog covers the screen while the room is closed. */
    public void setLoading(boolean loading) {
        if (loading) {
            showLoadingText(com.huiaichang.sdm.desktop.R.string.room_state_not_open);
        } else {
            dismissLoading();
        }
    }

    /** The control bar's count follows the ordered list. */
    public void updateOrderedList(List<?> ordered) {
        // Only the size is used: a null list throws, and an empty one sets the count to 0.
        setOrderCount(ordered.size());
    }

    /** The song position on the video header; 0 when a new media starts. */
    public void setProgressText(int position) {
        // Goes through the Lazy instead of the presenter field, as refreshSkin,
        // setActivationVisible, setPlayerTypeText, closePages and showPubPlayDialog also do, so
        // these do not depend on attachActivity having stored presenter.
        presenterProvider.get().videoController.get().setSongPosition(position);
    }

    /** The on-screen back button is for touch screens; a remote has its own back key. */
    public void bindBackButton(View back) {
        // GONE removes the button from the layout rather than leaving empty space; the flag is
        // read again on every bind.
        back.setVisibility(FeatureFlags.isTouchScreen() ? View.VISIBLE : View.GONE);
    }

    public void refreshSkin() {
        presenterProvider.get().refreshSkin();
    }

    /** The activation QR code on the video follows the activation page. */
    public void setActivationVisible(boolean visible) {
        presenterProvider.get().videoController.get().setQrcodeVisible(visible);
    }

    /** The control bar's labels follow the player type. */
    public void setPlayerTypeText() {
        presenterProvider.get().refreshCtrlTexts();
    }

    /** Closes the page open over the main screen, then runs the next step. */
    public void closePages(Runnable next) {
        presenterProvider.get().closeCurrentPage();
        // next runs synchronously right after closeCurrentPage returns, and it must not be null.
        next.run();
    }

    public void showAccountInfo(String sn, String userName) {
        // Shown as a loading message made of the user name, a space, then sn; for example, "guest"
        // and "A01" give "guest A01".
        showLoadingMessage(userName + " " + sn);
    }

    public void bindLicenseButton(com.belbevio.muse.desktop.common.view.button.OttLicenseButton button) {
        // Both license bind methods only reapply the button's skin; the button is not kept here.
        button.applySkin();
    }

    public void bindLicenseChild(com.belbevio.muse.desktop.common.view.button.OttLicenseButton button) {
        button.applySkin();
    }

    /** The free-song prompt shown once on an activated box (see the caller's play-count rule). */
    public void showPlayCount(boolean show) {
        // false does nothing, so this never hides a message already shown;
        // FeatureFlags.maxPlayCount is passed as the format argument.
        if (show) {
            showMessage(com.huiaichang.sdm.desktop.R.string.play_count_hint, FeatureFlags.maxPlayCount);
        }
    }

    /** The hint a new box shows a few seconds after start: how to order a song. */
    public void setStartupHint(boolean show) {
        if (show) {
            // Reads the string from the stored activity, so attachActivity must have run; false
            // shows nothing.
            showNotice(activity.getString(com.huiaichang.sdm.desktop.R.string.startup_order_hint));
        }
    }

    /** The song menu for a public-play song, over the page currently shown. */
    public void showPubPlayDialog(int index, Song song) {
        presenterProvider.get().showPubPlayMenu(index, song);
    }

    // endregion
}
