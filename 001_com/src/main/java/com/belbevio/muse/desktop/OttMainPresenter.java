/*
 * Main-screen presenter that owns the control bar, on-screen keyboard, page container, overlays
 * and most pop-up dialogs, and routes their actions to lazily created player, device, database,
 * licensing and system managers. bindPlayer, attachActivity, attachLayout, attachKeyboard,
 * setFrameLayout, setRootView and showLoadingView hand it the view model and views that later
 * methods dereference, so these calls must come first. Long server jobs (DB sync, DB upgrade,
 * local disk scan, udisk configuration) start from a confirm dialog, then show a loading dialog
 * and stop playback. Their progress and result events arrive through httpCallback, are posted to a
 * Handler on the UI thread, update the loading text and finally restore playback and downloads.
 * Dialogs are built on first use and cached, and resetFields drops a subset of them when the view
 * or fragment goes away so they are rebuilt later.
 */
package com.belbevio.muse.desktop;
import io.reactivex.Observer;

import dagger.Lazy;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.common.bean.AudioEQSetting;
import com.belbevio.muse.desktop.common.bean.ForceExitMsg;
import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.common.bean.Pkg;
import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.common.bean.VideoBroadcast;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.view.OttKeyboardView;
import com.belbevio.muse.desktop.common.view.SearchBar;
import com.belbevio.muse.desktop.common.view.layout.BaseCtrlLayout;
import com.belbevio.muse.desktop.common.view.layout.OttCtrlLayout;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.db.entity.License;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.system.ThunderDisplay;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.VideoBroadcastResponse;
import com.belbevio.muse.desktop.network.httpserver.NoOpServerEventListener;
import com.belbevio.muse.desktop.network.httpserver.ServerEventListener;
import com.belbevio.muse.desktop.network.httpserver.request.DbSyncUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.DbUpgradeUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.DiskSearchUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.UdiskDisableProgressRequest;
import com.belbevio.muse.desktop.ui.base.BaseFragment;
import com.belbevio.muse.desktop.ui.ott.dialog.ai.AiGuideDialog;
import com.belbevio.muse.desktop.ui.ott.dialog.volume.VolumeDialog;
import com.belbevio.muse.desktop.ui.ott.songlist.OttSongListFragment;
import com.belbevio.muse.desktop.ui.video.VideoController;
import com.huiaichang.sdm.desktop.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Many interface callbacks here have empty bodies; the ones with bodies keep the control bar's
 * play/pause and original/accompaniment buttons, the tone dialog and the volume dialog in line
 * with the player's state.
 */
public class OttMainPresenter implements MainCtrlPresenter {

    // region 公共字段

    public Lazy<PlayerManager2> audioController;
    /**
     * Each Dagger Lazy returns the same instance on every get(), created on the first call, so a
     * manager is only built when a button or dialog first needs it.
     */
    public Lazy<StorageDeviceManager> storageController;
    public Lazy<DesktopDataStore> dbController;
    public Lazy<LicenseViewModel> licenseController;
    Lazy<VideoController> videoController;
    public Lazy<ErrorMessages> errorProvider;
    Lazy<DeviceServiceManager> micController;
    Lazy<MediaManager> downloadController;
    Lazy<KeyCtrlManager> songController;
    /**
     * Injected directly rather than lazily; it opens the settings page (network prompts, force
     * exit, disabled device) and singer pages, and sets the top page name.
     */
    SettingsNavigator settingsNavigator;
    Lazy<VolumeManager2> effectController;
    Lazy<AudioEqController> eqController;
    Lazy<LightCtrl> atmosphereController;
    Lazy<EftVolumeManager> voiceController;
    Lazy<SystemCtrlManager> systemController;
    VodStateController settingsHelper;
    Lazy<AppStoreManager> appStoreManager;
    Lazy<RoomStateController> toneController;
    Lazy<MicSoundDetector> singGuideController;
    Lazy<MicManager> micMixController;

    // endregion

    // region VIEW

    private AppCompatActivity activity;
    /**
     * Used only by the song menu, to show a singer inside the song-list page instead of navigating
     * away.
     */
    private SongListViewModel songListViewModel;
    /**
     * Main view model from bindPlayer. It supplies player, atmosphere, score and broadcast state
     * and runs the server jobs (DB upgrade, local scan, delete, favourite). Most methods use it
     * without a null check, so bindPlayer must run before them.
     */
    private MainViewModel playerHelper;
    /**
     * Created on the first quick-rotation request and then kept; it reads and sets the screen
     * rotation through the system controller.
     */
    private ThunderDisplay systemRotationHelper;
    /**
     * Control bar handed in by attachLayout. It is also the end point of the fly-to animation, and
     * its parent must be a ConstraintLayout that hosts the snapshot during that animation.
     */
    private BaseCtrlLayout mainLayout;
    /**
     * Main page from setRootView; showPrimaryView, showSecondaryView and hideBothViews swap it
     * with alternatePageView.
     */
    private View pageView;
    private View alternatePageView;
    /**
     * On-screen keyboard from attachKeyboard; the keyboard methods use it without a null check, so
     * attachKeyboard must come first.
     */
    private OttKeyboardView keyboard;
    private VolumeDialog volumeDialog;
    private ConfirmDialog confirmDialog;
    private StorageSearchDialog storageSearchDialog;
    private ConfirmDialog upgradeDialog;
    private FullscreenDelayDialog fullscreenDelayDialog;
    private DbVersionDialog dbVersionDialog;
    private MessageDialog messageDialog;
    private FrameLayout frameLayout;
    private ForceUpdateDialog forceUpdateDialog;
    private LoadingDialog loadingDialog;
    private AiActionToast actionToast;
    /**
     * Pending hide of the order-song overlay started by startCountdown; it is cancelled before a
     * new one is set, so only one hide is pending at a time.
     */
    private Disposable timerDisposable;
    /**
     * Pending hide of the action toast started by startDeleteCountdown; new toast content cancels
     * it, so an older countdown does not hide fresh text.
     */
    private Disposable toastTimerDisposable;
    private AiOrderSongOverlay orderSongOverlay;
    private LicenseInfoView rechargeDialog;
    private LicenseInfoView activateDialog;
    private ConfirmDialog networkDialog;
    private ConfirmDialog activateByHandDialog;
    private ScoreSettingDialog scorePanel;
    /**
     * Built in attachActivity. The server callbacks post to it without a null check, so
     * attachActivity must run before the first server event arrives.
     */
    private UiMessageHandler uiHandler;
    private ExecutorService executor;
    /**
     * Subtracted from global screen coordinates in animateToTarget; it stays 0 unless the status
     * bar config flag is on.
     */
    private int statusBarHeight;
    private AtmosphereDialog aiLightDialog;
    private ToneDialog fullToneDialog;
    private ConfirmDialog rotationDialog;
    private ScoreSettingDialog scoreModeDialog;
    private DetailDialog userAgreementDialog;
    private DetailDialog rechargeAgreementDialog;
    private PasswordDialog passwordDialog;
    private ConfirmDialog exitDialog;
    private AiGuideDialog aiDialog;
    private AuthStorageDialog localFileDialog;
    private RouterDialog routerDialog;
    private TouchCorrectDialog channelDialog;
    private DeviceInfoDialog deviceInfoDialog;
    private VideoBroadcastDialog broadcastHelper;
    private ConfirmDialog deviceDisabledDialog;
    private SongActionDialog songMenu;
    /**
     * Container that shows fragment pages over the main screen: it is set by showLoadingView,
     * positioned and shown by setFragmentMargins, hidden by clearRootView and focused by
     * onRouterReady.
     */
    private View rootView;
    /**
     * Page currently shown in rootView. Outside clicks and closeCurrentPage close its dialog, and
     * clearRootView forgets it.
     */
    private BaseFragment currentFragment;
    /**
     * Whether the keyboard is on screen; while it is, the volume dialog gets a transparent
     * background.
     */
    private boolean keyboardShown = false;
    /**
     * True while an agreement load is under way, so repeated checkAgreement calls do not start a
     * second load or a second dialog.
     */
    private boolean agreementLoading = false;

    // endregion

    // region LISTENER & CALLBACK

    private ServerEventListener httpCallback = new NoOpServerEventListener() {
        // Each server callback only wraps its request in a Message and posts it to uiHandler,
        // because the handling touches dialogs. The what codes are 1 for DB sync, 4 for DB
        // upgrade, 2 for disk search and 5 for udisk disable progress, and UiMessageHandler
        // switches on exactly these values.
        @Override
        public void dbSyncUpdate(DbSyncUpdateRequest request) {
            Logger2.d("dbSync dbSyncUpdate: %s", new com.google.gson.Gson().toJson(request));
            Message msg = new Message();
            msg.what = 1;
            msg.obj = request;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void dbUpgradeUpdate(DbUpgradeUpdateRequest request) {
            Message msg = new Message();
            msg.what = 4;
            msg.obj = request;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void diskSearchUpdate(DiskSearchUpdateRequest request) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = request;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void updateUdiskDisableProgress(UdiskDisableProgressRequest request) {
            Message msg = new Message();
            msg.what = 5;
            msg.obj = request;
            uiHandler.sendMessage(msg);
        }
    };

    // endregion

    // region Lifecycle methods

    @Override
    public void bindPlayer(MainViewModel viewModel, SongListViewModel dataHelper) {
        this.playerHelper = viewModel;
        this.songListViewModel = dataHelper;
        // Registering httpCallback is what routes server job progress into uiHandler; onDetach
        // removes it from the same view model.
        viewModel.addHttpCallback(httpCallback);
    }

    @Override
    public void onDestroyView() {
        // Only dialog references are dropped here; unlike onDetach, the HTTP callback stays
        // registered and open dialogs are not dismissed.
        resetFields();
    }

    @Override
    public void onDetach() {
        // Unregistered first, so no further server events are posted for this presenter while it
        // is being torn down.
        playerHelper.removeHttpCallback(httpCallback);
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        resetFields();
    }

    @Override
    public void release() {
        // Focus goes back to the control bar and the keyboard's search field loses focus before
        // the dialog references are dropped.
        if (mainLayout != null) {
            mainLayout.requestFocus();
        }
        if (keyboard != null) {
            keyboard.clearSearchFocus();
        }
        resetFields();
    }

    @Override
    public void checkAgreement(boolean dbReady) {
        // 管控关闭：不加载/不弹出用户协议
        if (!FeatureFlags.songConfig.ui.agreement) {
            return;
        }
        // Re-entry guard: the flag is set here and cleared once the dialog is shown or the load
        // fails, so a second call during loading does nothing.
        if(!agreementLoading) {
            agreementLoading = true;
            if (userAgreementDialog == null) {
                // A copy of agreement.txt in the app's files directory takes priority. If it is
                // missing, the path is emptied, and loadUserAgreement reads the bundled asset
                // instead.
                String systemAgreement = activity.getFilesDir().getPath() + File.separator + "agreement.txt";
                if (!FileUtil2.fileExists(systemAgreement)) {
                    systemAgreement = "";
                }
                // The lambda needs an effectively final value, and systemAgreement may have been
                // reassigned above.
                String finalSystemAgreement = systemAgreement;
                // The file is read on the io scheduler and the dialog is built on the main thread.
                // An exception thrown while reading reaches onError, which clears the guard.
                Observable.create((ObservableOnSubscribe<Object>) emitter -> loadUserAgreement(finalSystemAgreement, emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        public void handleText(String text) {
                            // Created once and cached; later calls skip loading and go through the
                            // else branch, which only refreshes the choice mode and shows it
                            // again.
                            userAgreementDialog = new DetailDialog(activity, R.string.user_agreement_title, text,
                                new DetailDialog.DetailCallback() {
                                    @Override
                                    public void onAgree() {
                                        userAgreementDialog.dismiss();
                                        // Agreeing closes the dialog and stores the current
                                        // agreement version in the data store.
                                        dbController.get().setAgreementVc(FeatureFlags.agreementVersion);
                                    }

                                    @Override
                                    public void onDisagree() {
                                        // Disagreeing opens a second question. onConfirm exits the
                                        // app softly; onCancel closes only the question, which
                                        // leaves the agreement dialog up.
                                        new ConfirmDialog.Builder(activity)
                                            .setLayout(R.layout.ott_dialog_confirm)
                                            .setMessageFormat(R.string.user_disagree_agreement_hint)
                                            .setCancelable2(true)
                                            .setConfirmRes(R.string.confirm)
                                            .setConfirm2Res(R.string.cancel)
                                            .hideCancelButton()
                                            .setListener(new ConfirmDialog.ActionListener() {
                                                @Override
                                                public void onConfirm(Dialog dialog) {
                                                    exitAppSoft();
                                                }

                                                @Override
                                                public void onCancel(Dialog dialog) {
                                                    dialog.dismiss();
                                                }
                                            }).build().show();
                                    }
                                });
                            // The choice mode follows dbReady on every show, both here and in the
                            // cached branch.
                            userAgreementDialog.setChoiceMode(dbReady);
                            userAgreementDialog.show();
                            agreementLoading = false;
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Clearing the flag on failure lets a later call retry the load.
                            agreementLoading = false;
                        }

                        @Override
                        public void onNext(Object o) {
                            handleText((String) o);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                    });
            } else {
                userAgreementDialog.setChoiceMode(dbReady);
                userAgreementDialog.show();
                agreementLoading = false;
            }
        }
    }

    /**
     * Runs on the io thread. An empty path selects the bundled asset, otherwise the given file is
     * read as UTF-8. The text is converted when the language id is 2, then emitted once before the
     * stream completes.
     */
    private void loadUserAgreement(String systemPath, ObservableEmitter emitter) {
        String content;
        if (TextUtils.isEmpty(systemPath)) {
            content = FileUtil2.readAssetLines(activity, "agreement.txt", true);
        } else {
            content = FileUtil2.readFileUtf8(systemPath);
        }
        if (AppConfig.getLanguageId() == 2) {
            content = LocaleUtil.convertChinese(content);
        }
        emitter.onNext(content);
        emitter.onComplete();
    }

    @Override
    public void checkPassword(Boolean pay, PasswordDialog.SuccessCallback successCallback) {
        // The callback runs at once when settings passwords are unsupported, or when the password
        // for this purpose is off. pay=true checks the pay-password flag and pay=false checks the
        // settings-password flag. pay is unboxed here, so a null Boolean throws.
        if (!FeatureFlags.songConfig.auth.supportSettingsPwd || (!pay && !dbController.get().isSettingNeedPwd())
            || (pay && !dbController.get().isPayPwdEnabled())) {
            successCallback.onSuccess();
        } else {
            if (passwordDialog == null) {
                // Built once with the argument 0 and then reused; each call replaces its confirm
                // listener with the new callback.
                passwordDialog = new PasswordDialog(activity,0);
            }
            passwordDialog.setConfirmListener(successCallback);
        }
    }

    private void cancelTimer() {
        // Does nothing when no timer was started or it has already fired or been disposed.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    private void cancelToastTimer() {
        if (toastTimerDisposable != null && !toastTimerDisposable.isDisposed()) {
            toastTimerDisposable.dispose();
        }
    }

    /**
     * Builds the volume dialog once. Its listener picks a target for each action from the device
     * flags. The transparent background is re-applied on every call, which is why setKeyboardShown
     * only calls this method.
     */
    private void ensureVolumeDialog() {
        if (volumeDialog == null) {
            volumeDialog = new VolumeDialog(activity);
            volumeDialog.setListener(new VolumeDialog.Listener() {
                @Override
                public void onVolumeUp() {
                    // A connected socket device gets a device command. Otherwise pay-sing mode
                    // uses its own player volume path, and any other case uses the local player.
                    if (FeatureFlags.isSocketDevice() && FeatureFlags.SocketState.connected) {
                        micController.get().sendDeviceCmd(SocketCommand.INCR_MUSIC_VOLUME.toString());
                    } else if (FeatureFlags.songConfig.paySing) {
                        audioController.get().paySingVolumeUp();
                    } else {
                        audioController.get().volumeUp();
                    }
                }

                @Override
                public void onVolumeDown() {
                    if (FeatureFlags.isSocketDevice() && FeatureFlags.SocketState.connected) {
                        micController.get().sendDeviceCmd(SocketCommand.DECR_MUSIC_VOLUME.toString());
                    } else if (FeatureFlags.songConfig.paySing) {
                        audioController.get().paySingVolumeDown();
                    } else {
                        audioController.get().volumeDown();
                    }
                }

                @Override
                public void onPitchUp() {
                    // Pitch buttons always act on the local player and also send the device
                    // command, whatever the device type.
                    audioController.get().toneUp();
                    micController.get().sendDeviceCmd(SocketCommand.INCR_TONE.toString());
                }

                @Override
                public void onMuteClick() {
                    if (FeatureFlags.isSocketDevice() && FeatureFlags.SocketState.connected) {
                        micController.get().sendDeviceCmd(SocketCommand.SWITCH_SILENCE_STATUS.toString());
                    } else {
                        audioController.get().toggleMute();
                    }
                }

                @Override
                public void onPitchDown() {
                    audioController.get().toneDown();
                    micController.get().sendDeviceCmd(SocketCommand.DECR_TONE.toString());
                }

                @Override
                public void onPitchReset() {
                    audioController.get().toneReset();
                    micController.get().sendDeviceCmd(SocketCommand.STD_TONE.toString());
                }

                @Override
                public void onPitchMale() {
                    audioController.get().pitchMale();
                }

                @Override
                public void onPitchFemale() {
                    audioController.get().pitchFemale();
                }

                @Override
                public void onMicUp() {
                    // Mic volume goes to any socket device as a command, without checking the
                    // connection. An effect board gets the command plus the local effect-volume
                    // manager. Otherwise it goes to the mic mixer when mic effects are on, else to
                    // the player.
                    if (FeatureFlags.isSocketDevice()) {
                        micController.get().sendDeviceCmd(SocketCommand.INCR_MIC_VOLUME.toString());
                    } else if (FeatureFlags.isEffectBoard()) {
                        micController.get().sendDeviceCmd(SocketCommand.INCR_MIC_VOLUME.toString());
                        voiceController.get().onMicUp();
                    } else if (AppConfig.micEffectEnabled) {
                        micMixController.get().micVolumeUp();
                    } else {
                        audioController.get().micUp(false);
                    }
                }

                @Override
                public void onMicDown() {
                    if (FeatureFlags.isSocketDevice()) {
                        micController.get().sendDeviceCmd(SocketCommand.DECR_MIC_VOLUME.toString());
                    } else if (FeatureFlags.isEffectBoard()) {
                        micController.get().sendDeviceCmd(SocketCommand.DECR_MIC_VOLUME.toString());
                        voiceController.get().onMicDown();
                    } else if (AppConfig.micEffectEnabled) {
                        micMixController.get().micVolumeDown();
                    } else {
                        audioController.get().micDown(false);
                    }
                }

                @Override
                public void onMixedDown() {
                    // Mixed volume acts only on an effect board or in mic-effect mode; in any
                    // other case the press is ignored.
                    if (FeatureFlags.isEffectBoard()) {
                        micController.get().sendDeviceCmd(SocketCommand.DECR_MIXED_VOLUME.toString());
                        voiceController.get().onMixedDown();
                    } else if (AppConfig.micEffectEnabled) {
                        micMixController.get().micMixDown();
                    }
                }

                @Override
                public void onEftMusicDown() {
                    // Effect music volume acts only on an effect board, as a command plus the
                    // local effect-volume manager.
                    if (FeatureFlags.isEffectBoard()) {
                        micController.get().sendDeviceCmd(SocketCommand.DECR_MUSIC_VOLUME.toString());
                        voiceController.get().onMusicDown();
                    }
                }

                @Override
                public void onMixedUp() {
                    if (FeatureFlags.isEffectBoard()) {
                        micController.get().sendDeviceCmd(SocketCommand.INCR_MIXED_VOLUME.toString());
                        voiceController.get().onMixedUp();
                    } else if (AppConfig.micEffectEnabled) {
                        micMixController.get().micMixUp();
                    }
                }

                @Override
                public void onEftMusicUp() {
                    if (FeatureFlags.isEffectBoard()) {
                        micController.get().sendDeviceCmd(SocketCommand.INCR_MUSIC_VOLUME.toString());
                        voiceController.get().onMusicUp();
                    }
                }

                @Override
                public void onAdvanceSetting() {
                    downloadController.get().setEnabled(true);
                }
            });
        }

        volumeDialog.setTransparentBackground(keyboardShown);
    }

    @Override
    public void setToneValue(int volume) {
        // Updates only an existing tone dialog; this and setMicValue never build one.
        if (fullToneDialog != null) {
            fullToneDialog.setKey(volume);
        }
    }

    @Override
    public void setMicValue(int volume) {
        if (fullToneDialog != null) {
            fullToneDialog.setMicVolume(volume);
        }
    }

    @Override
    public void setEqPreset(String type) {
        // If the requested preset is already active, it is only re-applied to the player with its
        // display name; the loading dialog and the EQ controller call are skipped.
        if (eqController.get().getCurrentType().equals(type)) {
            audioController.get().applyEq(type, AudioEqController.getTypeName(activity, type));
            return;
        }

        // The loading dialog covers the asynchronous preset change, and both callbacks dismiss it.
        showLoadingText(R.string.setting_eq_set_start);
        eqController.get().setAudioEqByType(type, new AudioEqController.EqTypeCallback() {
            @Override
            public void onSuccess(String type) {
                // On success the preset's band list is saved as the EQ setting before any UI work.
                // The UI part is posted with runOnUiThread, so it runs on the UI thread whichever
                // thread delivers the callback.
                AudioEqController controller = eqController.get();
                List<Integer> list = AudioEqController.getPresetBands(type);
                AudioEQSetting eqSetting = new AudioEQSetting(type, list);
                dbController.get().setAudioEQSetting(eqSetting);
                activity.runOnUiThread(() -> onSuccessUi(type));
            }

            @Override
            public void onFail() {
                activity.runOnUiThread(() -> onFailUi());
            }

            private void onSuccessUi(String type) {
                dismissLoading();
                PlayerManager2 m = audioController.get();
                AudioEqController c = eqController.get();
                // The player gets the new preset and its display name; the tone dialog's selection
                // follows only if that dialog exists.
                m.applyEq(type, AudioEqController.getTypeName(activity, type));
                if (fullToneDialog != null) {
                    fullToneDialog.setSelectedEqType(type);
                }
            }

            private void onFailUi() {
                // Failure saves nothing; it only toasts and closes the loading dialog.
                ToastUtils.showLong(activity, R.string.setting_eq_set_fail);
                dismissLoading();
            }
        });
    }

    @Override
    public void setSoundProgress(int progress, boolean useSystem) {
        mainLayout.setSoundProgress(progress);
    }

    @Override
    public void setMuteVisible(boolean visible) {
        // Builds the volume dialog if needed, so the mute state is stored in it even before it is
        // first shown.
        ensureVolumeDialog();
        volumeDialog.setMuted(visible);
        mainLayout.setShowMute(visible);
    }

    @Override
    public void setAtmosphereVisible(boolean visible) {
        mainLayout.setAtmosphereVisible(visible);
    }

    @Override
    public void showLayout() {
        mainLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayout() {
        mainLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void attachLayout(ConstraintLayout layout) {
        // The cast requires a BaseCtrlLayout; any other ConstraintLayout throws
        // ClassCastException.
        mainLayout = (BaseCtrlLayout) layout;

        if (AppConfig.supportAtmosphere && FeatureFlags.isMainScreen()) {
            // The atmosphere button shows when the current atmosphere scene is not 0. This reads
            // playerHelper, so bindPlayer must have run.
            mainLayout.setAtmosphereVisible(playerHelper.getAtmosphereScene() != 0);
        }
        if (AppConfig.supportAtmosphere && FeatureFlags.isMainScreen()) {
            // The score button follows the score-feature readiness flag, gated by the same
            // atmosphere and main-screen condition.
            mainLayout.setScoreVisible(FeatureFlags.ScoreFlags.isScoreFeatureReady());
        }

        // Hands this presenter to the player manager as its view.
        audioController.get().attachView(this);

        // Initial button states come from the player's current vocal and score flags.
        if (audioController.get().isVocalOn()) {
            mainLayout.showMusicOrigin();
        }
        if (audioController.get().isScoreOn()) {
            mainLayout.setScoreVisible(true);
        }
        mainLayout.setSoundProgress(playerHelper.getSoundProgress());
        // The listener maps each control-bar button to a player call, an EventBus event or a
        // dialog. Several buttons are aliases that call another handler, e.g. play and pause both
        // toggle.
        mainLayout.setListener(new BaseCtrlLayout.CtrlListener() {

            @Override
            public void onOrderListClick() {
                EventBus.getDefault().post(new OpenOrderListEvent());
            }

            public void onHomeClick() {
                EventBus.getDefault().post(new HomeClickEvent());
            }

            @Override
            public void onSwitchSongClick() {
                audioController.get().switchSong();
            }

            @Override
            public void onReplayClick() {
                audioController.get().replayCurrentSong();
            }

            @Override
            public void onPlayPauseClick() {
                audioController.get().togglePlay();
            }

            @Override
            public void onMusicAccompClick() {
                audioController.get().switchOriginalOrAccomp();
            }

            public void onFullscreenClick() {
                EventBus.getDefault().post(new FullscreenEvent(false));
            }

            @Override
            public void onVolumeMinusClick() {
                audioController.get().volumeDown();
            }

            @Override
            public void onSoundMuteClick() {
                audioController.get().toggleMute();
            }

            @Override
            public void onVolumePlusClick() {
                audioController.get().volumeUp();
            }

            public void onToneUpClick() {
                audioController.get().toneUp();
            }

            public void onToneDownClick() {
                audioController.get().toneDown();
            }

            @Override
            public void onToneClick() {
                // The first use builds the tone dialog with the current tone level and EQ type;
                // later uses refresh its key and EQ selection before it is shown.
                if(fullToneDialog == null){
                    ensureFullToneDialog();
                } else {
                    fullToneDialog.setKey(playerHelper.getToneKey());
                    fullToneDialog.setKey(effectController.get().getToneLevel());
                    fullToneDialog.setSelectedEqType(eqController.get().getCurrentType());
                }

                // The sing-guide switch is only pushed when the sing-guide feature flag is on.
                if (FeatureFlags.songConfig.song.singGuide) {
                    fullToneDialog.setSingGuide(singGuideController.get().isGuideOn());
                }
                fullToneDialog.show();
            }

            public void onPitchMaleClick() {
                audioController.get().pitchMale();
            }

            public void onToneResetClick() {
                audioController.get().toneReset();
            }

            public void onPitchFemaleClick() {
                audioController.get().pitchFemale();
            }

            @Override
            public void onAtmosphereClick() {
                // showFullTone opens the atmosphere light dialog, not the tone dialog.
                showFullTone();
            }

            @Override
            public void onScoreClick() {
                showScoreModeDialog();
            }

            @Override
            public void onAiHelpClick() {
                showAiDialog();
            }

            @Override
            public void onMusicOriginClick() {
                EventBus.getDefault().post(new OpenSearchEvent());
            }

            @Override
            public void onPauseClick() {
                onPlayPauseClick();
            }

            @Override
            public void onPlayClick() {
                onPlayPauseClick();
            }

            @Override
            public void onSoundClick() {
                onMusicAccompClick();
            }

            @Override
            public void onPitchClick() {
                // The pitch button opens the volume dialog with its advance-setting section
                // hidden.
                showVolumeDialog(false);
            }

            @Override
            public void onFullToneClick() {
                onToneClick();
            }

            @Override
            public void onHelpClick() {
                onAiHelpClick();
            }
        });
    }

    @Override
    public void noop() {

    }

    @Override
    public void setFrameLayout(FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void showConfirm(ConfirmDialog.ConfirmListener listener) {
        MainViewModel viewModel = playerHelper;
        // In exclusive mode the user must confirm leaving first, with the disco-mode or udisk-mode
        // message. The dialog is cached, but its message and confirm listener are replaced on
        // every call.
        if (viewModel != null && viewModel.isExclusiveMode()) {
            int message;
            if (playerHelper.isDiscoMode()) {
                message = R.string.disco_mode_leave_tip;
            } else {
                message = R.string.udisk_mode_leave_tip;
            }
            if (exitDialog == null) {
                exitDialog = new ConfirmDialog.Builder(activity)
                    .setMessageFormat(message)
                    .setCancelable2(true)
                    .setLayout(R.layout.ott_dialog_confirm)
                    .build();
            }
            exitDialog.setMessageFormat(message);
            // On confirm the caller's listener runs first, then the dialog is dismissed.
            exitDialog.setConfirmListener(dialog -> confirmAndDismissB(listener, dialog));
            exitDialog.show();
            return;
        }
        // Outside exclusive mode the listener runs at once and receives exitDialog, which is still
        // null if exclusive mode has never shown it.
        listener.onConfirm(exitDialog);
    }

    @Override
    public void showForceUpdateDialog(ForceUpdateDialog.ConfirmListener listener) {
        // Built once: the listener from the first call stays, and listeners passed later are not
        // used.
        if (forceUpdateDialog == null) {
            forceUpdateDialog = new ForceUpdateDialog(activity, listener);
        }
        forceUpdateDialog.show();
    }

    @Override
    public void showExitDialog(String sn, String mac, String activateCode) {
        if (deviceInfoDialog == null) {
            // Built once; its dismiss hides the video's lyric tools. The sn, mac and activateCode
            // values are replaced on every call, and the video controller is told that a dialog is
            // up.
            deviceInfoDialog = new DeviceInfoDialog(activity);
            deviceInfoDialog.setOnDismissListener(dialog -> onDeviceInfoDismiss(dialog));
        }
        deviceInfoDialog.setInfo(sn, mac, activateCode);
        videoController.get().onDialogShown();
        deviceInfoDialog.show();
    }

    @Override
    public void showForceExit(String content, String qrContent, boolean save, boolean showExitButton) {
        // A new dialog on every call. With showExitButton the exit action reboots the system,
        // otherwise it exits the app softly; onNetwork opens settings.
        ForceExitDialog forceExitDialog = new ForceExitDialog(activity);
        forceExitDialog.setListener(new ForceExitDialog.ForceExitListener() {
            @Override
            public void onExit() {
                if (showExitButton) {
                    systemController.get().reboot();
                } else {
                    exitAppSoft();
                }
            }

            @Override
            public void onNetwork() {
                settingsNavigator.openSettings(activity);
            }
        });
        forceExitDialog.setQrContent(qrContent);
        forceExitDialog.setContentText(content);
        // save stores the content and QR text as the force-exit message. The network button
        // appears only when neither save nor showExitButton is set.
        if (save) {
            dbController.get().setForceExitMsg(new ForceExitMsg(content, qrContent));
        } else if (!showExitButton) {
            forceExitDialog.showNetworkButton();
        }
        if (showExitButton) {
            forceExitDialog.showExitButton();
        }
        forceExitDialog.show();

        // Outside the desktop config the app exits by itself after 10 s. Each 1 s tick rewrites
        // the text with the whole seconds left, e.g. 7000 ms left shows 7.
        if(!FeatureFlags.songConfig.isDesktop) {
            // for standalone counting down to exit application
            new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    forceExitDialog.setContentText(content + "\n" + "\n" + activity.getString(R.string.invalid_channel_mode_exit_in, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    exitAppSoft();
                }
            }.start();
        }
    }

    private void exitAppSoft() {
        ProcessExitReceiver.exitApp(activity, false);
    }

    private void restartPlayerService() {
        // Force-stops the package chosen by selectPkg(2) with a shell command, then starts its
        // service by explicit component with a "muse" extra; quick rotation uses this when the
        // player must be restarted.
        Pkg pkg = PackageResolver.selectPkg(2);
        systemController.get().execCommand("am force-stop " + pkg.getPkg());
        ComponentName cn = new ComponentName(pkg.getPkg(), pkg.getService());
        Intent intent = new Intent();
        intent.setComponent(cn);
        intent.putExtra("muse", "muse");
        activity.startService(intent);
    }

    private void exitAppAndKill() {
        ProcessExitReceiver.exitApp(activity, true);
    }

    private void scheduleExitAfterDelay() {
        // Exits and kills the app 3 s later on an io thread; a timer error exits immediately as
        // well. Called after storage permission succeeds.
        Observable.timer(3, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe(new Observer() {
                public void handleTick(Long aLong) {
                    exitAppAndKill();
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    exitAppAndKill();
                }

                @Override
                public void onNext(Object o) {
                    handleTick((Long) o);
                }

                @Override
                public void onSubscribe(Disposable d) {
                }
            });
    }

    @Override
    public void clearRootView() {
        // Forgets the current page, so outside clicks no longer dismiss anything. rootView must
        // already be set by showLoadingView.
        currentFragment = null;
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void setOrderCount(int size) {
        mainLayout.setOrderCount(size);
    }

    @Override
    public void setRootView(View view) {
        this.pageView = view;
    }

    @Override
    public void showKeyboardDialog(int dbVersion, int appVersion) {
        // Skipped in pay-sing mode. Otherwise the version dialog shows both numbers, and closing
        // it dismisses it and starts the DB upgrade request.
        if (FeatureFlags.songConfig.paySing) {
            return;
        }

        if (dbVersionDialog == null) {
            dbVersionDialog = new DbVersionDialog(activity, view -> onDbVersionClose(view));
        }
        dbVersionDialog.setValues(dbVersion, appVersion);
        dbVersionDialog.show();
    }

    @Override
    public void setScoreEnabled(boolean isPro) {
        if (mainLayout != null) {
            mainLayout.setScoreVisible(true);
        }
    }

    public void onVocalOn() {
        if (mainLayout != null) {
            mainLayout.showMusicOrigin();
        }
    }

    private void setDiskSearching(boolean enabled) {
        dbController.get().setDiskSearching(enabled);
    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onPlaybackStopped() {

    }

    @Override
    public void setKeyboardList(List<String> suggestions) {
        keyboard.updateValidKeys(suggestions);
    }

    @Override
    public void attachKeyboard(ConstraintLayout layout) {
        keyboard = (OttKeyboardView) layout;
        // Outside the "cn" region the keyboard starts in input type 0; showKeyboard later sets
        // type 0 in every region.
        if (!TextUtils.equals(AppConfig.region, "cn")) {
            keyboard.setInputType(0);
        }
    }

    @Override
    public void onDeviceChanged(TextEntry info) {
        // Any pending toast hide is cancelled, so an older countdown does not clear this
        // highlight; the same info is mirrored to the video controller. actionToast exists only
        // after setFrameLayout.
        ensureActionToast();
        cancelToastTimer();
        actionToast.showHighlight(info);
        videoController.get().showHighlight(info);
    }

    @Override
    public void onMediaChanged(Media media) {

    }

    @Override
    public void setVoiceResult(String text) {
        ensureActionToast();
        cancelToastTimer();
        actionToast.showOrUpdateText(text);
        videoController.get().showVoiceText(text);
    }

    @Override
    public void onPlayStateChanged(Media song, boolean play, boolean mute) {
        // With full tone control the tone dialog is built even if it has never been shown, so its
        // key controls are enabled only while playing. The volume dialog's pitch section follows
        // the same play state when that dialog exists.
        if (FeatureFlags.songConfig.player.fullToneCtrl) {
            if (fullToneDialog == null) {
                ensureFullToneDialog();
            }
            fullToneDialog.setKeyEnabled(play);
        }

        if (volumeDialog != null) {
            volumeDialog.setPitchVisible(play);
        }
    }

    @Override
    public void onMediaEnd(Media song) {

    }

    @Override
    public void onMediaStart(Media song) {
        if(mainLayout != null){
            mainLayout.showPause();
        }
    }

    public void onPlayingChanged(boolean playing) {
        if (mainLayout != null) {
            if (playing) {
                mainLayout.showPause();
            } else {
                mainLayout.showPlay();
            }
        }
    }

    /** The player's original/accompaniment switch (true: the original vocal is on): the button shows it. */
    @Override
    public void onPlayStateChanged(boolean vocalOn) {
        if (vocalOn) {
            onVocalOn();
        } else if (mainLayout != null) {
            mainLayout.showMusicAccomp();
        }
    }

    @Override
    public void notifyChannelChanged(int audioChannel, boolean isControlAudioChannel) {
    }

    /** The player plays (started or resumed). */
    @Override
    public void playMedia(Media media) {
        onPlayingChanged(true);
    }

    @Override
    public void onMediaPrepare(Media media, boolean flushAll, boolean autoPlay) {
    }

    @Override
    public void refreshPlayingMedia(Media media) {
    }

    @Override
    public void onMediaDownloaded(Media media) {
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
        onPlayingChanged(false);
    }

    @Override
    public void onPlayEnd() {
    }

    @Override
    public void startCountdown(int duration) {
        // ensureSongOverlay needs setFrameLayout first. A positive duration replaces any pending
        // timer with one that hides the overlay after that many seconds; 0 or less hides it now. A
        // timer error hides it as well.
        ensureSongOverlay();
        if (duration > 0) {
            cancelTimer();
            timerDisposable = Observable.timer(duration, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimerTick, this::onTimerError);
        } else {
            orderSongOverlay.dismiss();
            videoController.get().hideOrderOverlay();
        }
    }

    private void onTimerTick(Long time) {
        orderSongOverlay.dismiss();
        videoController.get().hideOrderOverlay();
    }

    private void onTimerError(Throwable error) {
        orderSongOverlay.dismiss();
        videoController.get().hideOrderOverlay();
    }

    @Override
    public void showNotice(String notice) {
        ensureSongOverlay();
        // Shown on the overlay and mirrored to the video controller; no hide timer is started
        // here.
        orderSongOverlay.showNotice(notice);
        videoController.get().setNoticeText(notice);
    }

    @Override
    public void showErrorNotice(String text) {
        ensureSongOverlay();
        orderSongOverlay.showText(text);
        videoController.get().showOverlayText(text);
    }

    @Override
    public void onSongListChanged(List<Song> songs, int index, int total, boolean top) {
        ensureSongOverlay();
        // The overlay and the video view both get the same page of songs, with index, total and
        // top passed through unchanged.
        orderSongOverlay.showSongs(songs, index, total, top);
        videoController.get().showOrderSongs(songs, index, total, top);
    }

    public void showSyncMessage(String message) {
        // Updates only an already existing message dialog; otherwise the sync progress text is
        // dropped.
        if (messageDialog != null) {
            messageDialog.setMessage(message);
        }
    }

    @Override
    public void updateLicense(License license) {
        String content;

        // An activated license shows the current pay-code URL value, and a non-activated one shows
        // the config text. Each license view that exists is rebound, and missing ones are skipped.
        if (license.isActivated()) {
            content = licenseController.get().getPayCodeUrl().getValue();
        } else {
            content = licenseController.get().getConfigText();
        }

        if (rechargeDialog != null) {
            rechargeDialog.bind(license, content);
        }

        if (activateDialog != null) {
            activateDialog.bind(license, content);
        }
    }

    @Override
    public void onLocalFilesFound(List<DiskInfo> devices) {
        // Refreshes the device list of the storage search dialog, building it if needed, without
        // showing it.
        ensureStorageSearchDialog();
        storageSearchDialog.setDevices(devices);
    }

    @Override
    public void showVolumeDialog(boolean isMuted) {
        // The isMuted argument decides whether the advance-setting section is visible.
        ensureVolumeDialog();
        volumeDialog.setAdvanceSettingVisible(isMuted);
        volumeDialog.show();
    }

    public void setKeyboardShown(boolean shown) {
        // ensureVolumeDialog re-applies the background transparency from this flag straight away.
        keyboardShown = shown;
        ensureVolumeDialog();
    }

    @Override
    public void showAuthRepair(String authMessage) {
        // An empty message skips the prompt and opens the storage list directly. Otherwise a
        // non-cancelable prompt appears, and its repair button hides it and opens the same list.
        if (TextUtils.isEmpty(authMessage)) {
            showLocalFileDialog();
        } else {
            new ConfirmDialog.Builder(activity)
                .setLayout(R.layout.ott_dialog_confirm)
                .setMessage(authMessage)
                .setConfirmRes(R.string.setting_auth_storage_repair)
                .setCancelable2(false)
                .hideCancelButton()
                .setConfirmListener(this::onAuthRepairConfirmed)
                .build()
                .show();
        }
    }

    @Override
    public void showLicenseDialog(boolean silenceMode) {
        // Shows the storage search dialog with silenceMode as its force mode and the currently
        // mounted devices; confirming goes on to confirmLocalFiles.
        ensureStorageSearchDialog();
        storageSearchDialog.setForceMode(silenceMode);
        storageSearchDialog.setDevices(storageController.get().getMountedDevices());
        storageSearchDialog.show();
    }

    @Override
    public void showTextDialog(String options) {
        // Each call builds a new single-button dialog; nothing is cached, unlike the named
        // dialogs.
        new ConfirmDialog.Builder(activity)
            .setLayout(R.layout.ott_dialog_confirm)
            .setMessage(options)
            .setCancelable2(true)
            .hideCancelButton()
            .build()
            .show();
    }

    @Override
    public void showMessage(int message, Object... args) {
        // message is a format resource filled with args.
        new ConfirmDialog.Builder(activity)
            .setLayout(R.layout.ott_dialog_confirm)
            .setMessageFormat(message, args)
            .setCancelable2(true)
            .hideCancelButton()
            .build()
            .show();
    }

    @Override
    public void showFullTone() {
        // Builds the atmosphere dialog on first use, then refreshes its play control, modes and
        // current light tag before showing it.
        if(aiLightDialog == null) {
            ensureAiLightDialog();
        }
        aiLightDialog.update(playerHelper.getPlayCtrl(), playerHelper.isAiLightEnabled(), playerHelper.isAutoLightEnabled(), playerHelper.isCloseScreen());
        aiLightDialog.setCurrentLightId(atmosphereController.get().getCurrentTag());
        aiLightDialog.show();
    }

    public void updateAiLightMode(String mode) {
        // Ignored until the atmosphere dialog exists.
        if (aiLightDialog != null) {
            aiLightDialog.setCurrentLightId(mode);
        }
    }

    public void setAiLightAuto(boolean enabled) {
        // Builds the dialog if needed so the new auto flag is kept; the AI-light and close-screen
        // modes come from the view model.
        if (aiLightDialog == null) {
            ensureAiLightDialog();
        }
        aiLightDialog.setModes(playerHelper.isAiLightEnabled(), enabled, playerHelper.isCloseScreen());
    }

    public void setAiLightEnabled(boolean enabled) {
        if (aiLightDialog == null) {
            ensureAiLightDialog();
        }
        aiLightDialog.setModes(enabled, playerHelper.isAutoLightEnabled(), playerHelper.isCloseScreen());
    }

    @Override
    public void showVolumeTone() {
        // Opens the score settings panel on the stored score mode; the chosen level is saved and
        // sent to the player by applyScoreLevel.
        ensureScorePanel();
        scorePanel.show(dbController.get().getScoreMode(), this::applyScoreLevel);
    }

    @Override
    public void showChannelDialog() {
        // Built once with the system controller; its dismiss hides the video's lyric tools.
        if(channelDialog == null) {
            channelDialog = new TouchCorrectDialog(activity, systemController.get());
            channelDialog.setOnDismissListener(dialog -> onLyricToolsDismissB(dialog));
        }
        videoController.get().onDialogShown();
        channelDialog.show();
    }

    @Override
    public void showBroadcastDialog() {
        // The selection listener is set again on every call. The broadcast list is fetched on io
        // and handed to the dialog on the main thread with the playing id marked; a failure is
        // only logged.
        if (broadcastHelper == null) {
            broadcastHelper = new VideoBroadcastDialog(activity);
        }
        broadcastHelper.setOnSelectedListener(broadcast -> onBroadcastClick(broadcast));
        playerHelper.getVideoBroadcasts()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer() {
                public void handleBroadcasts(VideoBroadcastResponse response) {
                    broadcastHelper.showBroadcasts(response.list, playerHelper.getPlayingBroadcastId());
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    Logger2.e(e, "getAllVideoBroadcast error");
                }

                @Override
                public void onNext(Object o) {
                    handleBroadcasts((VideoBroadcastResponse) o);
                }

                @Override
                public void onSubscribe(Disposable d) {
                }
            });
    }

    private void onBroadcastClick(VideoBroadcast broadcast) {
        // Clicks are ignored while the media manager is busy. Tapping the playing broadcast stops
        // it; any other broadcast is started and marked as playing.
        if (downloadController.get().isBusy()) {
            return;
        }
        if (broadcast.isPlaying()) {
            playerHelper.stopBroadcast(true);
        } else {
            playerHelper.playBroadcast(broadcast);
            broadcastHelper.setPlayingId(broadcast.getId());
        }
    }

    @Override
    public void showAiGuideRotation() {
        // Reads the current screen orientation asynchronously, then asks for confirmation before
        // switching. The stored quick-rotation type is read up front and captured for the
        // callbacks.
        if (systemRotationHelper == null) {
            systemRotationHelper = new ThunderDisplay(systemController.get());
        }
        if (rotationDialog == null) {
            rotationDialog = new ConfirmDialog.Builder(activity)
                .setLayout(R.layout.ott_dialog_confirm)
                .setMessageFormat(R.string.setting_quick_rotation_restart)
                .setCancelable2(true)
                .build();
        }
        ScreenRotation rotation = dbController.get().getQuickRotationType();
        systemRotationHelper.getRotation(new ThunderDisplay.RotationCallback() {
            @Override
            public void onRotation(String screenOri) {
                // Both callbacks post to the UI thread before touching dialogs or toasts.
                activity.runOnUiThread(() -> onRotationDialog(screenOri, rotation));
            }

            @Override
            public void onFailure() {
                Logger2.i("screen get rotation error");
                activity.runOnUiThread(() -> showRotationError());
            }

            private void showRotationError() {
                ToastUtils.showLong(activity, activity.getString(R.string.setting_display_rotation_error));
            }

            private void onRotationDialog(String screenOri, ScreenRotation rotation) {
                // In landscape or seascape the rotation type's mode value is used; in any other
                // orientation its orientation value is used.
                String value = !"landscape".equals(screenOri) && !"seascape".equals(screenOri)
                    ? rotation.getOrientation() : rotation.getMode();
                rotationDialog.setConfirmListener(dialog -> onRotationConfirmed(value, rotation, dialog));
                rotationDialog.show();
            }

            private void onRotationConfirmed(String rotation, ScreenRotation screenRotation, Dialog dialog) {
                systemRotationHelper.setRotation(rotation, new ThunderDisplay.SetRotationCallback() {
                    @Override
                    public void onSuccess() {
                        Logger2.i("screen quick rotation success, type: %s, newRotation: %s",
                            screenRotation.name(), rotation);
                        // On success the player service is restarted first when the flag requires
                        // it, then the app exits with the kill flag.
                        if(FeatureFlags.needRestartPlayer()) {
                           restartPlayerService();
                        }
                        ProcessExitReceiver.exitApp(activity, true);
                    }

                    @Override
                    public void onError5() {
                        Logger2.i("screen quick rotation error");
                        // On failure the confirm dialog is hidden and a toast reports it on the UI
                        // thread.
                        dialog.hide();
                        activity.runOnUiThread(() -> showRotateFail());
                    }

                    private void showRotateFail() {
                        ToastUtils.showLong(activity, activity.getString(R.string.setting_display_rotation_set_fail));
                    }
                });
            }
        });
    }

    private void confirmLocalFiles(boolean isForceMode, List<DiskInfo> selectedDevices) {
        List<String> mountPaths = new ArrayList<>();
        long totalUsed = 0;
        // Only mounted disks count: their paths are scanned, and their used bytes (total minus
        // free) feed the time estimate.
        for (DiskInfo disk : selectedDevices) {
            if (disk.isMounted()) {
                mountPaths.add(disk.getPath());
                totalUsed += disk.getTotalSpace() - disk.getFreeSpace();
            }
        }
        // Estimated scan time in seconds: 60 plus one per 5 GB used
        String duration = formatDuration((int) (totalUsed / 5 / 1024 / 1024 / 1024) + 60);

        // Example: 12 GiB used gives 12884901888 / 5 / 1024 / 1024 / 1024 = 2 after integer
        // division, so 62 s, which formatDuration shows as 1 minute.
        new ConfirmDialog.Builder(activity)
            .setLayout(R.layout.ott_dialog_confirm)
            .setMessageFormat(R.string.setting_local_file_confirm, duration)
            .setCancelable2(true)
            .hideCancelButton()
            .setConfirmListener(dialog -> onLocalFilesConfirmed(isForceMode, mountPaths, dialog))
            .build()
            .show();
    }

    private void onLocalFilesConfirmed(boolean isForceMode, List<String> mountPaths, Dialog dialog) {
        // The confirm dialog closes before the scan request is sent.
        dialog.dismiss();
        startLocalScan(isForceMode, mountPaths);
    }

    @Override
    public void showLoadingView(View view) {
        rootView = view;
        // The container itself becomes the outside-click area that closes the current page's
        // dialog. In TV mode without touch, clicks are throttled to the first per 500 ms;
        // otherwise a touch-scale click listener is used.
        if (FeatureFlags.isTvMode() && !FeatureFlags.isTouchScreen()) {
            DisplayViewUtils.clicks(view)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Observer() {
                    public void handleClick(ClickEvent event) {
                        if (currentFragment != null) {
                            currentFragment.dismissDialog();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleClick((ClickEvent) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
        } else {
            ViewAnimations.setTouchScaleClickListener(view, 100, 500, this::dismissFragmentDialog);
        }
    }

    /** After a skin change the control bar's buttons take their skin backgrounds again. */
    void refreshSkin() {
        if (mainLayout instanceof OttCtrlLayout) {
            ((OttCtrlLayout) mainLayout).resetBackground();
        }
    }

    /** The control bar's labels are read again, e.g. after the player type changed. */
    void refreshCtrlTexts() {
        if (mainLayout != null) {
            mainLayout.resetButtons();
        }
    }

    /** A public-play song's menu, for the page shown over the main screen. */
    void showPubPlayMenu(int index, Song song) {
        showSongMenu(index, 0, song, null, currentFragment, new OpData());
    }

    /** Closes the page shown over the main screen. */
    void closeCurrentPage() {
        dismissFragmentDialog();
    }

    private void dismissFragmentDialog() {
        if (currentFragment != null) {
            currentFragment.dismissDialog();
        }
    }

    @Override
    public void setSecondaryView(View view) {
        alternatePageView = view;
    }

    @Override
    public void animateToTarget(View fragment, AnimateEndListener listener) {
        // The capture draws the view, so it runs on the UI thread.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> captureView(fragment, emitter))
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer() {
                public void handleBitmap(Bitmap bitmap) {
                    Rect startBounds = new Rect();
                    // The start is the view's on-screen rect and the end is the control bar's
                    // visible rect.
                    fragment.getGlobalVisibleRect(startBounds);

                    Rect endBounds = new Rect();
                    mainLayout.getVisibleRect(endBounds);

                    ImageView snapshotView = new ImageView(activity);
                    // The pivot sits at the top-left, so scaling to 0.3 keeps the snapshot's
                    // corner on the animated X/Y, which end at the control bar's top-left.
                    snapshotView.setPivotX(0f);
                    snapshotView.setPivotY(0f);
                    snapshotView.setImageBitmap(bitmap);
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(fragment.getWidth(), fragment.getHeight());
                    // Top is shifted up by statusBarHeight both here and in the Y animation; that
                    // height is 0 unless the status bar flag is set.
                    layoutParams.setMargins(startBounds.left, startBounds.top - statusBarHeight,
                            startBounds.right, startBounds.bottom);
                    ((ConstraintLayout) mainLayout.getParent()).addView(snapshotView, layoutParams);

                    // All five animations run together for 200 ms: move, shrink to 30% and fade to
                    // 20% opacity.
                    AnimatorSet animatorSet = new AnimatorSet();

                    ObjectAnimator translationX = ObjectAnimator.ofFloat(snapshotView, View.X, startBounds.left, endBounds.left);
                    translationX.setDuration(200);
                    ObjectAnimator translationY = ObjectAnimator.ofFloat(snapshotView, View.Y, startBounds.top - statusBarHeight, endBounds.top - statusBarHeight);
                    translationY.setDuration(200);

                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(snapshotView, View.SCALE_X, 1f, 0.3f);
                    scaleX.setDuration(200);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(snapshotView, View.SCALE_Y, 1f, 0.3f);
                    scaleY.setDuration(200);

                    ObjectAnimator alpha = ObjectAnimator.ofFloat(snapshotView, View.ALPHA, 1f, 0.2f);
                    alpha.setDuration(200);

                    animatorSet.playTogether(translationX, translationY, scaleX, scaleY, alpha);
                    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ((ConstraintLayout) mainLayout.getParent()).removeView(snapshotView);
                            listener.onAnimateEnd();
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                        }
                    });
                    animatorSet.start();
                }

                @Override
                public void onComplete() {
                }

                // A failed capture is dropped here, and the listener is never called.
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Object o) {
                    handleBitmap((Bitmap) o);
                }

                @Override
                public void onSubscribe(Disposable d) {
                }
            });
    }

    private static void captureView(View fragment, ObservableEmitter emitter) {
        // 生成 fragment view 的快照
        fragment.setDrawingCacheEnabled(true);
        // createBitmap copies the drawing cache before the cache is turned off, because disabling
        // the cache destroys the bitmap it returned. The stream emits one bitmap and never
        // completes.
        fragment.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(fragment.getDrawingCache());
        fragment.setDrawingCacheEnabled(false);

        emitter.onNext(bitmap);
    }

    @Override
    public void focusLayout() {
        mainLayout.requestFocus();
        mainLayout.requestFocus();
    }

    @Override
    public void showConfirm(int string, ConfirmDialog.ConfirmListener confirmListener) {

        // A new dialog on every call; the listener runs before the dialog is dismissed.
        new ConfirmDialog.Builder(activity).setLayout(R.layout.ott_dialog_confirm)
            .setMessageFormat(string)
            .setCancelable2(true)
            .setConfirmListener(dialog -> confirmAndDismissA(confirmListener, dialog))
            .build()
            .show();
    }

    private static void confirmAndDismissA(ConfirmDialog.ConfirmListener confirmListener, Dialog dialog) {
        confirmListener.onConfirm(dialog);
        dialog.dismiss();
    }

    @Override
    public void setBroadcastPlaying(boolean playing) {
        // Nothing happens before the broadcast dialog exists. Only false acts, by clearing the
        // playing mark; true is ignored.
        if (broadcastHelper == null) {
            return;
        }
        if (!playing) {
            broadcastHelper.clearPlaying();
        }
    }

    @Override
    public void onSearchClosed(boolean userInput) {
    }

    @Override
    public void setRecordResult(String result) {
    }

    @Override
    public void setScoreVisible(boolean visible) {
    }

    @Override
    public void setLayoutVisible(boolean isVisible) {
        if (isVisible) {
            showLayout();
        } else {
            hideLayout();
        }
    }

    @Override
    public void onRouterReady() {
        rootView.requestFocus();
    }

    @Override
    public void showSongMenu(int index, int origin, Song song, View anchor, BaseFragment fragment, OpData opData) {
        // ensureSongMenu installs a new listener on every call, so the menu's actions use this
        // fragment and opData.
        ensureSongMenu(fragment, opData);
        // The menu shows first, then is anchored and bound to this song.
        songMenu.show();
        songMenu.setAnchorView(anchor);
        songMenu.bind(origin, song, AppConfig.isProUser());
    }

    @Override
    public void hideKeyboard() {
        // INVISIBLE keeps the keyboard's space in the layout; hideKeyboardView uses GONE instead.
        keyboard.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showDeleteConfirm(int position, Song song) {
        // Confirming dismisses the dialog and starts deleteSong with the same position and song.
        new ConfirmDialog.Builder(activity).setLayout(R.layout.ott_dialog_confirm)
            .setMessageFormat(R.string.song_delete_confirm, song.getMediaName())
            .setCancelable2(true)
            .setConfirmListener(dialog -> confirmDeleteSong(position, song, dialog))
            .build()
            .show();
    }

    @Override
    public void showSecondaryView() {
        // Does nothing until setSecondaryView has supplied an alternate view.
        if (alternatePageView != null) {
            pageView.setVisibility(View.GONE);
            alternatePageView.setVisibility(View.VISIBLE);
        }
    }

    private void resetFields() {
        // Drops cached dialogs and overlays so they are rebuilt for the next view; open ones are
        // not dismissed. The loading, confirm, upgrade, network, rotation, agreement, AI guide,
        // device info, router, touch-correct and local file dialogs keep their references.
        songMenu = null;
        volumeDialog = null;
        storageSearchDialog = null;
        dbVersionDialog = null;
        messageDialog = null;
        actionToast = null;
        orderSongOverlay = null;
        rechargeDialog = null;
        activateDialog = null;
        fullscreenDelayDialog = null;
        activateByHandDialog = null;
        deviceDisabledDialog = null;
        scorePanel = null;
        scoreModeDialog = null;
        fullToneDialog = null;
        aiLightDialog = null;
        exitDialog = null;
        broadcastHelper = null;
        passwordDialog = null;
    }

    @Override
    public void showPrimaryView() {
        // pageView must be set by setRootView; the alternate view is hidden only if it exists.
        if (alternatePageView != null) {
            alternatePageView.setVisibility(View.GONE);
        }
        pageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setFragmentMargins(BaseFragment fragment, int[] margins) {
        // margins is read as left, top, right, bottom and needs at least four entries. Only
        // positive values overwrite, so 0 keeps the margin already in the layout params; e.g. {0,
        // 120, 0, 0} changes only the top margin.
        currentFragment = fragment;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rootView.getLayoutParams();

        // 设置 leftMargin 如果大于0
        if (margins[0] > 0) {
            params.leftMargin = margins[0];
        }
        // 设置 topMargin 如果大于0
        if (margins[1] > 0) {
            params.topMargin = margins[1];
        }
        // 设置 rightMargin 如果大于0
        if (margins[2] > 0) {
            params.rightMargin = margins[2];
        }
        // 设置 bottomMargin 如果大于0
        if (margins[3] > 0) {
            params.bottomMargin = margins[3];
        }
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void attachActivity(AppCompatActivity activity) {
        // Must come before any dialog or server event: it supplies the activity every dialog is
        // built with. The Handler binds to the calling thread's looper, so this runs on the main
        // thread.
        this.activity = activity;
        uiHandler = new UiMessageHandler(this);
        statusBarHeight = FeatureFlags.songConfig.ui.statusBar ? ScreenUtil.getStatusBarHeight(activity) : 0;
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void hideBothViews() {
        // Without an alternate view nothing is hidden, and pageView stays as it is.
        if (alternatePageView != null) {
            pageView.setVisibility(View.GONE);
            alternatePageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showKeyboardDialog() {
        showKeyboard();
    }

    @Override
    public void showKeyboard() {
        // Resets the keyboard, forces input type 0 whatever the region, then shows it.
        keyboard.reset();
        keyboard.setInputType(0);
        keyboard.setVisibility(View.VISIBLE);
    }

    @Override
    public void keyboardUp() {
        keyboard.requestFocus(View.FOCUS_UP);
    }

    @Override
    public void keyboardDown() {
        keyboard.requestFocus(View.FOCUS_DOWN);
    }

    @Override
    public boolean isKeyboardVisible() {
        // Both INVISIBLE and GONE count as not visible.
        return keyboard.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideKeyboardView() {
        keyboard.setVisibility(View.GONE);
    }

    @Override
    public void showActivateByHand() {
        // Built once. onCancel triggers manual activation and onConfirm does nothing; every show
        // notifies the license view model through the show listener.
        if (activateByHandDialog == null) {
            activateByHandDialog = new ConfirmDialog.Builder(activity)
                .setLayout(R.layout.ott_dialog_confirm)
                .setMessageFormat(R.string.license_activate_by_hand)
                .setCancelable2(true)
                .hideCancelButton()
                .setConfirmRes(R.string.license_activate_by_hand_button_cancel)
                .setConfirm2Res(R.string.license_activate_by_hand_button_confirm)
                .setListener(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {

                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        licenseController.get().activateByHand();
                    }
                })
                .build();
            activateByHandDialog.setOnShowListener(dialog -> onLicenseDialogShow((DialogInterface) dialog));
        }

        activateByHandDialog.show();
    }

    private void onLicenseDialogShow(DialogInterface dialog) {
        licenseController.get().onActivateDialogShown();
    }

    @Override
    public void showAiDialog() {
        // The video controller is told both before and after the AI guide shows; dismissing the
        // guide hides the video's lyric tools.
        videoController.get().onDialogShown();
        if (aiDialog == null) {
            aiDialog = new AiGuideDialog(activity);
            aiDialog.setOnDismissListener(dialog -> onLyricToolsDismissA(dialog));
        }
        aiDialog.show();
        videoController.get().onAiDialogShown();
    }

    @Override
    public void focusKeyboard() {
        keyboard.refreshAbcKeyboard();
    }

    @Override
    public void showActivateDialog(String router) {
        // Built once; its router text is replaced on every call.
        if (routerDialog == null) {
            routerDialog = new RouterDialog(activity);
        }
        routerDialog.setRouter(router);
        routerDialog.show();
    }

    @Override
    public void showLoadingText(int title) {
        // Builds the loading dialog once, shows it, then sets the message resource.
        ensureLoadingDialog();
        loadingDialog.show();
        loadingDialog.setMessageRes(title);
    }

    @Override
    public void showLoadingMessage(String text) {
        // Uses the action toast rather than the loading dialog, and starts no hide timer.
        ensureActionToast();
        actionToast.showText(text);
        videoController.get().showActionText(text);
    }

    @Override
    public void showLicenseActivate() {
        // Opens the fullscreen delay dialog on the stored value; a choice is saved and applied by
        // applyFullscreenDelay.
        ensureFullscreenDelayDialog();
        fullscreenDelayDialog.setSelectedValue(dbController.get().getFullscreenDelay());
        fullscreenDelayDialog.show();
    }

    @Override
    public void showNetworkDialog() {
        // Skipped in pay-sing mode. The dialog is built once, so showNetStatusButton is read only
        // then to pick the confirm label; confirming opens settings only when that flag is on.
        if (FeatureFlags.songConfig.paySing) {
            return;
        }

        if (networkDialog == null) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(activity)
                .setLayout(R.layout.ott_dialog_confirm)
                .setMessageFormat(R.string.network_connect_hint)
                .setCancelable2(true);
            int third = FeatureFlags.songConfig.ui.showNetStatusButton
                ? R.string.network_go_connect : R.string.confirm;
            networkDialog = builder.setConfirmRes(third)
                .setCancelable2(true)
                .setConfirmListener(dialog -> onNetStatusDialogConfirm(dialog))
                .build();
        }

        networkDialog.show();
    }

    @Override
    public void hideNetworkDialog() {
        // Uses hide, and only while the dialog is showing; the cached instance is reused by the
        // next showNetworkDialog.
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.hide();
        }
    }

    @Override
    public void dismissLoading() {
        // Does nothing when the loading dialog was never built or is already closed.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void setSearchListener(SearchBar.SearchListener searchListener) {
        keyboard.setOnSearchListener(searchListener);
    }

    @Override
    public void resetVolumeDialog() {
        if (volumeDialog != null) {
            volumeDialog.refreshLabels();
        }
    }

    @Override
    public void startDeleteCountdown(int duration) {
        ensureActionToast();
        // Durations above 10 s are capped, e.g. 30 becomes 10. A value of 0 or less hides the
        // action toast and its video mirror at once, and a positive value replaces any pending
        // hide.
        if (duration > 10) {
            duration = 10;
        }
        if (duration > 0) {
            cancelToastTimer();
            toastTimerDisposable = Observable.timer(duration, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVideoTimerTick, this::onVideoTimerError);
        } else {
            actionToast.hide();
            videoController.get().hideActionToast();
        }
    }

    public void showLog(String message, int progress) {
        // Progress updates only a loading dialog that is showing. The message gets two trailing
        // newlines and is passed along with the second argument.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setMessageWithCount(message + "\n\n", progress);
        }
    }

    @Override
    public void showUpgradeDialog(int message) {
        // The builder uses the message only when the dialog is first built, so it is set again
        // before every show; confirming dismisses it and runs checkDbUpgrade.
        prepareDbUpgradeDialog(message);
        upgradeDialog.setMessageFormat(message);
        upgradeDialog.show();
    }

    @Override
    public void showDeviceDisabled() {
        // Not cancelable and built once. onConfirm exits the app; onCancel opens settings and then
        // exits.
        if (deviceDisabledDialog == null) {
            deviceDisabledDialog = new ConfirmDialog.Builder(activity)
                .setLayout(R.layout.ott_dialog_confirm)
                .setMessageFormat(R.string.device_disabled_tip)
                .setCancelable2(false)
                .hideCancelButton()
                .setConfirm2Res(R.string.device_disabled_open_network)
                .setListener(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        ProcessExitReceiver.exitApp(activity, false);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        settingsNavigator.openSettings(activity);
                        ProcessExitReceiver.exitApp(activity, false);
                    }
                })
                .build();
        }
        deviceDisabledDialog.show();
    }

    @Override
    public void showRechargeAgreement() {
        // The first call loads the VIP agreement asset on io and builds the dialog on the main
        // thread; later calls reuse it. Agree closes it, disagree does nothing, and load errors
        // are dropped.
        if (rechargeAgreementDialog == null) {
            Observable.create((ObservableOnSubscribe<Object>) emitter -> loadVipAgreement(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void handleText(String text) {
                        rechargeAgreementDialog = new DetailDialog(activity, R.string.recharge_license_agreement, text, new DetailDialog.DetailCallback() {
                            @Override
                            public void onAgree() {
                                rechargeAgreementDialog.dismiss();
                            }

                            @Override
                            public void onDisagree() {

                            }
                        });
                        rechargeAgreementDialog.show();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleText((String) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
        } else {
            rechargeAgreementDialog.show();
        }
    }

    private void loadVipAgreement(ObservableEmitter emitter) {
        String content = FileUtil2.readAssetLines(activity, "vipAgreement.txt", true);
        if (AppConfig.getLanguageId() == 2) {
            content = LocaleUtil.convertChinese(content);
        }
        emitter.onNext(content);
        emitter.onComplete();
    }

    /***************************************************dialog******************************************************/

    private void ensureLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
    }

    private void ensureActionToast() {
        // Stays null until setFrameLayout has supplied the container, so callers that use
        // actionToast directly need that call first.
        if (actionToast == null && frameLayout != null) {
            actionToast = new AiActionToast(activity, frameLayout);
        }
    }

    private void ensureSongOverlay() {
        // Same frame-layout precondition as ensureActionToast, for the order-song overlay.
        if (orderSongOverlay == null && frameLayout != null) {
            orderSongOverlay = new AiOrderSongOverlay(activity, frameLayout);
        }
    }

    private void onLyricToolsDismissA(DialogInterface dialogInterface) {
        videoController.get().hideLyricTools();
    }

    private void ensureSongMenu(BaseFragment fragment, OpData opData) {
        // The dialog is built once with the key controller, but its listener is replaced on every
        // call with one that captures the given fragment and opData.
        if (songMenu == null) {
            this.songMenu = new SongActionDialog(activity, songController.get());
        }
        songMenu.setListener(new SongActionDialog.SongActionListener() {
            @Override
            public void onDelete(int index, Song song) {
                // Deleting checks the settings password (pay=false). On success the event carries
                // the index and song, and the menu closes.
                checkPassword(false, () -> postSongAction(index, song));
            }

            private void postSongAction(int index, Song song) {
                EventBus.getDefault().post(new SongMenuActionEvent(index, song));
                songMenu.dismiss();
            }

            @Override
            public void onFavClick(Song song) {
                songMenu.dismiss();
                // FavoriteChangedEvent is posted from the io thread inside map, before the
                // response reaches the main thread.
                playerHelper.toggleFavorite(song)
                        .subscribeOn(Schedulers.io())
                        .map(it -> {
                            EventBus.getDefault().post(new FavoriteChangedEvent(-1, song));
                            return it;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            public void handleResponse(BaseResponse response) {
                                if (response.isOK()) {
                                    // The toast reads song.fav_at after the call: above 0 shows
                                    // the added message, otherwise the removed message; non-OK
                                    // responses and errors show nothing.
                                    ToastUtils.showShort(activity, song.fav_at > 0 ? R.string.song_action_fav_success : R.string.song_action_fav_cancel_success);
                                }
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Object o) {
                                handleResponse((BaseResponse) o);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                            }
                        });

            }

            @Override
            public void onTopClick(Song song, View v) {
                songMenu.dismiss();
                // Cloud songs go through the license check first. A cloud song marked local, or a
                // licensed media marked local, is refused with a file-missing toast and no
                // animation.
                if (song.isInCloud()) {
                    if (song.isFromLocal()) {
                        ToastUtils.showLong(activity, R.string.song_file_not_exist_hint);
                        return;
                    }
                    licenseController.get().playMedia(activity, song, true, opData, new LicenseInfoView.LicenseActionListener() {
                        @Override
                        public void onAction() {
                        }

                        @Override
                        public void onMediaAction(Media media, boolean isFree) {
                            if (media.isFromLocal()) {
                                ToastUtils.showLong(activity, R.string.song_file_not_exist_hint);
                                return;
                            }
                            // After the fly-to animation a MediaItem is posted with the song, its
                            // cloud flag and the third flag true.
                            animateToTarget(v, () -> EventBus.getDefault().post(new MediaItem.Builder()
                                    .setSong(song).setSecondFlag(song.isInCloud()).setThirdFlag(true).build()));
                        }
                    });
                } else {
                    animateToTarget(v, () -> EventBus.getDefault().post(new MediaItem.Builder()
                            .setSong(song).setSecondFlag(false).setThirdFlag(true).build()));
                }
                // The click is recorded on every path except the early local-file refusal.
                OpReporter.getInstance().record("click_button", "top_song", opData);
            }

            @Override
            public void onSingerClick(Singer singer) {
                songMenu.dismiss();
                // Inside the song-list page the singer is shown in place and the top page name
                // changes; any other page makes the navigator open a singer page.
                if (fragment instanceof OttSongListFragment) {
                    songListViewModel.showSinger(singer, true);
                    settingsNavigator.setTopPageName(singer.getName());
                } else {
                    settingsNavigator.openSinger(fragment, singer);
                }
            }
        });
    }

    private void ensureAiLightDialog() {
        // Always builds a new dialog from the current view-model state; its callers check for null
        // first, so it is built once per reset.
        aiLightDialog = new AtmosphereDialog(activity, playerHelper.getPlayCtrl(), playerHelper.isAiLightEnabled(),
            playerHelper.isAutoLightEnabled(), playerHelper.isCloseScreen(), new AtmosphereDialog.AtmosphereListener() {
                @Override
                public void onLightIdChanged(String mode) {
                    audioController.get().setLightMode(mode, false);
                    // After a light change the dialog is refreshed with the current modes and the
                    // atmosphere controller's active tag.
                    aiLightDialog.setModes(playerHelper.isAiLightEnabled(), playerHelper.isAutoLightEnabled(),
                        playerHelper.isCloseScreen());
                    aiLightDialog.setCurrentLightId(atmosphereController.get().getCurrentTag());
                }

                @Override
                public void onAiLightChanged(boolean enabled) {
                    Logger2.i("AiLight user setAiLight enable: %s", enabled);
                    // AI light is saved in the view model, the AI light manager is started or
                    // stopped to match, and then the player is told.
                    playerHelper.setAiLightEnabled(enabled);
                    if (enabled) {
                        AiLightManager.getInstance().startAiLight();
                    } else {
                        AiLightManager.getInstance().stopAiLight();
                    }
                    audioController.get().setAiLight(enabled);
                }

                @Override
                public void onAutoLightChanged(boolean enabled) {
                    Logger2.i("AiLight user setAutoLight enable: %s", enabled);
                    // Stores the auto-light flag that isAutoLightEnabled reads, and applies it.
                    audioController.get().setAiLight(enabled);
                }

                @Override
                public void onCloseScreenChanged(boolean close) {
                    Logger2.i("Atmosphere onCloseScreen: %s", close);
                    playerHelper.setCloseScreen(close);
                }
            });
    }

    private void ensureFullscreenDelayDialog() {
        if(fullscreenDelayDialog == null) {
            // The chosen value is saved in the data store and passed to the video controller.
            fullscreenDelayDialog = new FullscreenDelayDialog(activity);
            fullscreenDelayDialog.setListener(this::applyFullscreenDelay);
        }
    }

    private void ensureStorageSearchDialog() {
        if (storageSearchDialog == null) {
            storageSearchDialog = new StorageSearchDialog(activity);
            // Confirming passes the force mode and the selected devices to confirmLocalFiles.
            storageSearchDialog.setConfirmListener(this::confirmLocalFiles);
        }
    }

    private void applyFullscreenDelay(int third) {
        dbController.get().setFullscreenDelay(third);
        videoController.get().setFullscreenDelay(third);
    }

    private void ensureScorePanel() {
        if (scorePanel == null) {
            scorePanel = new ScoreSettingDialog(activity);
        }
    }

    private void applyScoreLevel(int level) {
        dbController.get().setScoreMode(level);
        audioController.get().setScoreLevel(level);
    }

    private void ensureFullToneDialog() {
        // Always builds a new tone dialog from the stored sound control; callers check for null.
        // Key and EQ selection start from the effect tone level and the current EQ type.
        fullToneDialog = new ToneDialog(activity, dbController.get().getSoundCtrl(), new ToneDialog.ToneListener() {
            @Override
            public void onKeyChanged(int value, boolean up) {
                // Key changes go to the local player and also as a device command, like the volume
                // dialog's pitch buttons.
                if (up) {
                    audioController.get().toneUp();
                    micController.get().sendDeviceCmd(SocketCommand.INCR_TONE.toString());
                } else {
                    audioController.get().toneDown();
                    micController.get().sendDeviceCmd(SocketCommand.DECR_TONE.toString());
                }
            }

            @Override
            public void onEffectChanged(String effect) {
                // The effect is applied locally and sent to the device with the current music
                // volume (cast to int) and the tone level.
                audioController.get().setSoundEffect(effect);
                micController.get().sendEffector(effect, (int) effectController.get().getMusicVolume(),
                    effectController.get().getToneLevel());
            }

            @Override
            public void onSingGuideChanged(boolean enabled) {
                // Enabling both enables and starts the guide; disabling both disables and stops
                // it.
                if (enabled) {
                    singGuideController.get().enableGuide();
                    singGuideController.get().startGuide();
                } else {
                    singGuideController.get().disableGuide();
                    singGuideController.get().stopGuide();
                }
            }

            @Override
            public void onMicVolumeChanged(int volume, boolean up) {
                if (up) {
                    audioController.get().micUp(false);
                } else {
                    audioController.get().micDown(false);
                }
            }

            @Override
            public void onEqChanged(String type) {
                // The EQ choice runs the same flow as setEqPreset, including the already-active
                // shortcut.
                setEqPreset(type);
            }
        });

        fullToneDialog.setKey(effectController.get().getToneLevel());
        fullToneDialog.setSelectedEqType(eqController.get().getCurrentType());
    }

    private void pauseDownloads() {
        // Fire-and-forget on io: the response and any error are ignored. checkDbUpgrade pauses
        // downloads here, and the sync and upgrade end events resume them.
        downloadController.get().pauseAll()
            .subscribeOn(Schedulers.io())
            .subscribe(new Observer() {
                public void handleResponse(BaseResponse response) {
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {
                    handleResponse((BaseResponse) o);
                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
    }

    private void resumeDownloads() {
        downloadController.get().resumeAll()
            .subscribeOn(Schedulers.io())
            .subscribe(new Observer() {
                public void handleResponse(BaseResponse response) {

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {
                    handleResponse((BaseResponse) o);
                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
    }

    private void resumePlayback() {
        // Resume and stop pair around long server jobs: playback stops when a scan or upgrade
        // starts and resumes when the handler sees the job end.
        audioController.get().resumeAfterUpdate();
    }

    private void stopPlayback() {
        audioController.get().stopForUpdate();
    }

    private void showScoreModeDialog() {
        // Built once and shown on the stored score mode; the choice goes to applyScoreMode.
        int mode = dbController.get().getScoreMode();
        if (scoreModeDialog == null) {
            scoreModeDialog = new ScoreSettingDialog(activity);
        }
        scoreModeDialog.show(mode, this::applyScoreMode);
    }

    private void applyScoreMode(int mode) {
        // A locked score shows the denial and leaves the dialog open. Otherwise the mode is stored
        // first. 0 turns the score on with the switches off, 1 turns both on, and 2 turns both off
        // and hides the score view; other values are only stored. Every unlocked choice toasts and
        // closes the dialog.
        if (playerHelper.isScoreLocked()) {
            audioController.get().showScoreModeDenied();
            return;
        }
        dbController.get().setScoreMode(mode);
        if (mode == 0) {
            playerHelper.setScoreEnabled(true);
            ScoreSwitches.enabled = false;
        } else if (mode == 1) {
            playerHelper.setScoreEnabled(true);
            ScoreSwitches.enabled = true;
        } else if (mode == 2) {
            playerHelper.setScoreEnabled(false);
            ScoreSwitches.enabled = false;
            videoController.get().hideScore();
        }
        ToastUtils.showLong(activity, R.string.setting_score_mode_change_success);
        scoreModeDialog.dismiss();
    }

    private void prepareDbUpgradeDialog(int message) {
        if (upgradeDialog == null) {
            upgradeDialog = new ConfirmDialog.Builder(activity).setLayout(R.layout.ott_dialog_confirm)
                    .setMessageFormat(message)
                    .setCancelable2(true)
                    .setConfirmRes(R.string.setting_upgrade_db_button)
                    .setConfirmListener(this::onUpgradeDialogConfirm)
                    .build();
        }
    }

    private void onUpgradeDialogConfirm(Dialog dialog) {
        // The upgrade dialog closes before the upgrade request is sent.
        upgradeDialog.dismiss();
        checkDbUpgrade();
    }

    /***************************************************handler******************************************************/

    private static class UiMessageHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep the presenter alive; if it has been
         * collected, the message is dropped.
         */
        private final WeakReference<OttMainPresenter> presenterRef;

        UiMessageHandler(OttMainPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            OttMainPresenter presenter = presenterRef.get();
            if (presenter != null) {
                AppCompatActivity activity = presenter.activity;
                ErrorMessages errorMessages = presenter.errorProvider.get();
                // In each case success 1 ends the job, 0 is a progress step and -1 is a failure;
                // any other success value, or a what code other than 1, 2, 4 and 5, is ignored.
                switch (msg.what) {
                    case 1:
                        DbSyncUpdateRequest dbSyncUpdateRequest = (DbSyncUpdateRequest) msg.obj;
                        // When a sync ends, the message dialog is closed, the result text shown
                        // and playback and downloads resumed; only success posts
                        // EventDbSyncSuccess.
                        if (dbSyncUpdateRequest.success == 1) {
                            presenter.dismissFullKey();
                            presenter.showTextDialog(errorMessages.getMessage(dbSyncUpdateRequest.code, dbSyncUpdateRequest.args));
                            presenter.resumePlayback();
                            presenter.resumeDownloads();
                            EventBus.getDefault().post(new EventDbSyncSuccess());
                        } else if (dbSyncUpdateRequest.success == 0) {
                            // Sync progress goes to the message dialog, not to the loading dialog.
                            presenter.showSyncMessage(errorMessages.getMessage(dbSyncUpdateRequest.code, dbSyncUpdateRequest.args));
                        } else if (dbSyncUpdateRequest.success == -1) {
                            presenter.dismissFullKey();
                            presenter.showTextDialog(errorMessages.getMessage(dbSyncUpdateRequest.code, dbSyncUpdateRequest.args));
                            presenter.resumePlayback();
                            presenter.resumeDownloads();
                        }
                        break;

                    case 2:
                        DiskSearchUpdateRequest diskSearchUpdateRequest = (DiskSearchUpdateRequest) msg.obj;
                        // When a scan ends, the disk-searching flag is cleared only on success,
                        // which also posts LocalSongsChangedEvent. Downloads are not resumed,
                        // matching startLocalScan, which does not pause them.
                        if (diskSearchUpdateRequest.success == 1) {
                            presenter.setDiskSearching(false);
                            presenter.dismissLoading();
                            presenter.showTextDialog(errorMessages.getMessage(diskSearchUpdateRequest.code, diskSearchUpdateRequest.args));
                            presenter.resumePlayback();
                            EventBus.getDefault().post(new LocalSongsChangedEvent());
                        } else if (diskSearchUpdateRequest.success == 0) {
                            // Scan progress updates the loading dialog's text while it shows.
                            presenter.showLog(errorMessages.getMessage(diskSearchUpdateRequest.code, diskSearchUpdateRequest.args), R.string.do_not_exit_app_tip);
                        } else if (diskSearchUpdateRequest.success == -1) {
                            presenter.dismissLoading();
                            presenter.showTextDialog(errorMessages.getMessage(diskSearchUpdateRequest.code, diskSearchUpdateRequest.args));
                            presenter.resumePlayback();
                        }
                        break;

                    case 4:
                        DbUpgradeUpdateRequest dbUpgradeUpdateRequest = (DbUpgradeUpdateRequest) msg.obj;
                        // When an upgrade ends, the loading dialog closes and playback and
                        // downloads resume after checkDbUpgrade stopped them; success also posts
                        // LocalSongsChangedEvent.
                        if (dbUpgradeUpdateRequest.success == 1) {
                            presenter.dismissLoading();
                            presenter.showTextDialog(errorMessages.getMessage(dbUpgradeUpdateRequest.code, dbUpgradeUpdateRequest.args));
                            presenter.resumePlayback();
                            EventBus.getDefault().post(new LocalSongsChangedEvent());
                            presenter.resumeDownloads();
                        } else if (dbUpgradeUpdateRequest.success == 0) {
                            presenter.showLog(errorMessages.getMessage(dbUpgradeUpdateRequest.code, dbUpgradeUpdateRequest.args), R.string.do_not_exit_app_tip);
                        } else if (dbUpgradeUpdateRequest.success == -1) {
                            presenter.dismissLoading();
                            presenter.showTextDialog(errorMessages.getMessage(dbUpgradeUpdateRequest.code, dbUpgradeUpdateRequest.args));
                            presenter.resumePlayback();
                            presenter.resumeDownloads();
                        }
                        break;
                    case 5:
                        UdiskDisableProgressRequest udiskDisableProgressRequest = (UdiskDisableProgressRequest) msg.obj;
                        // Udisk success shows a fixed success string instead of the server's code
                        // text; neither end branch touches playback.
                        if (udiskDisableProgressRequest.success == 1) {
                            presenter.dismissLoading();
                            presenter.showTextDialog(activity.getString(R.string.setting_udisk_config_success));
                            EventBus.getDefault().post(new UdiskConfigChangedEvent());
                        } else if (udiskDisableProgressRequest.success == 0) {
                            presenter.showLog(errorMessages.getMessage(udiskDisableProgressRequest.code,
                                    udiskDisableProgressRequest.args), R.string.do_not_exit_app_tip);
                        } else if (udiskDisableProgressRequest.success == -1) {
                            presenter.dismissLoading();
                            presenter.showTextDialog(errorMessages.getMessage(udiskDisableProgressRequest.code,
                                    udiskDisableProgressRequest.args));
                        }
                        break;
                }
            }
        }

    }

    private void onAuthRepairConfirmed(final Dialog dialog) {
        // Hides the repair prompt, then opens the storage list.
        dialog.hide();
        showLocalFileDialog();
    }

    private void confirmDeleteSong(final int pos, final Song song, final Dialog dialog) {
        dialog.dismiss();
        deleteSong(pos, song);
    }

    private void onVideoTimerError(Throwable error) {
        // A timer error hides the toast and its video mirror just like the normal tick.
        actionToast.hide();
        videoController.get().hideActionToast();
    }

    private void onVideoTimerTick(Long time) {
        actionToast.hide();
        videoController.get().hideActionToast();
    }

    private void startLocalScan(boolean fullScan, List<String> devices) {
        // The request only starts the scan. An OK reply shows the loading dialog and stops
        // playback, and disk-search events (what 2) later report progress and the end. A non-OK
        // reply or an error shows the start-failed message.
        playerHelper.scanLocalFiles(fullScan, devices)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer() {
                public void handleResponse(BaseResponse response) {
                    if (response.isOK()) {
                        showLoadingText(R.string.setting_scan_local_file_start);
                        stopPlayback();
                    } else {
                        showMessage(R.string.setting_scan_local_file_start_fail);
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    showMessage(R.string.setting_scan_local_file_start_fail);
                }

                @Override
                public void onNext(Object o) {
                    handleResponse((BaseResponse) o);
                }

                @Override
                public void onSubscribe(Disposable d) {
                }
            });
    }

    private void showLocalFileDialog() {
        // Built once; the mounted device list is refreshed on every show. Picking a disk runs
        // startStorageAuth.
        if (localFileDialog == null) {
            localFileDialog = new AuthStorageDialog(activity, (dialog1, disk) -> startStorageAuth(dialog1, disk));
        }
        localFileDialog.setDevices(storageController.get().getMountedDevices());
        localFileDialog.show();
    }

    private void startStorageAuth(FullScreenDialog dialog, DiskInfo dev) {
        String devicePath = dev.getPath();
        Logger2.i("AuthStorage start auth: %s", devicePath);
        // An empty path fails at once with a toast and no loading dialog.
        if (TextUtils.isEmpty(devicePath)) {
            String message = String.format(activity.getString(R.string.setting_auth_storage_fail), "Empty storage path");
            ToastUtils.showLong(activity, message);
            return;
        }
        showLoadingText(R.string.setting_auth_storage_loading);
        // Runs chmod 777 on the device path through the system controller; both callbacks post to
        // the UI thread.
        systemController.get().chmod(devicePath, "777", new ResultCallback() {
            private void onFailUi(String path, FullScreenDialog authDialog) {
                dismissLoading();
                String message = String.format(activity.getString(R.string.setting_auth_storage_fail), path);
                ToastUtils.showLong(activity, message);
                authDialog.hide();
            }

            private void onResultUi(boolean success, FullScreenDialog authDialog, String path) {
                dismissLoading();
                if (success) {
                    ToastUtils.showLong(activity, R.string.setting_auth_storage_success);
                    // Success schedules an exit and kill 3 s later and hides the auth dialog.
                    scheduleExitAfterDelay();
                    authDialog.hide();
                } else {
                    String message = String.format(activity.getString(R.string.setting_auth_storage_fail), path);
                    ToastUtils.showLong(activity, message);
                }
            }

            @Override
            public void onData(Object result) {
                // The result is an Integer exit value: 0 is success, and anything else is a
                // failure that keeps the auth dialog open. onCode also counts as failure but hides
                // the dialog.
                boolean success = ((Integer) result).intValue() == 0;
                Logger2.i("AuthStorage chmod isSuccess: %s", success);
                activity.runOnUiThread(() -> onResultUi(success, dialog, devicePath));
            }

            @Override
            public void onCode(int code) {
                Logger2.i("AuthStorage chmod onFail: %s", code);
                activity.runOnUiThread(() -> onFailUi(devicePath, dialog));
            }
        });
    }

    private void deleteSong(int pos, Song song) {
        showLoadingText(R.string.song_deleting);
        playerHelper.deleteSong(song)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer() {
                public void handleResponse(BaseResponse response) {
                    dismissLoading();
                    if (response.isOK()) {
                        // On OK the song object's path, filename and download URL are cleared in
                        // place before SongDeletedEvent goes out with the original position.
                        song.setPath("");
                        song.setFilename("");
                        song.setDownloadUrl("");
                        EventBus.getDefault().post(new SongDeletedEvent(pos, song));
                    } else {
                        // Server failures show the song name and the server's error text; a failed
                        // request shows the exception's localized message instead.
                        showMessage(R.string.song_delete_fail, song.getMediaName(),
                            errorProvider.get().getMessage(response.getErrcode(), response.getErrmsgArgs()));
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    dismissLoading();
                    showMessage(R.string.song_delete_fail, song.getMediaName(), e.getLocalizedMessage());
                }

                @Override
                public void onNext(Object o) {
                    handleResponse((BaseResponse) o);
                }

                @Override
                public void onSubscribe(Disposable d) {
                }
            });
    }

    public void dismissFullKey() {
        // Closes the message dialog if one exists; called when a DB sync ends.
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
    }

    private static void confirmAndDismissB(ConfirmDialog.ConfirmListener confirmListener, Dialog dialog) {
        confirmListener.onConfirm(dialog);
        dialog.dismiss();
    }

    private void onDbVersionClose(View v) {
        // Closing the version dialog starts the DB upgrade check.
        dbVersionDialog.dismiss();
        checkDbUpgrade();
    }

    private void checkDbUpgrade() {
        // An OK reply means the upgrade has started: the loading dialog shows, playback stops and
        // downloads pause until the what-4 events end it. A non-OK reply shows the server's error
        // text; a failed request shows its localized message.
        playerHelper.upgradeDb().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer() {
                public void handleResponse(BaseResponse response) {
                    if (response.isOK()) {
                        showLoadingText(R.string.setting_upgrade_db_loading);
                        stopPlayback();
                        pauseDownloads();
                    } else {
                        showMessage(R.string.setting_upgrade_db_fail, errorProvider.get().getMessage(response.getErrcode(), response.getErrmsgArgs()));
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    showMessage(R.string.setting_upgrade_db_fail, e.getLocalizedMessage());
                }

                @Override
                public void onNext(Object o) {
                    handleResponse((BaseResponse) o);
                }

                @Override
                public void onSubscribe(Disposable d) {
                }
            });
    }

    private String formatDuration(int seconds) {
        // Returns only the largest nonzero unit, truncated. 3700 s gives 1 plus the hour unit and
        // 150 s gives 2 plus the minute unit; only below 60 s is the seconds value shown, e.g. 45
        // s.
        int h = seconds / 3600;
        int m = (seconds - h * 3600) / 60;
        int s = seconds - h * 300 - m * 60;
        return h > 0 ? h + activity.getString(R.string.unit_time_hour)
            : (m > 0 ? m + activity.getString(R.string.unit_time_minute) : s + activity.getString(R.string.unit_time_second));
    }

    private void onLyricToolsDismissB(DialogInterface dialog) {
        videoController.get().hideLyricTools();
    }

    private void onDeviceInfoDismiss(DialogInterface dialog) {
        videoController.get().hideLyricTools();
    }

    private void onNetStatusDialogConfirm(Dialog dialog) {
        // Opens settings only when the net-status button flag is on.
        if (FeatureFlags.songConfig.ui.showNetStatusButton) {
            settingsNavigator.openSettings(activity);
        }
    }

}
