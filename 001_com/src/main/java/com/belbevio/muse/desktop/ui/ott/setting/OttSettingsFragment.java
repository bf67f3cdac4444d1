/*
 * Builds and runs one OTT settings page. newInstance puts a SettingsPage and an array of
 * SettingsItem into the arguments. initViews reads the page and starts background fetches.
 * initLazyViews turns the items into SettingItem rows through itemFactory, keeps references to the
 * rows it later changes, and starts the loads that fill them. Row actions come back through the
 * SettingActionCallback given to itemFactory.bindHost, and its methods open dialogs or call the
 * view model. The streams that change rows are observed on the main thread; they edit the shared
 * settingItems list and then pass it to the adapter again or update a single item.
 */
package com.belbevio.muse.desktop.ui.ott.setting;

import com.google.gson.Gson;
import dagger.Lazy;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.AiLightManager;
import com.belbevio.muse.desktop.AiLightSettingDialog;
import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.AtmosphereConfig;
import com.belbevio.muse.desktop.AudioEqController;
import com.belbevio.muse.desktop.AutoRemoveSpaceDialog;
import com.belbevio.muse.desktop.ConfirmDialog;
import com.belbevio.muse.desktop.CountHolder;
import com.belbevio.muse.desktop.CustomEqController;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.DiskInfo;
import com.belbevio.muse.desktop.DisplayRotationDialog;
import com.belbevio.muse.desktop.ErrorMessages;
import com.belbevio.muse.desktop.BannerRefreshEvent;
import com.belbevio.muse.desktop.EventDiskSearchSuccess;
import com.belbevio.muse.desktop.EventUDiskDisableSuccess;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.KeyCtrlManager;
import com.belbevio.muse.desktop.LanguageManager;
import com.belbevio.muse.desktop.LanguageSettingDialog;
import com.belbevio.muse.desktop.LicenseViewModel;
import com.belbevio.muse.desktop.LightControlDialog;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.ManagerServiceClient;
import com.belbevio.muse.desktop.NetworkUtil2;
import com.belbevio.muse.desktop.PlayerManager;
import com.belbevio.muse.desktop.PlayerType;
import com.belbevio.muse.desktop.PlayerTypeDialog;
import com.belbevio.muse.desktop.ProcessExitReceiver;
import com.belbevio.muse.desktop.QrCodeDialog;
import com.belbevio.muse.desktop.RoomStatusDialog;
import com.belbevio.muse.desktop.RotationDialog;
import com.belbevio.muse.desktop.ScoreSettingDialog;
import com.belbevio.muse.desktop.ScoreSwitches;
import com.belbevio.muse.desktop.ScreenRotation;
import com.belbevio.muse.desktop.SettingActionCallback;
import com.belbevio.muse.desktop.SettingItem;
import com.belbevio.muse.desktop.SettingListAdapter;
import com.belbevio.muse.desktop.SettingsPage;
import com.belbevio.muse.desktop.SettingsPageManager;
import com.belbevio.muse.desktop.SettingsViewModel;
import com.belbevio.muse.desktop.TableBroadcastDialog;
import com.belbevio.muse.desktop.TextInputController;
import com.belbevio.muse.desktop.ToastUtils;
import com.belbevio.muse.desktop.VideoBroadcastAddDialog;
import com.belbevio.muse.desktop.VideoBroadcastConfigDialog;
import com.belbevio.muse.desktop.common.bean.AudioEQSetting;
import com.belbevio.muse.desktop.common.bean.LanguageItem;
import com.belbevio.muse.desktop.common.bean.PlayCtrl;
import com.belbevio.muse.desktop.common.bean.TableBroadcastConfig;
import com.belbevio.muse.desktop.common.bean.VideoBroadcast;
import com.belbevio.muse.desktop.common.view.RouterView;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.system.ThunderDisplay;
import com.belbevio.muse.desktop.feature.template.SkinManager;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.ConfigSongRemoveResponse;
import com.belbevio.muse.desktop.network.http.response.DbSyncInfoResponse;
import com.belbevio.muse.desktop.network.http.response.DiskPathResponse;
import com.belbevio.muse.desktop.network.http.response.GetDbVersionResponse;
import com.belbevio.muse.desktop.network.http.response.UDiskDisableConfigGetResponse;
import com.belbevio.muse.desktop.ui.base.main.setting.SettingFragment;
import com.belbevio.muse.desktop.ui.ott.setting.settings.tree.SettingsItem;
import com.huiaichang.sdm.desktop.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * itemFactory, playerManager, languageManager, systemCtrlManager and the other collaborator fields
 * are read without null checks, so they must be assigned before initViews and bindSettingActions
 * run.
 */
public class OttSettingsFragment extends SettingFragment {
    LicenseViewModel licenseViewModel;

    /**
     * get() is called only when a response is not OK, to turn its errcode into a message for a
     * toast or a dialog.
     */
    Lazy<ErrorMessages> errorMessages;

    /**
     * buildPageItems must run before getPageItem, because initSettingsList looks rows up by
     * SettingsItem; bindHost connects row actions to the callback built in bindSettingActions.
     */
    SettingsPageManager itemFactory;

    LanguageManager languageManager;

    PlayerManager playerManager;

    SystemCtrlManager systemCtrlManager;

    AudioEqController audioEqController;

    SkinManager skinManager;

    ManagerServiceClient managerServiceClient;

    /**
     * Read from the "setting_key" argument in initViews; it stays null when that argument is
     * absent.
     */
    public SettingsPage settingPage;
    private RecyclerView settingList;
    /**
     * The one list handed to the adapter. Rows are added once in initSettingsList; later updates
     * change row state or remove diskSpaceItem and then pass this same list to setItems again.
     */
    private final List<SettingItem> settingItems = new ArrayList<>();
    private SettingListAdapter settingAdapter;

    private SettingsViewModel viewModel;
    private Handler mainHandler;

    /**
     * These row references stay null when the page's items do not include the matching key. The
     * loaders that start from a row check it for null before they subscribe.
     */
    private SettingItem dbSyncItem;
    private SettingItem diskSpaceItem;
    private SettingItem uDiskAddSongItem;
    private SettingItem uDiskConfigItem;
    private SettingItem autoRemoveItem;
    private SettingItem clearDownloadItem;
    private SettingItem quickRotationItem;
    private SettingItem displayRotationItem;
    /**
     * dbVersion and lastSyncDate are filled by two separate streams in loadDbVersion; the version
     * text appears only once both are above zero, whichever stream arrives first.
     */
    private int dbVersion;
    private long lastSyncDate;
    /**
     * The disable state last reported by the server. The switch shows its inverse, and
     * showUDiskConfigConfirm compares against it to skip requests that change nothing.
     */
    private boolean uDiskDisabled = false;
    private ConfirmDialog udiskConfirmDialog;
    private TextInputController inputDialog;
    private PlayerTypeDialog quickRotationDialog;
    private AiLightSettingDialog lightCtrlDialog;
    /**
     * The periodic refresh of the AI light dialog's log text; startTimer replaces it and the
     * dialog's dismiss listener disposes it.
     */
    private Disposable timerDisposable;
    private ThunderDisplay thunderDisplay;
    private QrCodeDialog imaxDialog;

    private RoomStatusDialog roomStatusDialog;
    private CustomEqController audioEqDialog;
    private RotationDialog rotationSelectDialog;
    private VideoBroadcastConfigDialog videoBroadcastListDialog;
    private VideoBroadcastAddDialog videoBroadcastAddDialog;

    /**
     * One text input shared by the URL prompt and the name prompt of the add-broadcast dialog; it
     * is created lazily by ensureProgressDialog.
     */
    private TextInputController progressDialog;

    /**
     * The row layout that initSettingsList passes to SettingListAdapter together with
     * getColumnSpacing.
     */
    protected int getLayoutId2() {
        return R.layout.ott_setting_item_layout;
    }

    /**
     * The spacing given to the adapter: 6 dp converted to pixels by DensityUtils for this context,
     * so it scales with screen density.
     */
    protected int getColumnSpacing() {
        return DensityUtils.dpToPx(context, 6.0F);
    }

    /**
     * Adds the router's left margin and bottom edge to the margins already set in the layout,
     * which moves the list clear of the router view. Because it uses +=, each call adds the offset
     * again; initLazyViews calls it once.
     */
    protected void adjustScrollViewMargins() {
        View scrollView = findView(R.id.scroll_view);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
        layoutParams.leftMargin += dialogManager.getRouterLeftMargin();
        layoutParams.topMargin += dialogManager.getRouterBottom();
        scrollView.setLayoutParams(layoutParams);
    }

    /**
     * Gives a vertical LinearLayoutManager; the method is public and non-final, so a subclass can
     * return another manager for the same adapter.
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * Order matters here. initSettingsList fills the row references that loadDbVersion,
     * updateDiskSpaceItem, loadUDiskConfig, initQuickRotation, updateQuickRotationItem and
     * observeSettingLiveData test for null. If it ran later, those steps would find no rows and do
     * nothing.
     */
    @Override
    public void initLazyViews() {
        super.initLazyViews();
        adjustScrollViewMargins();
        initSettingsList();
        loadDbVersion();
        updateDiskSpaceItem();
        loadUDiskConfig();
        initQuickRotation();
        updateQuickRotationItem();
        observeSettingLiveData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ott_settings_fragment;
    }

    /**
     * Sets viewModel and mainHandler before anything else uses them. The no-argument Handler binds
     * to the looper of the calling thread, which is the main thread during view setup.
     */
    @Override
    public void initViews() {
        super.initViews();

        viewModel = getViewModel(SettingsViewModel.class);
        mainHandler = new Handler();

        // Without this argument, settingPage keeps its previous value, which is null on a fresh
        // instance.
        if (getArguments() != null && getArguments().containsKey("setting_key")) {
            settingPage = (SettingsPage) getArguments().getSerializable("setting_key");
        }
        // Runs before initLazyViews, so the rows already exist when initSettingsList calls
        // getPageItem.
        itemFactory.buildPageItems(viewModel);

        // These three loads only log their results and swallow errors; they fill no rows.
        loadDbSyncInfo();
        loadSongRemoveConfig();
        loadDiskPaths();
    }

    /**
     * Maps a page to its title string, for example PAGE_AUDIO to setting_audio_config. A constant
     * not listed here gives 0, and a null page makes the switch throw NullPointerException.
     */
    protected static int getPageTitleRes(SettingsPage settingsPage) {
        switch (settingsPage) {
            case PAGE_ABOUT:
                return R.string.page_settings_about;
            case PAGE_ABOUT_THIS:
                return R.string.page_settings_about_this;
            case PAGE_AUDIO:
                return R.string.setting_audio_config;
            case PAGE_COMMON:
                return R.string.page_settings_common;
            case PAGE_DATABASE:
                return R.string.page_settings_database;
            case PAGE_DEVICE:
                return R.string.page_settings_device;
            case PAGE_DISPLAY:
                return R.string.page_settings_display;
            case PAGE_NETWORK:
                return R.string.page_settings_network;
            case PAGE_PLAYER:
                return R.string.page_settings_player;
            case PAGE_SETTING:
                return R.string.page_settings;
            case PAGE_UI:
                return R.string.page_settings_ui;
        }
        return 0;
    }

    /**
     * For example, newInstance(PAGE_DATABASE, items) stores the page under "setting_key" and the
     * items under "settings", and sets the title to page_settings_database. Null entries in items
     * are allowed, because initSettingsList skips them.
     */
    public static OttSettingsFragment newInstance(SettingsPage settingsPage, SettingsItem[] items) {
        OttSettingsFragment fragment = new OttSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("setting_key", settingsPage);
        bundle.putParcelableArray("settings", items);
        fragment.setArguments(bundle);
        fragment.setTitleResId(getPageTitleRes(settingsPage));
        return fragment;
    }

    /**
     * Always returns the generic settings title; the page-specific id from newInstance is passed
     * separately through setTitleResId.
     */
    @Override
    protected int getTitleResId() {
        return R.string.page_settings;
    }

    /**
     * Uses the bg_app drawable only when displayFlagA is set and trial mode is off; otherwise the
     * background is transparent. getView is checked because initData can run when there is no
     * view.
     */
    @Override
    public void initData() {
        super.initData();
        if (getView() != null) {
            getView().setBackgroundResource(AppConfig.displayFlagA && !FeatureFlags.isTrialMode() ? R.drawable.bg_app : R.color.color_transparent);
        }
    }

    /**
     * Hands this fragment and the callback to itemFactory, so row actions reach the methods below.
     * Then it lays out the page and moves focus.
     */
    @Override
    public void bindSettingActions() {
        super.bindSettingActions();

        itemFactory.bindHost(this, new SettingActionCallback() {
            @Override
            public void onRefresh() {
                showBrightnessDialog();
            }

            @Override
            public void onReset() {
                // The player-type dialog is built once and keeps its listener. The current type is
                // set again before each show, so changes made elsewhere appear in it.
                if (quickRotationDialog == null) {
                    quickRotationDialog = new PlayerTypeDialog(getContext());
                    quickRotationDialog.setOnPlayerTypeSelectedListener(this::applyAudioMode);
                }
                quickRotationDialog.setCurrentPlayerType(playerManager.getPlayerType());
                quickRotationDialog.show();
            }

            @Override
            public void onSave() {
                // A new language dialog is built on each open; a selection toasts, saves the
                // language and exits the process three seconds later.
                final LanguageSettingDialog dialog = new LanguageSettingDialog(getContext());
                dialog.setOnLanguageChangeListener(this::onLanguageSelected);
                dialog.show(languageManager.getCurrentLanguage(), languageManager.getVisibleLanguages());
            }

            @Override
            public void onSync() {
                // The dialog starts on the saved recent count; the chosen value goes to
                // onScoreModeSelected together with the dialog, so that method can dismiss it.
                final int oldValue = viewModel.getRecentCount();
                ScoreSettingDialog dialog = new ScoreSettingDialog(getActivity());
                dialog.show(oldValue, value -> onScoreModeSelected(dialog, value));
            }

            @Override
            public void onDelete() {
                showLightCtrlDialog();
            }

            @Override
            public void onOpen() {
                showImaxServerDialog();
            }

            @Override
            public void onClose() {

                // Built once with its confirm listener. Its items are rebuilt from the view model
                // on every open, so edits that were not confirmed last time are dropped.
                if (roomStatusDialog == null) {
                    roomStatusDialog = new RoomStatusDialog(getActivity());
                    roomStatusDialog.setOnConfirmListener(this::onBannerItemsChanged);
                }
                roomStatusDialog.setItems(viewModel.buildBannerItems());
                roomStatusDialog.show();
            }

            @Override
            public void onStart() {
                showLightTypeDialog();
            }

            @Override
            public void onStop() {
                showRotationDialog();
            }

            @Override
            public void onPause() {
                showVideoBroadcastConfigDialog();
            }

            @Override
            public void onResume() {
                // The QR dialog is reused, and each open shows a code for the current
                // viewModel.getPathName().
                if (imaxDialog == null) {
                    imaxDialog = new QrCodeDialog(getContext());
                }

                imaxDialog.showQrCode(viewModel.getPathName());
            }

            @Override
            public void onFinish() {
                showAudioEqDialog();
            }

            @Override
            public void onBack() {
                viewModel.refreshDisplay();
            }

            @Override
            public void onNext() {
                showTableBroadcastDialog();
            }

            @Override
            public void onPrevious() {
                showRotationSelectDialog();
            }

            @Override
            public void onSkip() {
                // Clearing data happens only after the user confirms, in clearAppData.
                new ConfirmDialog.Builder(getContext())
                        .setLayout(R.layout.ott_dialog_confirm)
                        .setMessageFormat(R.string.setting_clear_app_data_restart_tip)
                        .setConfirmListener(this::clearAppData)
                        .build()
                        .show();
            }

            @Override
            public void onLoad() {
                // Sends mode 0 on an io thread and handles the reply on the main thread. An OK
                // reply shows a success toast; any other reply shows the message for its errcode.
                // Stream errors reach an empty onError and show nothing.
                viewModel.setRemoteControlMode(0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            public void onRoomOpen(BaseResponse response) {
                                if (response.isOK()) {
                                    ToastUtils.showLong(context, R.string.setting_room_open_success);
                                } else {
                                    ToastUtils.showLong(context, errorMessages.get().getMessage(response.getErrcode()));
                                }
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(Throwable throwable) {

                            }

                            @Override
                            public void onNext(Object o) {
                                // The Observer is a raw type, so each item arrives as Object and
                                // is cast; the stream must emit BaseResponse or this throws
                                // ClassCastException.
                                onRoomOpen((BaseResponse) o);
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }
                        });
            }

            @Override
            public void setRefreshing(boolean value) {
                // The switch value goes to showUDiskConfigConfirm, which returns at once when it
                // matches the current state.
                showUDiskConfigConfirm(value);
            }

            @Override
            public void setResetting(boolean value) {
                // The value becomes the resetting flag, which decides whether a success dialog
                // appears after the settings are submitted.
                requestUDiskConfigChange(value);
            }

            @Override
            public void setSaving(boolean value) {
                // The value is saved before the dialog appears. Confirming only exits the process,
                // so closing the dialog keeps the new value without a restart.
                viewModel.setScreenSaverEnabled(value);
                new ConfirmDialog.Builder(getContext())
                        .setLayout(R.layout.ott_dialog_confirm)
                        .setMessageFormat(R.string.setting_success_restart_tip)
                        .setConfirmListener(this::exitAppOnConfirm)
                        .build()
                        .show();
            }

            @Override
            public void setSyncing(boolean value) {
                // The same pattern as setSaving, except that confirming reboots through
                // systemCtrlManager instead of exiting the process.
                viewModel.setHdmiVolumeEnabled(value);
                new ConfirmDialog.Builder(getContext())
                        .setLayout(R.layout.ott_dialog_confirm)
                        .setMessageFormat(R.string.setting_success_reboot_tip)
                        .setConfirmListener(this::resetDisplayOnConfirm)
                        .build()
                        .show();
            }

            private void resetDisplayOnConfirm(Dialog dialog) {
                systemCtrlManager.reboot();
            }

            @Override
            public void setDeleting(boolean value) {
                // Silent mode is saved at once; the restart prompt goes through exitAppOnConfirm,
                // as in setSaving.
                viewModel.setSilentMode(value);
                new ConfirmDialog.Builder(getContext())
                        .setLayout(R.layout.ott_dialog_confirm)
                        .setMessageFormat(R.string.setting_success_restart_tip)
                        .setConfirmListener(this::exitAppOnConfirm)
                        .build()
                        .show();
            }

            // Shared by setSaving and setDeleting; the dialog argument only matches the listener
            // signature.
            private void exitAppOnConfirm(Dialog dialog) {
                ProcessExitReceiver.exitApp(context, true);
            }

            // Saves the confirmed banner list, then posts BannerRefreshEvent so that subscribers
            // elsewhere reload the banners.
            private void onBannerItemsChanged(List value) {
                viewModel.saveBannerItems(value);
                EventBus.getDefault().post(new BannerRefreshEvent());
            }

            // delayStartMad is called first because clearApplicationUserData ends the app's
            // process, and nothing after it can be relied on to run. "activity" is the value of
            // Context.ACTIVITY_SERVICE.
            private void clearAppData(Dialog dialog) {
                managerServiceClient.delayStartMad();
                ((ActivityManager) context.getSystemService("activity")).clearApplicationUserData();
            }

            // Saves the chosen value, then sets the service and switch pair. 0 gives running with
            // scoring off, 1 gives running with scoring on, and 2 stops the service with scoring
            // off. Any other value only saves the count. The UI step is posted to the main thread.
            private void onScoreModeSelected(ScoreSettingDialog dialog, int value) {
                viewModel.setRecentCount(value);
                if (value == 0) {
                    viewModel.setServiceRunning(true);
                    ScoreSwitches.enabled = false;
                } else if (value == 1) {
                    viewModel.setServiceRunning(true);
                    ScoreSwitches.enabled = true;
                } else if (value == 2) {
                    viewModel.setServiceRunning(false);
                    ScoreSwitches.enabled = false;
                }
                postToUi(() -> onScoreModeChanged(dialog));
            }

            // Every path leaves scoreEnabled true, including mode 2; the check only avoids a write
            // that changes nothing.
            private void onScoreModeChanged(ScoreSettingDialog dialog) {
                if (!FeatureFlags.ScoreFlags.scoreEnabled) {
                    FeatureFlags.ScoreFlags.scoreEnabled = true;
                }
                ToastUtils.showLong(getContext(), R.string.setting_score_mode_change_success);
                dialog.dismiss();
            }


            // Toasts first and saves the language second. Then a 3-second timer keeps the restart
            // message on screen before the process exits. A timer error is logged, and the app
            // does not exit.
            private void onLanguageSelected(LanguageItem language) {
                ToastUtils.showLong(getContext(), R.string.setting_language_restart);
                languageManager.selectLanguage(language);
                Observable.timer(3L, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onRestartTick, this::onRestartTimerError);
            }

            private void onRestartTick(Long tick) {
                ProcessExitReceiver.exitApp(context, true);
            }

            private void onRestartTimerError(Throwable throwable) {
                Logger2.e(throwable, "restart timer error.");
            }

            // Saves the player type picked in quickRotationDialog as the audio mode.
            private void applyAudioMode(PlayerType playerType) {
                viewModel.setAudioMode(playerType);
            }
        });

        // After binding, the page is prepared, the router view is shown, and the page is
        // refreshed. Margins are then applied from getRouterPadding (all zero here) and focus goes
        // to the layout. requestListFocus comes last so it runs after layout.
        dialogManager.preparePage();

        showRouterView();
        dialogManager.refreshPage();
        dialogManager.setFragmentMargins(this, getRouterPadding());
        dialogManager.focusLayout();

        requestListFocus();
    }

    /**
     * Makes this fragment the router's page host and shows the router. Whenever the router gains
     * focus, the listener hands focus back to the layout.
     */
    public void showRouterView() {
        RouterView routerView = dialogManager.routerView;
        routerView.setPageHost(this);
        routerView.setVisibility(View.VISIBLE);

        routerView.setOnFocusChangeListener(this::onFocusChanged);
    }

    /**
     * Left, top, right and bottom padding passed to setFragmentMargins; all zero here, and a
     * subclass may override it.
     */
    protected int[] getRouterPadding() {
        return new int[]{0, 0, 0, 0};
    }

    private void onFocusChanged(View rootView, boolean hasFocus) {
        if (hasFocus) {
            dialogManager.focusLayout();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    /**
     * Builds the row list from the "settings" argument. Null items, and items for which the
     * factory has no row, are skipped. Rows that later code updates are kept in fields, and some
     * rows get their first visibility here. Without the argument, the adapter gets an empty list.
     */
    private void initSettingsList() {
        settingList = (RecyclerView) findView(R.id.setting_list);
        settingList.setLayoutManager(createLayoutManager());
        settingList.setHasFixedSize(true);
        settingAdapter = new SettingListAdapter(getLayoutId2(), getColumnSpacing());
        settingList.setAdapter(settingAdapter);
        if (getArguments() != null && getArguments().containsKey("settings")) {
            SettingsItem[] items = (SettingsItem[]) getArguments().getParcelableArray("settings");
            if (items != null) {
                for (SettingsItem settingsItem : items) {
                    if (settingsItem == null) {
                        continue;
                    }
                    SettingItem item = itemFactory.getPageItem(settingsItem);
                    if (item == null) {
                        continue;
                    }
                    // When FeatureFlags.preferNewApi is true, the rows for UDISK_CONFIG,
                    // UDISK_ADD_SONG, SONG_REMOVE_AUTO_SPACE, SONG_REMOVE_AUTO, PUB_PLAY and
                    // PLAY_WHILE_DOWNLOAD are hidden.
                    switch (settingsItem.key) {
                        case DATABASE_SYNC:
                            dbSyncItem = item;
                            break;
                        case DISK_SPACE_INFO:
                            diskSpaceItem = item;
                            break;
                        case UDISK_CONFIG:
                            uDiskConfigItem = item;
                            item.setVisible(!FeatureFlags.preferNewApi);
                            break;
                        case UDISK_ADD_SONG:
                            uDiskAddSongItem = item;
                            item.setVisible(!FeatureFlags.preferNewApi);
                            break;
                        case SONG_REMOVE_AUTO_SPACE:
                            item.setVisible(!FeatureFlags.preferNewApi);
                            break;
                        case SONG_REMOVE_AUTO:
                            autoRemoveItem = item;
                            item.setVisible(!FeatureFlags.preferNewApi);
                            break;
                        case PUB_PLAY:
                            item.setVisible(!FeatureFlags.preferNewApi);
                            break;
                        case PLAY_WHILE_DOWNLOAD:
                            item.setVisible(!FeatureFlags.preferNewApi);
                            break;
                        case CLEAR_DOWNLOAD_LIST:
                            clearDownloadItem = item;
                            break;
                        case DISPLAY_ROTATION:
                            displayRotationItem = item;
                            break;
                        case QUICK_ROTATION:
                            quickRotationItem = item;
                            break;
                        // These two rows change visibility only in restricted mode; otherwise they
                        // keep whatever visibility the factory gave them.
                        case ROOM_STATUS_CTRL:
                        case DEVICE_INFO:
                            if (FeatureFlags.isRestricted()) {
                                item.setVisible(AppConfig.deviceSettingsVisible);
                            }
                            break;
                        case DOUBLE_SCREEN:
                            item.setVisible(viewModel.isDoubleScreenVisible());
                            break;
                        case BOOT_LOGO:
                            // The boot logo row follows the configured flag, and the double-screen
                            // row above follows the view model, whatever the restricted mode.
                            item.setVisible(FeatureFlags.songConfig.ui.showBootLogoSetting);
                            break;
                        default:
                            break;
                    }
                    // Hideable entries are left out while they are hidden
                    if (!settingsItem.key.isPageType() || !settingsItem.hasNoChildren()) {
                        // Keys that are not page types are always added. A page-type key is added
                        // only when it has children, so a sub-page with no entries does not show.
                        settingItems.add(item);
                    }
                }
            }
        }
        // The list includes rows marked invisible. Later updates change their visibility and give
        // the adapter the same list again.
        settingAdapter.setItems(settingItems);
    }

    /**
     * Runs only once a remote key has been pressed (MainActivity sets keyInputDetected). The list
     * asks for focus once the 100 ms timer fires, and also on a timer error.
     */
    private void requestListFocus() {
        if (!AppConfig.keyInputDetected) {
            return;
        }
        KeyCtrlManager.sendKeyNow(21);
        Observable.timer(100L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void onFocusTick(Long tick) {
                        // The list asks for focus on the main thread, once the timer fires.
                        settingList.requestFocus();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        settingList.requestFocus();
                    }

                    @Override
                    public void onNext(Object o) {
                        onFocusTick((Long) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Observers are registered only for rows that exist on this page. Because the fragment is the
     * lifecycle owner, LiveData removes them when the fragment is destroyed.
     */
    private void observeSettingLiveData() {
        if (autoRemoveItem != null) {
            viewModel.getAutoDownloadLiveData().observe(this, this::updateAutoRemoveItem);
        }

        if (clearDownloadItem != null) {
            viewModel.getPlayWhileDownloadButtonLiveData().observe(this, this::updateClearDownloadItem);
        }
    }

    /**
     * The row is shown only when the value is true and the row is in settingItems. The whole list
     * is then handed over again so the adapter picks up the change.
     */
    private void updateClearDownloadItem(Boolean visible) {
        clearDownloadItem.setVisible(visible && settingItems.contains(clearDownloadItem));
        settingAdapter.setItems(settingItems);
    }

    /**
     * For a hard disk, the row's end text becomes the file system type and version joined by " /
     * ", for example "ext4 / 1.0". Any other storage type removes the row from the list entirely
     * instead of hiding it.
     */
    private void updateDiskSpaceItem() {
        if (diskSpaceItem == null) return;

        DiskInfo disk = viewModel.getCurrentDisk();
        if (disk.getType() == DiskInfo.StorageType.HARD_DISK) {
            diskSpaceItem.setEndText(disk.getFsType() + " / " + disk.getVersion());
            settingAdapter.updateItem(diskSpaceItem);
        } else {
            settingItems.remove(diskSpaceItem);
            settingAdapter.setItems(settingItems);
        }
    }

    /**
     * Waits until both values are known. DateFormat.format treats the long as epoch milliseconds
     * and writes it as yyyyMMdd in the default zone. dbSyncItem is used without a check because
     * this is reached only after loadDbVersion found the row.
     */
    private void updateDbVersionItem() {
        if (lastSyncDate > 0 && dbVersion > 0) {
            String timeText = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(lastSyncDate);
            dbSyncItem.setEndText(getString(R.string.setting_database_version, timeText, String.valueOf(dbVersion)));
            settingAdapter.updateItem(dbSyncItem);
        }
    }

    /**
     * Fetches the server's disable flag and sets the switch to its inverse. The add-song row is
     * shown or hidden to match, and a reply that is not OK leaves both as they were.
     * EventUDiskDisableSuccess runs this again after a change.
     */
    private void loadUDiskConfig() {
        if (uDiskConfigItem == null) return;

        viewModel.fetchUDiskDisableConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void onUDiskConfig(UDiskDisableConfigGetResponse response) {
                        if (response.isOK()) {
                            uDiskDisabled = response.isDisable();
                            uDiskConfigItem.setSwitchChecked(!uDiskDisabled);
                            // setSwitchChecked does not refresh the adapter by itself; the
                            // setItems call inside updateUDiskAddSongItem pushes the new switch
                            // state as well.
                            updateUDiskAddSongItem(!uDiskDisabled);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        Logger2.e(t, "initUDiskConfig error");
                    }

                    @Override
                    public void onNext(Object o) {
                        onUDiskConfig((UDiskDisableConfigGetResponse) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Visible only when the new API is off, disk adding is enabled, and the row is in the list;
     * otherwise it is hidden.
     */
    private void updateUDiskAddSongItem(boolean visible) {
        uDiskAddSongItem.setVisible(!FeatureFlags.preferNewApi && visible && settingItems.contains(uDiskAddSongItem));
        settingAdapter.setItems(settingItems);
    }

    /**
     * Shows the display rotation row only when checkRotationSupport answers through onRotation;
     * onFailure leaves it as the factory set it. The update goes through mainHandler, so the row
     * and the adapter change on the main thread, whichever thread calls back.
     */
    private void initQuickRotation() {
        if (displayRotationItem == null) return;

        if (thunderDisplay == null) {
            thunderDisplay = new ThunderDisplay(systemCtrlManager);
        }
        thunderDisplay.checkRotationSupport(new ThunderDisplay.RotationCallback() {
            @Override
            public void onRotation(String value) {
                mainHandler.post(this::showDisplayRotationItem);
            }

            private void showDisplayRotationItem() {
                displayRotationItem.setVisible(true);
                if (settingAdapter != null) {
                    settingAdapter.setItems(settingItems);
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * When the page has a quick rotation row, it is always made visible, whatever the row's first
     * state.
     */
    private void updateQuickRotationItem() {
        if (quickRotationItem == null) return;

        quickRotationItem.setVisible(true);
        if (settingAdapter != null) {
            settingAdapter.setItems(settingItems);
        }
    }

    /**
     * The dialog is created once, with rebindAiLight as its action and a dismiss listener that
     * stops the timer. Each open loads the current SDK log, shows the language and address
     * settings, and starts the refresh timer.
     */
    private void showLightCtrlDialog() {
        if (lightCtrlDialog == null) {
            lightCtrlDialog = new AiLightSettingDialog(getActivity(), this::rebindAiLight);
            lightCtrlDialog.setOnDismissListener(this::onDialogDismiss);
        }
        lightCtrlDialog.setInfo(AiLightManager.getInstance().getSdkLog());
        lightCtrlDialog.show(viewModel.getSystemLanguage(), viewModel.getXlAddress(), viewModel.isXlEnabled());

        startTimer();
    }

    private void onDialogDismiss(DialogInterface dialog) {
        cancelTimer();
    }

    /**
     * The dialog is checked for null because the timer can tick while no dialog has been built.
     */
    private void onTick(Long tick) {
        if (lightCtrlDialog != null) {
            lightCtrlDialog.setInfo(AiLightManager.getInstance().getSdkLog());
        }
    }

    /**
     * Built once with digits first, and prefilled on each open with the stored value from
     * getSearchHistory.
     */
    private void showImaxServerDialog() {
        if (inputDialog == null) {
            inputDialog = new TextInputController(getContext());
            inputDialog.setNumberFirst(true);
            inputDialog.setConfirmListener(this::applyImaxServerIp);
        }
        String searchHistory = viewModel.getSearchHistory();
        Logger2.d("IMax set current serverIP: %s", searchHistory);
        inputDialog.show(getString(R.string.setting_imax_server_ip), searchHistory);
    }

    /**
     * An empty input clears the stored value and closes the dialog. An input equal to the stored
     * value only toasts. A valid IPv4 address is stored and closes the dialog. Anything else, such
     * as text with letters, shows an error toast and keeps the dialog open for another try.
     */
    private void applyImaxServerIp(String ip) {
        if (TextUtils.isEmpty(ip)) {
            Logger2.d("IMax set clear serverIP!");
            viewModel.setHistoryKeyword("");
            inputDialog.dismiss();
            ToastUtils.showLong(getContext(), getString(R.string.setting_imax_set_success));
        } else {
            if (viewModel.getSearchHistory().equals(ip)) {
                ToastUtils.showLong(getContext(), getString(R.string.setting_imax_set_same_server));
            } else {
                if (NetworkUtil2.isValidIpv4(ip)) {
                    Logger2.d("IMax set serverIP: %s", ip);
                    viewModel.setHistoryKeyword(ip);
                    inputDialog.dismiss();
                    ToastUtils.showLong(getContext(), getString(R.string.setting_imax_set_success));
                } else {
                    Logger2.w("IMax set invalid serverIP: %s", ip);
                    ToastUtils.showLong(getContext(), getString(R.string.setting_imax_set_invalid));
                }
            }
        }
    }

    /**
     * A new dialog is built on each open and starts from the saved PlayCtrl.
     */
    private void showLightTypeDialog() {
        final LightControlDialog lightTypeDialog = new LightControlDialog(getContext());
        lightTypeDialog.show(viewModel.getPlayCtrl(), type -> onLightTypeSelected(lightTypeDialog, type));
    }

    /**
     * Type 0 saves an empty PlayCtrl, and types 4, 6 and 8 take their presets from
     * AtmosphereConfig. Any other type changes nothing, but the dialog still closes and
     * CountHolder is still posted with the raw type.
     */
    private void onLightTypeSelected(LightControlDialog dialog, int type) {
        Logger2.d("OttSetting lightCtrl onSetLightType: %s", type);

        PlayCtrl playCtrl = null;
        String value = null;
        switch (type) {
            case 0: {
                value = getString(R.string.atmosphere_light_disable);
                playCtrl = new PlayCtrl();
                break;
            }
            case 4: {
                value = getString(R.string.atmosphere_light_type_4);
                playCtrl = AtmosphereConfig.createPlayCtrl4(getContext());
                break;
            }
            case 6: {
                value = getString(R.string.atmosphere_light_type_6);
                playCtrl = AtmosphereConfig.createPlayCtrl6(getContext());
                break;
            }
            case 8: {
                value = getString(R.string.atmosphere_light_type_8);
                playCtrl = AtmosphereConfig.createPlayCtrl8(getContext());
                break;
            }
        }
        if (playCtrl != null) applyLightPlayCtrl(value, playCtrl);
        dialog.dismiss();
        EventBus.getDefault().post(new CountHolder(type));
    }

    /**
     * Saves the control, then formats the type's name into the change message, for example the
     * type-4 label for type 4.
     */
    private void applyLightPlayCtrl(String name, PlayCtrl playCtrl) {
        viewModel.setPlayCtrl(playCtrl);
        ToastUtils.showLong(getContext(), String.format(getString(R.string.atmosphere_light_type_change), name));
    }

    /**
     * The starting choice comes from the configured screenRotation, except that 1 becomes 2 when
     * portrait is supported. The flow gets the current rotation, shows the picker, asks for reboot
     * confirmation, and then applies the rotation. Each step is a nested callback, and UI work is
     * sent back to the UI thread.
     */
    private void showRotationDialog() {
        if (thunderDisplay == null) {
            thunderDisplay = new ThunderDisplay(systemCtrlManager);
        }

        int defProp = FeatureFlags.songConfig.ui.screenRotation;
        if (FeatureFlags.songConfig.ui.screenRotation == 1
                && viewModel.isPortraitSupported()) {
            defProp = 2;
        }
        final DisplayRotationDialog dialog = new DisplayRotationDialog(getContext(), defProp);
        thunderDisplay.getRotation(new ThunderDisplay.RotationCallback() {
            @Override
            public void onRotation(String rotation) {
                getActivity().runOnUiThread(() -> showRotationPicker(dialog, rotation));
            }

            private void showRotationPicker(DisplayRotationDialog dialog, String rotation) {
                dialog.show(rotation, selectRotateStr -> onRotationPicked(dialog, rotation, selectRotateStr));
            }

            private void onRotationPicked(DisplayRotationDialog dialog, String rotation, String selectRotationStr) {
                showRebootConfirm(dialog1 -> applyRotationWithDialog(selectRotationStr, dialog, rotation, dialog1));
            }

            // dialog is the rotation picker and dialog1 is the reboot confirmation; a failure
            // closes the first and hides the second.
            private void applyRotationWithDialog(String selectRotationStr, DisplayRotationDialog dialog, String rotation, Dialog dialog1) {
                thunderDisplay.setRotation(selectRotationStr, new ThunderDisplay.SetRotationCallback() {
                    @Override
                    public void onSuccess() {
                        dialog.dismiss();
                        if (isRotationChange(rotation, selectRotationStr)) {
                            // The skin cache is cleared only when the orientation moves between
                            // the landscape pair and the portrait pair. The reboot happens in
                            // either case.
                            skinManager.clearSkinCache();
                        }
                        systemCtrlManager.reboot();
                    }

                    @Override
                    public void onError5() {
                        dialog.dismiss();
                        dialog1.hide();
                        getActivity().runOnUiThread(this::showRotationSetFail);
                    }

                    private void showRotationSetFail() {
                        ToastUtils.showLong(getContext(), getString(R.string.setting_display_rotation_set_fail));
                    }
                });
            }

            @Override
            public void onFailure() {
                getActivity().runOnUiThread(this::showRotationError);
            }

            private void showRotationError() {
                ToastUtils.showLong(getContext(), getString(R.string.setting_display_rotation_error));
            }
        });
    }

    /**
     * True only for a move across the two pairs. For example, "landscape" to "portrait" is true,
     * "landscape" to "seascape" is false, and any unknown string gives false.
     */
    private boolean isRotationChange(String rotationStr, String selectRotationStr) {
        return (("landscape".equals(rotationStr) || "seascape".equals(rotationStr))
                && ("portrait".equals(selectRotationStr) || "upsidedown".equals(selectRotationStr)))
                || (("portrait".equals(rotationStr) || "upsidedown".equals(rotationStr))
                && ("landscape".equals(selectRotationStr) || "seascape".equals(selectRotationStr)));
    }

    /**
     * A centered confirmation whose confirm button uses the reboot label; the caller's listener
     * decides what confirming does.
     */
    private void showRebootConfirm(ConfirmDialog.ConfirmListener confirmListener) {
        new ConfirmDialog.Builder(getContext())
                .setLayout(R.layout.ott_dialog_confirm)
                .setMessageFormat(R.string.setting_display_rotation_reboot)
                .setConfirmRes(R.string.setting_reboot)
                .setCentered(true)
                .setConfirmListener(confirmListener)
                .build()
                .show();
    }

    /**
     * The video id goes to viewModel.updateBroadcastItem, which handles the removal.
     */
    private void deleteBroadcastItem(String id, Dialog dialog) {
        viewModel.updateBroadcastItem(id);
    }

    /**
     * Only a confirmed delete reaches deleteBroadcastItem; closing the dialog leaves the video in
     * place.
     */
    private void showDeleteBroadcastConfirm(String id) {
        new ConfirmDialog.Builder(getContext())
                .setLayout(R.layout.ott_dialog_confirm)
                .setConfirmListener(dialog -> deleteBroadcastItem(id, dialog))
                .setMessageFormat(R.string.video_broadcast_delete_confirm)
                .setCentered(true)
                .build()
                .show();
    }

    /**
     * Returns when the value matches the switch's current state, !uDiskDisabled; for example,
     * uDiskDisabled false with value true. Otherwise it shows the enable message when the value is
     * true and the disable message when it is false.
     */
    private void showUDiskConfigConfirm(boolean disable) {
        if (disable == !uDiskDisabled) {
            return;
        }

        int messageId = disable ? R.string.setting_udisk_config_enable : R.string.setting_udisk_config_disable;
        if (udiskConfirmDialog == null) {
            // Built only once, so the message passed to the builder applies only to the first
            // show; setMessageFormat below resets it on every call. The first button is labelled
            // with the cancel string and the second with the confirm string, and the usual cancel
            // button is hidden.
            udiskConfirmDialog = new ConfirmDialog.Builder(getContext())
                    .setLayout(R.layout.ott_dialog_confirm)
                    .setCentered(true)
                    .setMessageFormat(messageId)
                    .setConfirmRes(R.string.cancel)
                    .setConfirm2Res(R.string.confirm)
                    .setCancelable2(false)
                    .hideCancelButton().setListener(
                            new ConfirmDialog.ActionListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    // Puts the switch back to !uDiskDisabled and refreshes the
                                    // row, so the setting stays as the server last reported it.
                                    uDiskConfigItem.setSwitchChecked(!uDiskDisabled);
                                    settingAdapter.updateItem(uDiskConfigItem);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    // Sends !uDiskDisabled as the disable flag; for example, when
                                    // the disk is enabled (uDiskDisabled false), it asks the
                                    // server to disable it.
                                    confirmUDiskConfigChange(!uDiskDisabled);
                                    dialog.dismiss();
                                }
                            }
                    )
                    .build();
        }
        udiskConfirmDialog.setMessageFormat(messageId);
        udiskConfirmDialog.show();
    }

    /**
     * Shows a loading text and sends 1 to disable or 0 to enable. Both a refused reply and a
     * stream error close the loading and show a toast; the success path is described inside.
     */
    private void confirmUDiskConfigChange(boolean disable) {
        dialogManager.showLoadingText(R.string.setting_udisk_config_loading);
        viewModel.updateDisplayMode(disable ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void onResponse(BaseResponse response) {
                        Logger2.i("onConfirmUDiskConfigChange errcode: %s", response.getErrcode());
                        // On success the song server reports the change's progress and end, which
                        // close the loading; a refused request reports nothing.
                        if (!response.isOK()) {
                            dialogManager.dismissLoading();
                            ToastUtils.showLong(context, errorMessages.get().getMessage(response.getErrcode()));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        Logger2.e(t, "onConfirmUDiskConfigChange error");
                        dialogManager.dismissLoading();
                        ToastUtils.showLong(context, t.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        onResponse((BaseResponse) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * The list dialog and its LiveData observer are set up only at the first open, so repeat opens
     * do not add observers. Each open shows the dialog and asks the view model to reload, and the
     * list arrives through showVideoList.
     */
    private void showVideoBroadcastConfigDialog() {
        Logger2.d("ServerMain showVideoBroadcastConfigDialog");
        if (videoBroadcastListDialog == null) {
            videoBroadcastListDialog = new VideoBroadcastConfigDialog(getContext());
            videoBroadcastListDialog.setListener(new VideoBroadcastConfigDialog.VideoBroadcastConfigListener() {
                @Override
                public void onAddClicked() {
                    showVideoBroadcastAddDialog();
                }

                @Override
                public void onVideoDeleteClicked(VideoBroadcast video) {
                    showDeleteBroadcastConfirm(video.getId());
                }
            });
            viewModel.getVideoBroadcastLiveData().observe(this, this::showVideoList);
        }
        videoBroadcastListDialog.show();
        viewModel.loadVideoBroadcasts();
    }

    private void showVideoList(List list) {
        videoBroadcastListDialog.showVideos(list);
    }

    /**
     * Built once. The name and URL fields are edited through the shared text input, each with its
     * own hint, and the chosen text is written back into the add dialog. Submitting saves the pair
     * through updateBroadcastItemWithTitle.
     */
    private void showVideoBroadcastAddDialog() {
        Logger2.d("ServerMain showVideoBroadcastAddDialog");
        if (videoBroadcastAddDialog == null) {
            videoBroadcastAddDialog = new VideoBroadcastAddDialog(getContext());
            videoBroadcastAddDialog.setListener(new VideoBroadcastAddDialog.VideoBroadcastAddListener() {
                @Override
                public void onUrlSelected(String url) {
                    ensureProgressDialog();
                    progressDialog.setHint("udp://@238.0.0.1:7100");
                    // The current URL fills the shared input; onUrlChosen closes it and passes the
                    // text back.
                    progressDialog.show(getString(R.string.video_broadcast_label_url), url, this::onUrlChosen);
                }

                private void onUrlChosen(String url) {
                    progressDialog.dismiss();
                    videoBroadcastAddDialog.setUrl(url);
                }

                @Override
                public void onNameSelected(String name) {
                    ensureProgressDialog();
                    progressDialog.setHint("世界杯");
                    progressDialog.show(getString(R.string.video_broadcast_label_name), name, this::onNameChosen);
                }

                private void onNameChosen(String name) {
                    progressDialog.dismiss();
                    videoBroadcastAddDialog.setName(name);
                }

                @Override
                public void onSubmit(String name, String url) {
                    viewModel.updateBroadcastItemWithTitle(name, url);
                }
            });
        }
        videoBroadcastAddDialog.show();
    }

    /**
     * Built once. onApply changes one band, and onReset returns to preset type "0"; both show a
     * loading text until the controller calls back. UI changes in the callbacks are posted to the
     * main thread.
     */
    private void showAudioEqDialog() {
        if (audioEqDialog == null) {
            audioEqDialog = new CustomEqController(getActivity());
            audioEqDialog.setListener(new CustomEqController.EqListener() {
                @Override
                public void onApply(int index, int oldBoost, int newBoost) {
                    Logger2.d("AudioEQ custom onBoostChange index: %s, oldBoost: %s, newBoost: %s", index, oldBoost, newBoost);
                    dialogManager.showLoadingText(R.string.setting_eq_set_start);
                    audioEqController.setAudioEqByIndex(index, newBoost, new AudioEqController.EqTypeCallback() {
                        @Override
                        public void onFail() {
                            Logger2.w("AudioEQ custom change fail");
                            postToUi(this::showIndexFail);
                        }

                        private void showIndexFail() {
                            dialogManager.dismissLoading();
                            ToastUtils.showLong(getContext(), R.string.setting_eq_set_custom_fail);
                        }

                        @Override
                        public void onSuccess(String type) {
                            // A single-band change always marks the setting as type "8" in both
                            // the controller and the saved setting. Only the changed index gets
                            // newBoost; the other bands keep their saved values.
                            audioEqController.setCurrentType("8");

                            AudioEQSetting audioEqSetting = viewModel.getAudioEqSetting();
                            audioEqSetting.setType("8");
                            audioEqSetting.setBoostByIndex(index, newBoost);
                            viewModel.saveAudioEq(audioEqSetting);

                            Logger2.d("AudioEQ custom change success: %s", new Gson().toJson(audioEqSetting));
                            postToUi(() -> onIndexSuccess(audioEqSetting));
                        }

                        private void onIndexSuccess(AudioEQSetting audioEqSetting) {
                            dialogManager.dismissLoading();
                            ToastUtils.showLong(getContext(), R.string.setting_eq_set_custom_success);
                            audioEqDialog.applySetting(audioEqSetting);
                        }
                    });
                }

                @Override
                public void onReset() {
                    Logger2.d("AudioEQ custom onReset");
                    dialogManager.showLoadingText(R.string.setting_eq_set_start);
                    audioEqController.setAudioEqByType("0", new AudioEqController.EqTypeCallback() {
                        @Override
                        public void onFail() {
                            Logger2.w("AudioEQ custom AudioEQT fail");
                            getActivity().runOnUiThread(this::showResetFail);
                        }

                        private void showResetFail() {
                            dialogManager.dismissLoading();
                            ToastUtils.showLong(getActivity(), R.string.setting_eq_set_fail);
                        }

                        @Override
                        public void onSuccess(String type) {
                            Logger2.d("AudioEQ custom onReset success");
                            // The saved setting is rebuilt from the preset bands of the type the
                            // controller reports, so nothing custom survives a reset.
                            AudioEQSetting audioEqSetting = new AudioEQSetting(type, AudioEqController.getPresetBands(type));
                            viewModel.saveAudioEq(audioEqSetting);
                            getActivity().runOnUiThread(this::onResetSuccess);
                        }

                        private void onResetSuccess() {
                            dialogManager.dismissLoading();
                            audioEqDialog.resetToDefault();
                        }
                    });
                }
            });
        }
        // Loaded before every show, so the sliders match the saved EQ even after changes made
        // elsewhere.
        audioEqDialog.applySetting(viewModel.getAudioEqSetting());
        audioEqDialog.show();
    }

    private void showRotationSelectDialog() {
        if (rotationSelectDialog == null) {
            rotationSelectDialog = new RotationDialog(getContext());
        }
        rotationSelectDialog.show(viewModel.getDisplayMode(), this::applyScreenRotation);
    }

    /**
     * countB becomes 0 for ROTATION_0_90 or ROTATION_0_270 and 1 for any other choice, and is set
     * before the mode is saved.
     */
    private void applyScreenRotation(ScreenRotation screenRotation) {
        AppConfig.countB = (screenRotation != ScreenRotation.ROTATION_0_90 && screenRotation != ScreenRotation.ROTATION_0_270) ? 1 : 0;
        viewModel.setDisplayMode(screenRotation);
    }

    /**
     * A new dialog is built on each open and starts from the saved broadcast config.
     */
    private void showTableBroadcastDialog() {
        TableBroadcastDialog dialog = new TableBroadcastDialog(getActivity());
        dialog.setListener(tableBroadcastConfig -> applyTableBroadcast(dialog, tableBroadcastConfig));
        dialog.show(viewModel.getBroadcastConfig());
    }

    /**
     * Saves the config and copies three of its fields into FeatureFlags.BroadcastFlags: enable to
     * broadcastEnabled, TTS enable to visible, and TTS volume to maxItems. Enabling hides the QR
     * code and disabling shows it, each with its own toast.
     */
    private void applyTableBroadcast(TableBroadcastDialog dialog, TableBroadcastConfig tbc) {
        dialog.dismiss();
        viewModel.saveBroadcastConfig(tbc);
        FeatureFlags.BroadcastFlags.broadcastEnabled = tbc.isEnable();
        FeatureFlags.BroadcastFlags.visible = tbc.isEnableTts();
        FeatureFlags.BroadcastFlags.maxItems = tbc.getTtsVolume();

        if (tbc.isEnable()) {
            viewModel.setQrCodeShow(false);
            ToastUtils.showLong(getContext(), getString(R.string.table_broadcast_setting_enable_success));
        } else {
            viewModel.setQrCodeShow(true);
            ToastUtils.showLong(getContext(), getString(R.string.table_broadcast_setting_disable));
        }
    }

    /**
     * Creates the shared input at first use as plain text with the type layout shown and lowercase
     * letters; later calls reuse it unchanged.
     */
    private void ensureProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new TextInputController(getActivity());
            progressDialog.setPasswordMode(false);
            progressDialog.setTypeLayoutVisible(true);
            progressDialog.setAbcLower(true);
        }
    }

    /**
     * Stops with a toast when the service is not running. Otherwise it runs on an io thread, where
     * the map step ignores its input false and asks the view model whether the device is
     * connected. There is no observeOn, so the observer runs off the main thread and only logs.
     */
    private void rebindAiLight() {
        boolean serviceRunning = viewModel.isXlServiceRunning();
        if (!serviceRunning) {
            ToastUtils.showLong(getActivity(), getString(R.string.setting_ai_light_not_init));
            return;
        }

        Observable.just(false)
                .subscribeOn(Schedulers.io())
                .map(this::checkXlConnected)
                .subscribe(new Observer() {
                    public void onRebindResult(Boolean isConnected) {
                        Logger2.d("OttSetting AiLight rebind finish");
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        Logger2.e(t, "OttSetting AiLight rebind error");
                    }

                    @Override
                    public void onNext(Object o) {
                        onRebindResult((Boolean) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    private Boolean checkXlConnected(Boolean isConnected) {
        return viewModel.isXlConnected();
    }

    /**
     * Does nothing when no timer was started or the timer was already disposed.
     */
    private void cancelTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Cancels any earlier timer first, so reopening the dialog does not add a second interval. The
     * first tick comes after 5 s and the next ones every 8 s, at 5, 13, 21 s and so on. Errors go
     * to Logger2.d.
     */
    private void startTimer() {
        cancelTimer();
        timerDisposable = Observable.interval(5L, 8L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTick, Logger2::d);
    }

    /**
     * Finds the row by its title resource rather than through autoRemoveItem and changes only the
     * first match. The whole list is then handed over again.
     */
    private void updateAutoRemoveItem(Boolean value) {
        for (SettingItem item : settingItems) {
            if (item.getTitleRes() == R.string.setting_song_remove_auto) {
                item.setSwitchChecked(value);
                break;
            }
        }
        settingAdapter.setItems(settingItems);
    }

    /**
     * Subscribes on io without observeOn, and the handlers touch no views. The result is only
     * logged and errors are dropped; addSubscription gives the subscription to the base class.
     */
    private void loadSongRemoveConfig() {
        addSubscription(viewModel.fetchConfigSongRemove()
                .subscribeOn(Schedulers.io())
                .subscribe(OttSettingsFragment::logSongRemoveConfig, OttSettingsFragment::onSongRemoveConfigError));
    }

    private static void logSongRemoveConfig(ConfigSongRemoveResponse response) {
        Logger2.i("getSongRemoveConfig");
    }

    private static void onSongRemoveConfigError(Throwable throwable) {

    }

    /**
     * Same pattern as loadSongRemoveConfig: fetched on io, logged on success, and errors ignored.
     */
    private void loadDiskPaths() {
        addSubscription(viewModel.fetchDiskPaths()
                .subscribeOn(Schedulers.io())
                .subscribe(OttSettingsFragment::logDiskPaths, OttSettingsFragment::onDiskPathError));
    }

    private static void logDiskPaths(DiskPathResponse response) {
        Logger2.i("getDiskPaths");
    }

    private static void onDiskPathError(Throwable throwable) {

    }

    /**
     * Starts two independent fetches. The first gives the last sync date, and the second gives a
     * pair whose second value is the database version. Each calls updateDbVersionItem, which
     * writes the text only once both are positive. For example, if the date arrives first while
     * dbVersion is still 0, nothing changes until the pair arrives.
     */
    private void loadDbVersion() {
        if (dbSyncItem == null) return;

        viewModel.fetchDbVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void onDbVersion(GetDbVersionResponse response) {
                        if (response.isOK()) {
                            lastSyncDate = response.getLastSyncDate();
                            updateDbVersionItem();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        Logger2.e(t, "getDbVersion");
                    }

                    @Override
                    public void onNext(Object o) {
                        onDbVersion((GetDbVersionResponse) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });

        viewModel.fetchSongCounts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void onSyncCount(Pair<Integer, Integer> pair) {
                        dbVersion = pair.second;
                        updateDbVersionItem();
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Errors from the count fetch are ignored, which leaves dbVersion at 0 and the
                    // version text unwritten.
                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onNext(Object o) {
                        onSyncCount((Pair) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Same pattern as the other log-only loads: fetched on io, logged on success, and errors
     * ignored.
     */
    private void loadDbSyncInfo() {
        addSubscription(viewModel.fetchDbSyncInfo()
                .subscribeOn(Schedulers.io())
                .subscribe(OttSettingsFragment::logDbSyncInfo, OttSettingsFragment::onDbSyncInfoError));
    }

    private static void logDbSyncInfo(DbSyncInfoResponse response) {
        Logger2.i("getDbSyncInfo");
    }

    private static void onDbSyncInfoError(Throwable throwable) {

    }

    /**
     * Submits the saved mix settings. An OK reply shows a success dialog only when resetting is
     * true. A refused reply or a stream error always shows the failure dialog with a message.
     */
    private void requestUDiskConfigChange(boolean resetting) {
        addSubscription(viewModel.submitMixSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleSongRemoveResult(resetting, response), this::showSongRemoveError));
    }

    private void handleSongRemoveResult(boolean resetting, BaseResponse response) {
        if (response.isOK()) {
            if (resetting) {
                showConfirmDialog(R.string.setting_song_remove_update_success);
            }
        } else {
            // The failure dialog gets the message for the errcode, filled with the reply's errmsg
            // arguments.
            showConfirmDialog(R.string.setting_song_remove_update_fail, errorMessages.get().getMessage(response.getErrcode(), response.getErrmsgArgs()));
        }
    }

    private void showSongRemoveError(Throwable throwable) {
        showConfirmDialog(R.string.setting_song_remove_update_fail, throwable.getLocalizedMessage());
    }

    /**
     * A centered dialog with only a message and no cancel button; args fill the placeholders of
     * the string.
     */
    private void showConfirmDialog(int titleId, Object... args) {
        new ConfirmDialog.Builder(getContext())
                .setLayout(R.layout.ott_dialog_confirm)
                .setMessageFormat(titleId, args)
                .setCentered(true)
                .hideCancelButton()
                .build()
                .show();
    }

    /**
     * Rounds to two decimals: 12.345 becomes 1234.5, Math.round gives 1235, and dividing gives
     * 12.35. It then saves the value and submits with resetting true, so the user sees a success
     * dialog.
     */
    private void applyMixFreeSpace(float freeSpace) {
        freeSpace = Math.round(freeSpace * 100.0F) / 100.0F;
        viewModel.setMixFreeSpace(freeSpace);
        requestUDiskConfigChange(true);
    }

    /**
     * Opened from onRefresh; the dialog starts from the saved free-space threshold and the disk's
     * total size, and each change goes to applyMixFreeSpace.
     */
    private void showBrightnessDialog() {
        AutoRemoveSpaceDialog dialog = new AutoRemoveSpaceDialog(getActivity());
        dialog.setOnChangeListener(this::applyMixFreeSpace);
        dialog.show(viewModel.getMixFreeSpace(), viewModel.getDiskTotalSize());
    }

    /**
     * Only logs on the main thread; a disk search result changes nothing on this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDiskSearchSuccess event) {
        Logger2.i("EventDiskSearchSuccess");
    }

    /**
     * Reloads the U-disk flag after a change finishes, so the switch and the add-song row follow
     * the server. The reload returns at once when this page has no U-disk row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventUDiskDisableSuccess event) {
        Logger2.i("EventUDiskDisableSuccess");
        loadUDiskConfig();
    }
}
