/*
 * Contract for the main control screen's UI work: attaching to the activity, layout and keyboard,
 * binding the player view models, and showing dialogs, notices, the keyboard and tab views, plus
 * the media events inherited from MediaEventListener. MainCtrlView implements it by handing most
 * calls unchanged to a presenter taken from an injected Lazy. That presenter is assigned to a
 * MainCtrlPresenter field, so each method here is both what callers invoke and what the presenter
 * must provide. MainCtrlView's forwarding needs attachActivity to run before anything else.
 */
package com.belbevio.muse.desktop;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.common.view.SearchBar;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.ForceUpdateDialog;
import com.belbevio.muse.desktop.db.entity.License;
import com.belbevio.muse.desktop.ui.base.BaseFragment;

import java.util.List;

public interface MainCtrlPresenter extends MediaEventListener {
    /**
     * MainCtrlView calls this last in its own attachActivity, after storing the activity and
     * building its QR dialog for it.
     */
    void attachActivity(AppCompatActivity activity);

    void attachLayout(ConstraintLayout layoutRoot);

    void attachKeyboard(ConstraintLayout layoutRoot);

    /**
     * MainCtrlView keeps the first model for its video scale dialog before forwarding both.
     */
    void bindPlayer(MainViewModel model, SongListViewModel modelSong);

    void onDeviceChanged(TextEntry text);

    void onSongListChanged(List<Song> songList, int currentIndex, int playMode, boolean fromUser);

    void onLocalFilesFound(List<DiskInfo> diskInfoList);

    void showLoadingText(int text);

    void showErrorNotice(String error);

    void showNotice(String tips);

    void setRecordResult(String result);

    void showLayout();

    void hideLayout();

    void setLayoutVisible(boolean isVisible);

    void focusLayout();

    void setAtmosphereVisible(boolean tabScroll);

    void showUpgradeDialog(int targetVersion);

    void setFragmentMargins(BaseFragment fragment, final int[] margins);

    void setVoiceResult(final String text);

    void showSongMenu(final int curTrackTab, final int operateIndex, final Song song, final View bottomLayout, BaseFragment fragment, final OpData data);

    void clearRootView();

    void showVolumeDialog(final boolean delay);

    /**
     * unbind is a boxed Boolean; MainCtrlView's one-argument checkPassword passes false.
     */
    void checkPassword(final Boolean unbind, final PasswordDialog.SuccessCallback callback);

    void showDeleteConfirm(int deleteAll, final Song song);

    /**
     * Two showConfirm overloads follow: one with the deleteAll int and one without it.
     */
    void showConfirm(int deleteAll, final ConfirmDialog.ConfirmListener listener);

    void showConfirm(final ConfirmDialog.ConfirmListener listener);

    void showForceUpdateDialog(ForceUpdateDialog.ConfirmListener listener);

    void setSearchListener(SearchBar.SearchListener listener);

    void setMicValue(final int progress);

    void setToneValue(final int progress);

    void setMuteVisible(boolean visible);

    void setScoreEnabled(boolean enabled);

    void setScoreVisible(boolean visible);

    void setEqPreset(String name);

    /**
     * Overloaded: this form takes an input type and a keyboard limit, and the other
     * showKeyboardDialog takes none.
     */
    void showKeyboardDialog(int inputType, int keyboardLimit);

    void showKeyboard();

    void hideKeyboard();

    void keyboardUp();

    void keyboardDown();

    boolean isKeyboardVisible();

    void setKeyboardList(List<String> wordList);

    void setOrderCount(int size);

    void setSecondaryView(View secondaryView);

    void showPrimaryView();

    void showSecondaryView();

    void hideBothViews();

    void showTextDialog(String text);

    void startDeleteCountdown(final int seconds);

    void dismissLoading();

    void showKeyboardDialog();

    void focusKeyboard();

    void hideKeyboardView();

    void showNetworkDialog();

    void hideNetworkDialog();

    void showFullTone();

    void showVolumeTone();

    void release();

    void showLoadingView(View loadingView);

    void showLoadingMessage(String message);

    void showAiDialog();

    /**
     * Quick rotation: asks, then turns the screen to the other side of the stored rotation pair.
     */
    void showAiGuideRotation();

    void noop();

    void showBroadcastDialog();

    void showChannelDialog();

    void setRootView(View rootView);

    void showExitDialog(String title, String description, String exitTips);

    /**
     * MainCtrlView's shorter showForceExit forms fill in an empty description, true for the mobile
     * QR code and false for the A8 version.
     */
    void showForceExit(String title, String description, boolean showMobileQrcode, boolean showA8Version);

    void startCountdown(final int seconds);

    void animateToTarget(final View sourceView, final AnimateEndListener animateEndListener);

    /**
     * Takes a message key and format arguments; MainCtrlView passes a string resource id with
     * FeatureFlags.maxPlayCount as the argument.
     */
    void showMessage(int key, Object... args);

    void checkAgreement(boolean foreceCheck);

    void resetVolumeDialog();

    void showAuthRepair(String mac);

    void setFrameLayout(FrameLayout frameLayout);

    void showLicenseDialog(boolean isForceExit);

    void showActivateDialog(String hardWareCode);

    void updateLicense(License license);

    void showDeviceDisabled();

    void showActivateByHand();

    void showLicenseActivate();

    void showRechargeAgreement();

    void onRouterReady();

    void onSearchOpened();

    void onSearchClosed(boolean userInput);

    void setSoundProgress(int value, boolean reset);

    void setBroadcastPlaying(boolean playing);

    /**
     * These media callbacks sit beside the ones inherited from MediaEventListener, which also
     * declares a one-flag onPlayStateChanged that MainCtrlView forwards separately.
     */
    void onMediaStart(Media media);

    void onMediaEnd(Media media);

    void onPlayStateChanged(Media media, boolean playWhenReady, boolean isPrepare);

    void onDestroyView();

    void onDetach();

    /**
     * Page lifecycle and recording state; a presenter that has nothing to do for them keeps these.
     */
    default void onResume() {
    }

    default void onPause() {
    }

    default void setRecording(boolean recording) {
    }
}
