/*
 * Runs the launch screen. It builds the splash views, starts background startup checks, and moves
 * to the main screen only once three flags are set: default skin loaded, local MLS service found
 * by ping, and the fragment visible. onInitStart, received as a listener callback, picks one of
 * three paths: login through a LoginManager.Listener when any auth gate is on, a box-info check,
 * or a direct MLS ping. Login results may switch to NAS or LAN mode, which restarts the app when
 * the stored mode differs. Blocking conditions show non-cancelable dialogs that exit the app or
 * power off the device.
 */
package com.belbevio.muse.desktop.ui.ott.launch;

import dagger.Lazy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.ActivateSerialNoSuccessEvent;
import com.belbevio.muse.desktop.App;
import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.ClickRepeater;
import com.belbevio.muse.desktop.ConnectListener;
import com.belbevio.muse.desktop.ConfirmDialog;
import com.belbevio.muse.desktop.DefaultFileReleaser;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.DisplayController;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.FileUtil2;
import com.belbevio.muse.desktop.LocaleUtil;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.MuseLocalServerManager;
import com.belbevio.muse.desktop.NetworkUtil2;
import com.belbevio.muse.desktop.PackHolder;
import com.belbevio.muse.desktop.ProcessExitReceiver;
import com.belbevio.muse.desktop.LoginManager;
import com.belbevio.muse.desktop.OttInputManager;
import com.belbevio.muse.desktop.HandwriteManager;
import com.belbevio.muse.desktop.AppLogManager;
import com.belbevio.muse.desktop.RomUtil;
import com.belbevio.muse.desktop.ScreenUtil;
import com.belbevio.muse.desktop.ToastUtils;
import com.belbevio.muse.desktop.TouchCorrectDialog;
import com.belbevio.muse.desktop.TouchCorrectManager;
import com.belbevio.muse.desktop.VodStateController;
import com.belbevio.muse.desktop.RoomEventHub;
import com.belbevio.muse.desktop.VideoCacheManager;
import com.belbevio.muse.desktop.NetworkListener;
import com.belbevio.muse.desktop.NetworkReceiver;
import com.belbevio.muse.desktop.NetworkType;
import com.belbevio.muse.desktop.ErrorMessages;
import com.belbevio.muse.desktop.DeviceIdManager;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.ui.base.MuseApplication;
import com.belbevio.muse.desktop.common.bean.ForceExitMsg;
import com.belbevio.muse.desktop.common.bean.Pack;
import com.belbevio.muse.desktop.common.view.button.OttNetworkStatusButton;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.DisplayService;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.template.bean.TemplateInfo;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.httpserver.NoOpServerEventListener;
import com.belbevio.muse.desktop.network.httpserver.ServerEventListener;
import com.belbevio.muse.desktop.ui.base.BaseEventFragment;
import com.belbevio.muse.localserver.LocalServerListenerAdapter;
import com.belbevio.muse.localserver.LocalServerUtil;
import com.huiaichang.sdm.desktop.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OttLaunchFragment extends BaseEventFragment implements RoomEventHub.RoomListener, NetworkListener {
    static { System.loadLibrary("c++_shared"); }

    /**
     * None of these collaborators is assigned in this class. initViews and initData dereference
     * appStatusSource and pageEventSource, so both must be set before those methods run.
     */
    Lazy<DeviceIdManager> appStatusSource;
    Lazy<VodStateController> pageEventSource;
    DesktopDataStore database;
    SystemCtrlManager systemService;
    OttInputManager systemInputChecker;
    DisplayController tipWidget;
    /**
     * Turns an MLS report code plus its argument into the text shown in codeReport dialogs.
     */
    ErrorMessages mlsController;

    /**
     * Holds the exit dialog built by showExitDialog. While it is non-null, findMlsService will not
     * open a second dialog for code 20000008, and a successful MLS discovery can dismiss it.
     */
    private ConfirmDialog launchDialog;
    private ViewGroup launchContainer;
    private MuseTextView versionTipView;
    private OttNetworkStatusButton networkButton;
    private SVGAImageView launchAnimationView;
    /**
     * Kept after showing so that showDbBrokenDialog displays at most one repair dialog.
     */
    private ConfirmDialog dbBrokenDialog;
    /**
     * The 10-second countdown started by startExitCountDown. findMlsService cancels it and clears
     * it when the service is found.
     */
    private CountDownTimer exitCountDown;

    /**
     * Set when the signature check fails. MLS discovery then leaves launchDialog open, because
     * that dialog carries the signature message.
     */
    private boolean signatureInvalid = false;
    /**
     * mlsFound, skinInited and visible are the three conditions navigateToMainIfReady requires
     * together.
     */
    private boolean mlsFound = false;
    private boolean skinInited = false;
    /**
     * The two *SwitchHandled guards make each mode-switch handler act only once, even when several
     * login callbacks reach it.
     */
    private boolean lanSwitchHandled;
    /**
     * Set on the first navigation. It blocks a second navigateToMain call and makes
     * onSupportVisible forward the user to main again.
     */
    private boolean navigatedToMain;
    private boolean nasSwitchHandled;
    /**
     * Set only when FeatureFlags.isDebugFlag() is on and the screen is wider than tall. In that
     * case the ready path exits the app instead of navigating.
     */
    private boolean landscapeScreen = false;
    private boolean visible = false;
    /**
     * The login listener currently registered. doLogin unregisters the previous one first, so at
     * most one of this fragment's listeners is attached.
     */
    private LoginManager.Listener loginCallback;
    private MuseLocalServerManager launchPresenter;

    /**
     * Server callbacks may arrive off the main thread, so UI work in these handlers is posted with
     * postToUi.
     */
    private final ServerEventListener mlsListener = new NoOpServerEventListener() {
        @Override
        public void onMlsReady() {
            Logger2.info("启动中: onMlsReady timeCount: %d", System.currentTimeMillis() - App.startTimeMillis);
            // Readiness only cancels the ping. mlsFound is set by the ping's own ConnectListener,
            // not here.
            launchPresenter.cancelPing();
        }

        @Override
        public void codeReport(int code, String msg) {
            Logger2.info("LaunchFragment MLS codeReport: %s, arg: %s", code, msg);
            // Code 20000007 shows the network dialog. Codes 20010508 and 20010509 show mapped
            // message text, the second only when storagePermissionAuth is on. Any other code is
            // only logged.
            if (code == 20000007) {
                postToUi(this::onCloseSession);
            } else if (code == 20010508) {
                String errorMsg = mlsController.getMessage(code, msg);
                postToUi(() -> showNasTip(errorMsg));
            } else if (code == 20010509) {
                if (FeatureFlags.songConfig.data.storagePermissionAuth) {
                    String errorMsg = mlsController.getMessage(code, msg);
                    postToUi(() -> showLanTip(errorMsg));
                }
            }
        }

        private void showNasTip(String msg) {
            dialogManager.showTextDialog(msg);
        }

        private void showLanTip(String msg) {
            dialogManager.showTextDialog(msg);
        }

        private void onCloseSession() {
            closeSession();
        }

    };

    /**
     * Sets an empty Bundle so getArguments is non-null for this fragment.
     */
    public static OttLaunchFragment newInstance() {
        OttLaunchFragment fragment = new OttLaunchFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void initLazyViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ott_launch_fragment;
    }

    @Override
    protected void initViews() {
        Logger2.info("启动中: OttLaunchFragment created start, timeCount: %d", System.currentTimeMillis() - App.startTimeMillis);
        // Fetches the view model that all server, login and ping calls go through. The two
        // listeners registered below are removed in onDestroyView.
        launchPresenter = getViewModel(MuseLocalServerManager.class);
        pageEventSource.get().addListener(this);
        launchPresenter.addHttpServerHandler(mlsListener);
        // Casts the host to AppCompatActivity, so this fragment must be hosted by one.
        dialogManager.attachActivity((AppCompatActivity) getActivity());
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected void initData() {
        // Views are built first so the tips, network button and animation exist before any startup
        // step writes to them. lazyInit then moves the remaining checks to a computation thread.
        initViews2();

        appStatusSource.get().syncDeviceIdFile();

        pageEventSource.get().reset();

        AppLogManager.getInstance().checkInit(application, MuseApplication.getCurrentProcessName(getContext()));
        lazyInit();

        Logger2.info("启动中: OttLaunchFragment created end, timeCount: %d", System.currentTimeMillis() - App.startTimeMillis);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        Logger2.debug("onSupportInvisible");
        visible = false;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Logger2.debug("onSupportVisible");
        // Coming back to this fragment after navigation has already happened sends the user
        // straight back to main.
        if (navigatedToMain) {
            pageTracker.navigateToMain(this);
        }
        visible = true;
        // Visibility is one of the three readiness flags, so it is set before the readiness check
        // is retried.
        navigateToMainIfReady();
    }

    @Override
    public boolean onBackPressed() {
        super.onBackPressed();
        // Returns false whatever the base class decided.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActivateSerialNoSuccessEvent event) {
        Logger2.info("EventActivateSerialNoSuccess");
        doLogin();
    }

    @Override
    public void onDestroyView() {
        // The views are nulled so that late callbacks (tips, countdown ticks, SVGA decode) see
        // null and skip their UI work.
        super.onDestroyView();
        launchContainer = null;
        if (launchAnimationView != null) {
            launchAnimationView.clear();
            launchAnimationView = null;
        }
        versionTipView = null;
        networkButton = null;
        launchDialog = null;

        // Hides the network dialog and detaches every listener this fragment registered in
        // initViews, doLogin and onResume.
        resetSession();
        pageEventSource.get().removeListener(this);
        launchPresenter.removeHttpServerHandler(mlsListener);
        launchPresenter.removeHttpServerListener(loginCallback);
        loginCallback = null;

        NetworkReceiver.removeListener(this);
    }

    @Override
    public void onNetworkChanged(NetworkType state) {
        Logger2.info("Launch onNetConnected");
        AppConfig.flagC = true;
        if (networkButton != null) {
            networkButton.setNetworkType(state);
        }
        resetSession();

        if (FeatureFlags.songConfig.auth.checkExpires) {
            doLogin();
        }
    }

    @Override
    public void onNetworkLost() {
        Logger2.info("Launch onNetDisconnected");
        // Only the flag and the button icon change; login and ping are left running.
        AppConfig.flagC = false;
        if (networkButton != null) {
            networkButton.updateIcon();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is added on each resume and removed only in onDestroyView.
        NetworkReceiver.addListener(this);

        // Refreshes flagC from the current connection state. The button is told whether that
        // connection is Wi-Fi.
        AppConfig.flagC = NetworkReceiver.isNetworkAvailable(getContext());
        if (networkButton != null) {
            networkButton.setConnected(AppConfig.flagC, NetworkUtil2.getNetworkType(application) == NetworkUtil2.NETTYPE_WIFI);
        }
    }

    private boolean isSerialCheckOff() {
        return !FeatureFlags.songConfig.auth.checkSerialNo;
    }

    @Override
    public void onInitStart() {
        Logger2.info("启动中：onInitStart");
        checkScreenOrientation();
        launchPresenter.createMlsHttpClient();

        setTipListener(this::showLaunchTip);

        // With serial checking off, the local-server listener is bound right away. Otherwise it is
        // bound after login or a mode switch starts the service.
        if (isSerialCheckOff()) {
            bindLocalServer();
        }

        if (needsAuthGate()) {
            showLaunchTip(getString(R.string.init_tip_doing_login));
            doLogin();
        } else if (FeatureFlags.songConfig.checkBoxInfoOnLaunch) {
            checkBoxInfo();
        } else {
            findMlsService();
        }

        // The skin check runs on every path, alongside login or the ping. Both must finish before
        // navigation.
        checkDefaultSkin();
    }

    private boolean isNetworkCheckNeeded() {
        // Network checking applies only when the store's flagC is false.
        return FeatureFlags.songConfig.auth.checkNetwork && !database.isFlagC();
    }

    private boolean needsAuthGate() {
        // Also consulted in navigateToMainIfReady, where an active gate lets a stored force-exit
        // message block navigation.
        return FeatureFlags.songConfig.auth.checkExpires || isNetworkCheckNeeded() || FeatureFlags.songConfig.auth.checkSerialNo || FeatureFlags.songConfig.supportNas;
    }

    @Override
    public void onError6() {

    }

    @Override
    public void onOpenRoom() {

    }

    @Override
    public void onCloseRoom() {

    }

    private void initViews2() {
        launchContainer = (ViewGroup) findView(R.id.launch_layout);

        // Casts the activity to MainActivity, so this flag assumes that host.
        if (FeatureFlags.songConfig.player.showPresentationInMainActivity && getActivity() != null) {
            ((MainActivity) getActivity()).applyBackground(R.drawable.bg_launch);
        }

        if (FeatureFlags.songConfig.ui.launchAnimation) {
            playLaunchAnimation();
        }
        if (FeatureFlags.songConfig.ui.launchLogo) {
            addLaunchLogo();
        }
        if (FeatureFlags.songConfig.ui.showNetStatusButton) {
            addNetworkStatusButton();
        }

        versionTipView = (MuseTextView) findView(R.id.text_view_tip);
        TextView versionView = (TextView) findView(R.id.text_version);
        versionView.setText("sdm-V3.22.71.2412051308");
        if (FeatureFlags.songConfig.isDesktop) {
            // On desktop builds, the click sequence ClickRepeater watches for on the version text
            // goes straight to main, skipping the readiness flags.
            new ClickRepeater().setTargetView(versionView).setClickListener(this::onNavigateClick);
        }

        TextView textView = (TextView) findView(R.id.text_mac);
        String pureDeviceId = appStatusSource.get().getPureDeviceId();
        // Drops the first character of the device ID, so "A1B2C3" shows as "1B2C3". A null or
        // empty ID is shown unchanged.
        textView.setText(!TextUtils.isEmpty(pureDeviceId) ? pureDeviceId.substring(1) : pureDeviceId);
        ((TextView) findView(R.id.text_model)).setText(Build.MODEL);
    }

    private void addNetworkStatusButton() {
        networkButton = new OttNetworkStatusButton(getContext());
        // A 34x28 dp button pinned to the parent's top-right corner with 16 dp margins and 7/4 dp
        // horizontal/vertical padding.
        ConstraintLayout.LayoutParams networkParam = new ConstraintLayout.LayoutParams(DensityUtils.dpToPx(application, 34), DensityUtils.dpToPx(application, 28));
        networkParam.topMargin = DensityUtils.dpToPx(application, 16);
        networkParam.rightMargin = DensityUtils.dpToPx(application, 16);
        networkParam.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        networkParam.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        int buttonPaddingHorizontal = DensityUtils.dpToPx(application, 7);
        int buttonPaddingVertical = DensityUtils.dpToPx(application, 4);
        launchContainer.addView(networkButton, networkParam);
        networkButton.setFocusable(true);
        networkButton.setPadding(buttonPaddingHorizontal, buttonPaddingVertical, buttonPaddingHorizontal, buttonPaddingVertical);
        networkButton.setNormalIconResId(R.drawable.ott_ic_network);
        networkButton.setInvalidIconResId(R.drawable.ott_ic_network_disconnect);
        networkButton.setBackgroundResource(R.drawable.ott_bg_item_transparent);
        networkButton.setConnected(AppConfig.flagC, NetworkUtil2.getNetworkType(application) == NetworkUtil2.NETTYPE_WIFI);
        networkButton.setOnClickListener(this::onNetworkButtonClick);
    }

    private void addLaunchLogo() {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.ic_launch_logo);
        // Constraining all four sides to 0, the parent ID, centers the 161 dp wide logo.
        ConstraintLayout.LayoutParams logoParam = new ConstraintLayout.LayoutParams(DensityUtils.dpToPx(application, 161), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        logoParam.leftToLeft = 0;
        logoParam.topToTop = 0;
        logoParam.rightToRight = 0;
        logoParam.bottomToBottom = 0;
        launchContainer.addView(imageView, logoParam);
    }

    private void onNetworkButtonClick(View view) {
        // Settings open only after the password check passes.
        dialogManager.checkPassword(() -> navigateToSettings());
    }

    private void checkScreenOrientation() {
        // Orientation is checked only in debug builds; otherwise landscapeScreen stays false.
        if (!FeatureFlags.isDebugFlag()) {
            return;
        }
        int screenWidth = ScreenUtil.getScreenWidth(application);
        int screenHeight = ScreenUtil.getScreenHeight(application);
        Logger2.info("screen width: %s, height: %s", screenWidth, screenHeight);
        if (screenWidth > screenHeight) {
            landscapeScreen = true;
        }
    }

    private void doLogin() {
        Logger2.info("启动中: login...");
        // Unregisters any earlier listener before replacing it, so repeated logins from network
        // changes or activation do not stack callbacks.
        launchPresenter.removeHttpServerListener(loginCallback);
        loginCallback = new LoginManager.Listener() {
            @Override
            public void onLoginStart() {
                dialogManager.dismissLoading();
            }

            @Override
            public void onPackLoaded(Pack pack) {
                EventBus.getDefault().post(new PackHolder(pack));
            }

            @Override
            public void onMessage(String message) {
                dialogManager.showTextDialog(message);
            }

            @Override
            public void onAccountChanged(String account, String accountType) {
                dialogManager.showTextDialog(account);
            }

            // After repeated login failures, startup falls back to NAS mode, then LAN mode, and
            // shows the network dialog only when neither is supported.
            @Override
            public void onCancel() {
                Logger2.error("启动中: 多次登录失败！");
                if (FeatureFlags.songConfig.supportNas) {
                    onNasModeSwitch();
                } else if (FeatureFlags.songConfig.supportLan) {
                    onLanModeSwitch();
                } else {
                    dialogManager.showNetworkDialog();
                }
            }

            @Override
            public void onCancel2() {
                if (FeatureFlags.songConfig.supportNas) {
                    onNasModeSwitch();
                }
            }

            @Override
            public void onComplete2() {
                if (FeatureFlags.songConfig.supportLan) {
                    onLanModeSwitch();
                }
            }

            // This callback stops the animation and shows the auth-expired dialog, whose confirm
            // button exits the app.
            @Override
            public void onLoginSuccess() {
                Logger2.info("启动中: APP auth invalid, auto exit......");
                showAuthExpiredDialog();
            }

            @Override
            public void onFinish() {
                Logger2.info("启动中：onInitLoginSuccess timeCount: %d", System.currentTimeMillis() - App.startTimeMillis);
                // Clears any stored force-exit message so navigateToMainIfReady will not block on
                // it.
                database.setForceExitMsg(null);

                // In NAS or LAN mode this path does nothing further; the mode-switch handlers
                // start the service and the ping instead.
                if (!FeatureFlags.songConfig.supportNas && !FeatureFlags.songConfig.supportLan) {
                    if (!isSerialCheckOff()) {
                        LocalServerUtil.startService(getContext());
                        bindLocalServer();
                    }
                    findMlsService();
                }
            }

            @Override
            public void onMessage2(String message) {
                dialogManager.showTextDialog(message);
            }

            @Override
            public void onWarning(String message) {
                // Opens serial activation. Its success event comes back through onMessageEvent and
                // logs in again.
                pageTracker.openActivateSerial(OttLaunchFragment.this);
            }
        };
        // The listener is attached before reportStartup so results triggered by the report reach
        // it.
        launchPresenter.addHttpServerListener(loginCallback);

        launchPresenter.reportStartup();
    }

    private void bindLocalServer() {
        Logger2.info("启动中：bindLocalServer");
        launchPresenter.setLocalServerListener(new LocalServerListenerAdapter() {
            @Override
            public void onSongChanged(String title) {
                // While launching, each song-change notice from the local server replaces the tip
                // text.
                showLaunchTip(title);
            }
        });
    }

    private void onLanModeSwitch() {
        if (lanSwitchHandled) {
            return;
        }
        // When proFlagB differs from the presenter's current LAN state, the app shows a toast and
        // restarts after 3 s. Otherwise startup continues as in onFinish. The guard is set in both
        // cases.
        if (AppConfig.proFlagB != launchPresenter.isLanModeActive()) {
            ToastUtils.showLong(getContext(), launchPresenter.isLanModeActive() ? R.string.restart_switch_to_lan : R.string.restart_switch_to_single);
            restartAfterDelay();
        } else {
            if (!isSerialCheckOff()) {
                LocalServerUtil.startService(getContext());
                bindLocalServer();
            }
            findMlsService();
        }
        lanSwitchHandled = true;
    }

    private void onNasModeSwitch() {
        if (nasSwitchHandled) {
            return;
        }
        // Same flow as onLanModeSwitch, comparing proFlagA against isLanModeEnabled and showing
        // the NAS or single-mode toast.
        if (AppConfig.proFlagA != launchPresenter.isLanModeEnabled()) {
            ToastUtils.showLong(getContext(), launchPresenter.isLanModeEnabled() ? R.string.restart_switch_to_nas : R.string.restart_switch_to_single);
            restartAfterDelay();
        } else {
            if (!isSerialCheckOff()) {
                LocalServerUtil.startService(getContext());
                bindLocalServer();
            }
            findMlsService();
        }
        nasSwitchHandled = true;
    }

    private void restartAfterDelay() {
        // Exits with the restart flag after 3 seconds, and also on timer error. The subscription
        // is not passed to addSubscription, so it is not tied to this fragment's subscriptions.
        Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long value) {
                        Logger2.info("onSwitchToNas restart");
                        ProcessExitReceiver.exitApp(application, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error(e, "onSwitchToNas timer error.");
                        ProcessExitReceiver.exitApp(application, true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void findMlsService() {
        Logger2.info("启动中: do findMlsService...");
        launchPresenter.pingMlsService(new ConnectListener() {
            @Override
            public void onConnectChanged(boolean connected) {
                Logger2.info("启动中: onMlsFound, timeCount: %d", System.currentTimeMillis() - App.startTimeMillis);
                mlsFound = true;

                showLaunchTip(getString(R.string.init_tip_complete));

                if (launchDialog != null) {
                    if (!signatureInvalid) {
                        launchDialog.dismiss();
                        launchDialog = null;
                        if (exitCountDown != null) {
                            exitCountDown.cancel();
                            exitCountDown = null;
                        }
                    }
                }
                navigateToMainIfReady();
            }

            @Override
            public void onConnectResult(boolean connected, int code, String str) {

                // For code 20000008 the "{{}}" placeholder becomes 10 in the tip, matching the
                // countdown length. The dialog gets "%1$d" so each countdown tick can format in
                // the seconds left.
                if (code == 20000008 && str.contains("{{}}")) {
                    showLaunchTip(str.replace("{{}}", "10"));
                } else {
                    showLaunchTip(str);
                }

                // Only the first 20000008 report opens the exit dialog and starts the age test;
                // later reports only update the tip.
                if (code == 20000008 && launchDialog == null) {
                    String newStr = str.contains("{{}}") ? str.replace("{{}}", "%1$d") : str;
                    showExitDialog(newStr, true);
                    startAgeTest();
                }

                if (code == 20000009) {
                    // Code 20000009 stops the animation and asks for a repair exit, at most once.
                    showDbBrokenDialog();
                }
            }
        });
    }

    private void loadDefaultSkin() {
        Logger2.info("启动中: initDefaultSkinPackage");

        // Added to the fragment's subscriptions. Success and failure both end with a navigation
        // attempt.
        addSubscription(launchPresenter.fetchTemplateList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSkinInitSuccess, this::onSkinInitError));
    }

    private void onSkinInitError(Throwable e) {
        Logger2.error(e, "启动中: initDefaultSkinPackage error %s", System.currentTimeMillis() - App.startTimeMillis);
        // ignore default skin init failed here
        skinInited = true;
        navigateToMainIfReady();
    }

    private void onSkinInitSuccess(List<TemplateInfo> ignored) {
        Logger2.info("启动中: initDefaultSkinPackage success %s", System.currentTimeMillis() - App.startTimeMillis);
        // Recolors the tip text once templates are loaded, before marking the skin ready.
        versionTipView.refreshSkinColor();
        skinInited = true;
        navigateToMainIfReady();
    }

    private void checkDefaultSkin() {
        Logger2.info("启动中: checkDefaultSkinPackage");
        // Each true value from the network-state stream loads the skin, applies the launch
        // background and sets the display flags. A false value resubscribes after 1 s. Completion
        // tells pageTracker the skin is ready.
        launchPresenter.observeNetworkState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean obtainSkin) {
                        if (obtainSkin) {
                            Logger2.info("启动中: checkDefaultSkinPackage success, timeCount: %d", System.currentTimeMillis() - App.startTimeMillis);

                            loadDefaultSkin();
                            if (getActivity() != null) {
                                ((MainActivity) getActivity()).applyBackground(R.drawable.bg_launch);
                            }
                            // The second display flag holds only when displayFlagA is set and
                            // trial mode is off.
                            AppConfig.setDisplayFlags(launchPresenter.isServerAvailable(), AppConfig.displayFlagA && !FeatureFlags.isTrialMode());
                        } else {
                            // retry the check after a second
                            Logger2.error("启动中：initSkinPackage failed");
                            // The timer emits off the main thread, so checkDefaultSkin
                            // re-subscribes from there; observeOn keeps the callbacks on the main
                            // thread.
                            addSubscription(Observable.timer(1, TimeUnit.SECONDS).subscribe(this::retryCheckSkin));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error(e, "启动中: checkDefaultSkinPackage error");
                    }

                    @Override
                    public void onComplete() {
                        pageTracker.onSkinReady();
                    }

                    private void retryCheckSkin(Long aLong) {
                        checkDefaultSkin();
                    }
                });
    }

    private void navigateToMainIfReady() {
        // Called from visibility, MLS discovery, both skin outcomes and each animation repeat.
        // Navigation proceeds only when all three flags are true, whichever call comes last.
        Logger2.info("启动中: checkNavigateToMain isDefaultSkinInited: %s, isMlsFound: %s, isVisible: %s", skinInited, mlsFound, visible);
        if (skinInited && mlsFound && visible) {
            if (launchAnimationView != null) {
                // Jumps the animation to its final frame without playing the rest.
                launchAnimationView.stepToPercentage(100.0, false);
            }
            // Later login callbacks are ignored once launch is leaving this screen.
            launchPresenter.removeHttpServerListener(loginCallback);

            // When an auth gate is on or the device is offline, a stored force-exit message
            // replaces navigation with a force-exit dialog, and nothing below runs.
            if (needsAuthGate() || !AppConfig.flagC) {
                ForceExitMsg msg = database.getForceExitMsg();
                if (msg != null) {
                    dialogManager.showForceExit(msg.getMsg(), msg.getQrcode(), false, false);
                    return;
                }
            }

            if (!landscapeScreen) {
                navigateToMain();
            } else {
                exitApp();
            }
        }
    }

    private void initSystemService() {
        Logger2.info("OttLaunch initSystemService");

        // Runs only when the tsService flag is on.
        if (!FeatureFlags.songConfig.thunder.tsService) {
            return;
        }
        Logger2.info("OttLaunch initSystemService start");
        // Registers the bound callback before init, so a bind that completes during init still
        // reaches onTsBound.
        systemService.addTSBindListener(this::onTsBound);
        systemService.init();
    }

    private void checkBoxInfo() {
        // An OK response continues to the MLS ping. An error response shows its message and no
        // ping follows. Stream errors are only logged.
        launchPresenter.fetchBoxInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse ret) {
                        if (ret.isOK()) {
                            findMlsService();
                        } else {
                            dialogManager.showTextDialog(ret.getErrmsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error(e, "checkBoxInfo error");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void onTsBound() {
        Logger2.info("OttLaunch onTSBind");

        String song = RomUtil.getDefaultSong();
        if (!TextUtils.isEmpty(song)) {
            // When a default song path exists, a chmod 666 shell command is run on it through the
            // display service.
            DisplayService.getInstance(application).executeCmd("chmod 666 " + song);
        }

        // The touch-correction check and the system-service start run only after the TS service
        // has bound.
        checkTouchCorrect();

        launchPresenter.ensureSystemServiceStarted();
    }

    private void navigateToSettings() {
        pageTracker.openSettings(application);
    }

    private void navigateToMain() {
        // The flag makes navigation happen at most once, no matter how many readiness paths reach
        // here.
        if (!navigatedToMain) {
            Logger2.info("启动中: navigateToMain %s", System.currentTimeMillis() - App.startTimeMillis);
            pageTracker.navigateToMain(this);
            navigatedToMain = true;
            Logger2.info("启动完成");
        } else {
            Logger2.info("启动中: 已启动 navigateToMain");
        }
    }

    /**
     * Runs on a computation thread through map and ignores its input. It returns checkLocalPoints
     * when the manager is already initialized, otherwise the result of init.
     */
    private Boolean checkLaunchAuth(Boolean ignored) {
        if (TouchCorrectManager.getInstance().isInitialized()) {
            return TouchCorrectManager.getInstance().checkLocalPoints();
        } else {
            return TouchCorrectManager.getInstance().init(application, systemService);
        }
    }

    private void checkTouchCorrect() {
        if (!FeatureFlags.songConfig.ui.touchCorrect) {
            return;
        }
        Logger2.info("OttLaunch touchCorrect check");
        // The just(false) value only carries the check onto a computation thread; its result comes
        // back on the main thread.
        Observable.just(false)
                .subscribeOn(Schedulers.computation())
                .map(this::checkLaunchAuth)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean needCorrect) {
                        Logger2.info("OttLaunch touchCorrect needCorrect: %s", needCorrect);
                        if (needCorrect) {
                            // Adds a 150 dp square centered in the launch layout at child index 0,
                            // behind the other views. Five clicks on it open the touch-correction
                            // dialog.
                            RelativeLayout shortTochHotArea = new RelativeLayout(getContext());
                            int buttonWidth = DensityUtils.dpToPx(application, 150);
                            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(buttonWidth, buttonWidth);
                            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                            launchContainer.addView(shortTochHotArea, 0, params);
                            new ClickRepeater(5).setTargetView(shortTochHotArea).setClickListener(this::startTouchCorrect);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    private void startTouchCorrect(View ignored) {
                        TouchCorrectDialog dialog = new TouchCorrectDialog(getContext(), systemService);
                        Logger2.info("OttLaunch touchCorrect start first adjust.....");
                        dialog.show();
                    }
                });
    }

    /** Where the launch steps' tips go (showLaunchTip). */
    private java.util.function.Consumer<String> tipListener;

    private void setTipListener(java.util.function.Consumer<String> listener) {
        tipListener = listener;
    }

    /**
     * Callers include background callbacks, so the tip is moved to the main thread. The
     * subscription is added to the fragment's subscriptions, and errors are only logged.
     */
    private void showLaunchTip(String msg) {
        addSubscription(Observable.just(msg).observeOn(AndroidSchedulers.mainThread())
                .subscribe(str -> showTip(msg, str), Logger2::info));
    }

    private void showTip(String originTip, String translatedTip) {
        if (versionTipView != null) {
            // The view is null after onDestroyView, so late tips are dropped there. The tip also
            // becomes the subtitle on tipWidget when it is set.
            versionTipView.setText(originTip);
        }
        if (tipWidget != null) {
            tipWidget.setSubtitle(originTip);
        }
    }

    private void showExitDialog(String msg, boolean isFreeNet) {
        // Non-cancelable, with no cancel button. Confirm powers off on desktop builds and exits
        // the app elsewhere. The listener's onCancel opens storage settings.
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getContext())
                .setLayout(R.layout.ott_dialog_confirm)
                .setMessage(msg)
                .setCentered(true)
                .setCancelable2(false)
                .hideCancelButton()
                .setConfirmRes(FeatureFlags.songConfig.isDesktop ? R.string.setting_power_off : R.string.confirm_exit_now)
                .setListener(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        if (FeatureFlags.songConfig.isDesktop) {
                            systemService.powerOff();
                        } else {
                            exitApp();
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        pageTracker.openStorageSettings(OttLaunchFragment.this);
                    }
                });
        if (isFreeNet) {
            // With isFreeNet, a second button labelled for checking storage is added.
            builder.setConfirm2Res(R.string.setting_check_storage);
        }
        launchDialog = builder.build();
        launchDialog.show();
        if (!FeatureFlags.songConfig.isDesktop) {
            // Desktop dialogs wait for the user; other builds exit on their own after the
            // countdown.
            startExitCountDown(msg);
        }
    }

    // Counts down from 10 seconds in the dialog message, then exits the app
    private void startExitCountDown(String messageFormat) {
        exitCountDown = new CountDownTimer(10000L, 1000L) {
            @Override
            public void onFinish() {
                exitApp();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // launchDialog is nulled in onDestroyView, so later ticks leave the message
                // alone, but the exit still fires. Finding the MLS cancels the countdown.
                if (launchDialog != null) {
                    // Whole seconds left fill the %1$d slot; for example, 6500 ms left shows 6.
                    launchDialog.setMessage(String.format(messageFormat, millisUntilFinished / 1000L));
                }
            }
        }.start();
    }

    private void startAgeTest() {
        // Runs only when the ageTest flag is on.
        if (!FeatureFlags.songConfig.ui.ageTest) {
            return;
        }
        Logger2.info("OttLaunch AgeTest start check...");
        launchPresenter.clearLocalServerEvents();
        launchPresenter.registerMlsCallback();
        // Once the age test starts, finishAgeTest takes over from the launch screen.
        launchPresenter.setAgeTestStartListener(this::finishAgeTest);
        // Resets zeroconf 15 s later, whether the timer fires or errors.
        Observable.timer(15, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        launchPresenter.resetZeroconf();
                    }

                    @Override
                    public void onError(Throwable e) {
                        launchPresenter.resetZeroconf();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void finishAgeTest() {
        Logger2.info("OttLaunch AgeTest start");
        // Hides the presentation and stops zeroconf, then opens the age test and finishes the host
        // activity.
        tipWidget.hidePresentation();
        launchPresenter.stopZeroconfService();
        pageTracker.openAgeTest(getContext());

        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void onForceExitConfirmed(Dialog dialog) {
        exitApp();
    }

    private void onNavigateClick(View view) {
        pageTracker.navigateToMain(this);
    }

    private void showAuthExpiredDialog() {
        // Stops the animation first, so the non-cancelable dialog sits on a still frame; its
        // confirm button exits.
        if (launchAnimationView != null) {
            launchAnimationView.stopAnimation(false);
        }
        new ConfirmDialog.Builder(getContext())
                .setLayout(R.layout.dialog_auth_expired)
                .setMessageFormat(R.string.auth_expired_hint)
                .setCentered(true)
                .setCancelable2(false)
                .setConfirmListener(this::onForceExitConfirmed)
                .build()
                .show();
    }

    private void lazyInit() {
        // Runs initAfterLaunch on a computation thread. The emitter never emits or completes, so
        // only an exception thrown during the work reaches onError, where it is logged.
        Observable.create(this::initAfterLaunch)
                .subscribeOn(Schedulers.computation())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object aVoid) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error(e, "lazyInit");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initAfterLaunch(ObservableEmitter<Object> emitter) {
        // Each check below starts its own subscription and returns at once, except
        // HandwriteManager's dictionary init, which runs on this thread.
        VideoCacheManager.useExternalCache(application);

        initSystemService();
        checkSignature();
        checkSystemDir();
        if (OttInputManager.isSupportedDevice()) {
            Logger2.info("OttMain checkSystemInput");
            systemInputChecker.scheduleCheck();
        }
        if (FeatureFlags.songConfig.data.clearThirdCache) {
            // The local HTTP server is started here only when clearThirdCache is on.
            launchPresenter.startHttpServer();
        }
        HandwriteManager.getInstance(getContext()).initDictionaries(false, FeatureFlags.songConfig.ui.zhuyinKeyboard);
    }

    private void releaseDefaultDb(DefaultFileReleaser.ProgressListener callback) {
        // Hands this fragment's context and the progress callback to the view model.
        launchPresenter.releaseDefaultDb(getContext(), callback);
    }

    private void checkSignature() {
        launchPresenter.checkSignature()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean result) {
                        // A failed signature marks the fragment so MLS discovery keeps the exit
                        // dialog open. Desktop builds show a bilingual exit dialog with no
                        // countdown; other builds only set flagS.
                        if (!result) {
                            signatureInvalid = true;
                            if (FeatureFlags.songConfig.isDesktop) {
                                showExitDialog(
                                        LocaleUtil.getBilingualString(application, R.string.signature_invalid), false);
                            } else {
                                AppConfig.flagS = true;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void checkSystemDir() {
        launchPresenter.checkSystemApp(application)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean checked) {
                        Logger2.debug("checkInSystemDir %b", checked);
                        // A true result shows a non-cancelable dialog whose only button exits the
                        // app.
                        if (checked) {
                            new ConfirmDialog.Builder(getContext())
                                    .setLayout(R.layout.ott_dialog_confirm)
                                    .setMessageFormat(R.string.app_not_in_system_dir_force_exit)
                                    .setCentered(true)
                                    .setCancelable2(false)
                                    .hideCancelButton()
                                    .setConfirmRes(R.string.confirm_exit_now)
                                    .setConfirmListener(this::exitAppDialog)
                                    .build()
                                    .show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error(e, "checkInSystemDir");
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void exitAppDialog(Dialog ignored) {
                        exitApp();
                    }
                });
    }

    private void exitApp() {
        // Passes false; the restart and repair exits pass true.
        ProcessExitReceiver.exitApp(application, false);
    }

    private void closeSession() {
        dialogManager.showNetworkDialog();
    }

    private void resetSession() {
        dialogManager.hideNetworkDialog();
    }

    private void exitAfterDialog(Dialog dialog) {
        // Releases the config file and stops the local server service before the process exits
        // with true.
        launchPresenter.releaseConfigFile();
        LocalServerUtil.stopService(application);
        ProcessExitReceiver.exitApp(application, true);
    }

    private void playLaunchAnimation() {
        // Each animation repeat retries navigation, so the looping animation acts as a periodic
        // readiness check.
        launchAnimationView = new SVGAImageView(application);
        launchAnimationView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onFinished() {
                Logger2.info("启动中：onAnimationFinished %s", System.currentTimeMillis() - App.startTimeMillis);
            }

            @Override
            public void onRepeat() {
                Logger2.info("启动中：onAnimationRepeat");
                navigateToMainIfReady();
            }
        });
        // A 0x0 size with all four sides constrained to the parent stretches the view to fill it.
        // Index 0 places it behind the other children.
        ConstraintLayout.LayoutParams animationParam = new ConstraintLayout.LayoutParams(0, 0);
        animationParam.leftToLeft = 0;
        animationParam.topToTop = 0;
        animationParam.rightToRight = 0;
        animationParam.bottomToBottom = 0;
        launchContainer.addView(launchAnimationView, 0, animationParam);

        try {
            // Installs a 128 MiB HTTP response cache in the app's external "svga" directory. An
            // IOException is printed and launch continues.
            HttpResponseCache.install(new File(application.getExternalFilesDir(null), "svga"), 128 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String svgaPath = "animation/launch/launch.svga";
        SVGAParser.Companion.shareParser().decodeFromAssets(svgaPath, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADynamicEntity source = new SVGADynamicEntity();
                String logoPath = launchPresenter.getLogoPath();
                // A logo file on disk that decodes to a bitmap replaces the animation's "logo"
                // image. Otherwise the built-in asset image stays.
                if (FileUtil2.fileExists(logoPath)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(logoPath);
                    if (bitmap != null) {
                        source.setDynamicImage(bitmap, "logo");
                    }
                }
                SVGADrawable drawable = new SVGADrawable(videoItem, source);
                // Decoding finishes later, so the view may already have been cleared by
                // onDestroyView.
                if (launchAnimationView != null) {
                    launchAnimationView.setImageDrawable(drawable);
                    launchAnimationView.startAnimation();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void showDbBrokenDialog() {
        // Returns early when the dialog was already built, so repeated 20000009 reports show it
        // only once.
        if (dbBrokenDialog != null) {
            return;
        }
        if (launchAnimationView != null) {
            launchAnimationView.stopAnimation(false);
        }
        dbBrokenDialog = new ConfirmDialog.Builder(getContext())
                .setLayout(R.layout.ott_dialog_confirm)
                .setMessageFormat(R.string.db_broken_need_to_repair)
                .setCentered(true)
                .setCancelable2(false)
                .hideCancelButton()
                .setConfirmListener(this::exitAfterDialog)
                .build();
        dbBrokenDialog.show();
    }
}
