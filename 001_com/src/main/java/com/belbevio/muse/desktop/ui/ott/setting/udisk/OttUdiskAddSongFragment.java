/*
 * A non-cancelable dialog that starts adding songs from removable drives through a ServerViewModel
 * and shows the progress. Pressing confirm calls addSongToDevices, which collects the removable
 * disk names. With several names it shows a selection dialog; with one it calls sendKeys directly.
 * Progress updates reach requestCallback and are posted to ResultHandler. ResultHandler dispatches
 * on the update's success code to the processing, success or error handler. Two view-model flags
 * carry the state: serverRunning blocks repeat requests and controls whether the dialog can be
 * cancelled, and remoteEnabled turns confirm into a dismiss once a result has arrived.
 */
package com.belbevio.muse.desktop.ui.ott.setting.udisk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.DiskInfo;
import com.belbevio.muse.desktop.ErrorMessages;
import com.belbevio.muse.desktop.FileUtil2;
import com.belbevio.muse.desktop.FragmentLoader;
import com.belbevio.muse.desktop.KeyCtrlManager;
import com.belbevio.muse.desktop.LocaleUtil;
import com.belbevio.muse.desktop.MainCtrlView;
import com.belbevio.muse.desktop.PlayerManager2;
import com.belbevio.muse.desktop.DetailDialog;
import com.belbevio.muse.desktop.ServerViewModel;
import com.belbevio.muse.desktop.ToastUtils;
import com.belbevio.muse.desktop.UsbSongSelectDialog;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.httpserver.NoOpServerEventListener;
import com.belbevio.muse.desktop.network.httpserver.ServerEventListener;
import com.belbevio.muse.desktop.network.httpserver.request.UdiskAddSongRequest;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragment;
import com.huiaichang.sdm.desktop.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OttUdiskAddSongFragment extends BaseDialogFragment {
    /**
     * This field and the next three are package-private so FragmentInjector can assign them;
     * nothing in this class sets them.
     */
    KeyCtrlManager dataManager;

    PlayerManager2 songAddController;

    ErrorMessages messageFormatter;

    MainCtrlView toastPresenter;

    private ProgressBar loadingBar;

    private TextView contentText;

    private TextView cancelButton;

    private TextView confirmButton;

    private ServerViewModel viewModel;

    /**
     * Created in onViewCreated; requestCallback dereferences it, so it must exist before the
     * listener is registered.
     */
    private ResultHandler handler;

    private UsbSongSelectDialog deviceDialog;

    private DetailDialog disclaimerDialog;

    private DetailDialog formatDialog;

    /**
     * Wraps each add-song update in a Message so the UI work runs on the handler's looper rather
     * than on the caller's thread.
     */
    private ServerEventListener requestCallback = new NoOpServerEventListener() {
        @Override
        public void updateUdiskAddSong(UdiskAddSongRequest request) {
            Message msg = new Message();
            msg.obj = request;
            handler.sendMessage(msg);
        }
    };

    public static void launch(FragmentManager fragmentManager) {
        FragmentLoader.showFragment(fragmentManager, OttUdiskAddSongFragment.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These steps must stay in this order: the view model, then the handler, then the listener
        // registration that can start using the handler.
        viewModel = getViewModel(ServerViewModel.class);
        handler = new ResultHandler(this);
        viewModel.addListener(requestCallback);
        setCancelable(false);
    }

    /**
     * Same steps as onAddSongSuccess. It sets remoteEnabled so the next confirm press dismisses,
     * clears running, restores the confirm button, and resumes the player that sendAddSongRequest
     * stopped.
     */
    private void onAddSongError(UdiskAddSongRequest request) {
        viewModel.setRemoteEnabled(true);
        viewModel.setServerRunning(false);
        showConfirmState();
        String message = messageFormatter.getMessage(request.code, request.args);
        showContentText(message);
        songAddController.resumePlaying();
    }

    /**
     * Runs on the io scheduler from showFormatDialog. When AppConfig reports language id 2, the
     * text goes through LocaleUtil.toTraditional before it is emitted once.
     */
    private void loadNoticeText(ObservableEmitter<Object> emitter) {
        String content = FileUtil2.readAssetLines(getContext(), "udisk/add_song_notice.txt", true);
        if (AppConfig.getLanguageId() == 2) {
            content = LocaleUtil.toTraditional(content);
        }
        emitter.onNext(content);
        emitter.onComplete();
    }

    private void onNoticeTextClicked(View view) {
        showFormatDialog();
    }

    /**
     * Running is set before the request, so a second confirm press during the request gets the
     * processing toast in addSongToDevices. A failed response or an error clears running again.
     * sendKeys picks its own thread because no subscribeOn is applied; only delivery is moved to
     * the main thread.
     */
    private void sendAddSongRequest(List<String> list) {
        viewModel.setServerRunning(true);
        viewModel.sendKeys(list)
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Observer() {
                     public void handleResponse(BaseResponse response) {
                         // On success, showMessage hides both buttons, so the dialog waits for
                         // ResultHandler updates before the user can act again.
                         if (response.isOK()) {
                             showMessage(R.string.setting_udisk_add_song_start);
                             songAddController.stopPlayer();
                         } else {
                             viewModel.setServerRunning(false);
                             ToastUtils.showShort(getContext(), R.string.setting_udisk_add_song_start_fail);
                         }
                     }

                     @Override
                     public void onComplete() {
                     }

                     @Override
                     public void onError(Throwable e) {
                         viewModel.setServerRunning(false);
                         ToastUtils.showShort(getContext(), R.string.setting_udisk_add_song_start_fail);
                     }

                     @Override
                     public void onNext(Object o) {
                         handleResponse((BaseResponse) o);
                     }

                     @Override
                     public void onSubscribe(Disposable disposable) {
                     }
                 });
    }

    /**
     * Keeps running true and shows the loading bar. The buttons stay as showMessage left them:
     * hidden.
     */
    private void onAddSongProcessing(UdiskAddSongRequest request) {
        viewModel.setServerRunning(true);
        showLoading();
        String message = messageFormatter.getMessage(request.code, request.args);
        showContentText(message);
    }

    /**
     * Re-filters the chosen devices to removable ones and sends their names. The selectAll
     * argument does not affect the list.
     */
    private void onDevicesSelected(boolean selectAll, List<DiskInfo> devices) {
        List<String> udiskNames = new ArrayList<>();
        for (DiskInfo disk : devices) {
            if (disk.isRemovable()) {
                udiskNames.add(disk.getName());
            }
        }
        sendAddSongRequest(udiskNames);
    }

    private void onDisclaimerClicked(View view) {
        setupKeyListener();
    }

    /**
     * On first use it reads the disclaimer on the io scheduler, then builds and caches the dialog
     * on the main thread. Later calls just show the cached dialog. If loading fails, onError does
     * nothing, disclaimerDialog stays null, and the next click tries again.
     */
    private void setupKeyListener() {
        if (disclaimerDialog == null) {
            Observable.create(emitter -> loadDisclaimerText(emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        public void showDialog(String content) {
                            disclaimerDialog = new DetailDialog(getActivity(), R.string.setting_udisk_add_song_disclaimer, content);
                            disclaimerDialog.show();
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                            showDialog((String) o);
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }
                    });
        } else {
            disclaimerDialog.show();
        }
    }

    /**
     * Brings back only the confirm button; the cancel button stays hidden from the earlier
     * showMessage call.
     */
    private void showConfirmState() {
        loadingBar.setVisibility(View.GONE);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(R.string.confirm);
    }

    private void loadDisclaimerText(ObservableEmitter<Object> emitter) {
        String content = FileUtil2.readAssetLines(getContext(), "udisk/add_song_disclaimer.txt", true);

        if (AppConfig.getLanguageId() == 2) {
            content = LocaleUtil.toTraditional(content);
        }
        emitter.onNext(content);
        emitter.onComplete();
    }

    private void showContentText(String message) {
        contentText.setVisibility(View.VISIBLE);
        contentText.setText(message);
    }

    private void showMessage(int content) {
        loadingBar.setVisibility(View.VISIBLE);
        contentText.setVisibility(View.VISIBLE);
        contentText.setText(content);
        cancelButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
    }

    /**
     * Trace: two removable disks give two names and open the selection dialog; one removable disk
     * sends its name directly. A removable disk plus a non-removable one sets success to false and
     * shows the not-found toast, even though a removable name was collected. An empty list also
     * shows that toast.
     */
    private void addSongToDevices() {
        if (viewModel.isServerRunning()) {
            ToastUtils.showShort(getContext(), R.string.setting_udisk_add_song_processing);
            return;
        }
        List<DiskInfo> disks = viewModel.getLocalPlaylists();
        List<String> udiskNames = new ArrayList<>();
        boolean success = true;
        for (DiskInfo disk : disks) {
            if (disk.isRemovable()) {
                udiskNames.add(disk.getName());
            } else {
                success = false;
            }
        }
        if (udiskNames.isEmpty() || !success) {
            ToastUtils.showShort(getContext(), R.string.setting_udisk_add_song_devices_not_found);
            return;
        }
        if (udiskNames.size() > 1) {
            if (deviceDialog == null) {
                deviceDialog = new UsbSongSelectDialog(getContext());
                deviceDialog.setConfirmListener(((selectAll, devices) -> {
                    onDevicesSelected(selectAll, devices);
                }));
            }
            // The dialog is built once and reused; each call passes the full disk list, not the
            // filtered names.
            deviceDialog.setDevices(disks);
            deviceDialog.show();
        } else {
            sendAddSongRequest(udiskNames);
        }
    }

    /**
     * Unregisters the listener so no further updates are posted after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.removeListener(requestCallback);
    }

    /**
     * Same cache-or-load pattern as setupKeyListener, using the notice text instead of the
     * disclaimer.
     */
    private void showFormatDialog() {
        if (formatDialog == null) {
            Observable.create(emitter -> loadNoticeText(emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        public void showDialog(String content) {
                            formatDialog = new DetailDialog(getActivity(), R.string.setting_udisk_add_song_format, content);
                            formatDialog.show();
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                            showDialog((String) o);
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }
                    });
        } else {
            formatDialog.show();
        }
    }

    private void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    private void onAddSongSuccess(UdiskAddSongRequest request) {
        viewModel.setRemoteEnabled(true);
        viewModel.setServerRunning(false);
        showConfirmState();
        String message = messageFormatter.getMessage(request.code, request.args);
        showContentText(message);
        songAddController.resumePlaying();
    }

    /**
     * Makes the dialog cancelable only while no add is in progress.
     */
    private void onProcessingChanged(Boolean processing) {
        setCancelable(!processing);
    }

    private void onCancelClicked(View view) {
        dismissByUser();
    }

    private void onNoticeImageClicked(View view) {
        showFormatDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ott_dialog_fragment_udisk_add_song;
    }

    @Override
    public void initView() {
        findView(R.id.text_disclaimer).setOnClickListener((view) -> onDisclaimerClicked(view));
        findView(R.id.text_notice).setOnClickListener((view) -> onNoticeTextClicked(view));
        findView(R.id.image_notice).setOnClickListener((view) -> onNoticeImageClicked(view));
        loadingBar = (ProgressBar) findView(R.id.loading);
        contentText = (TextView) findView(R.id.text_content);
        cancelButton = (TextView) findView(R.id.button_cancel);
        cancelButton.setOnClickListener((v) -> onCancelClicked(v));
        confirmButton = (TextView) findView(R.id.button_confirm);
        // The confirm button's click goes through onOutsideClick, which either dismisses or starts
        // an add.
        confirmButton.setOnClickListener((v) -> onOutsideClick(v));
        confirmButton.requestFocus();
    }

    /**
     * remoteEnabled is false until a success or error result arrives. So the first press starts an
     * add, and a press after the result closes the dialog.
     */
    private void onOutsideClick(View v) {
        if (viewModel.isRemoteEnabled()) {
            dismissByUser();
        } else {
            addSongToDevices();
        }
    }

    /**
     * Resets both flags, then observes the running LiveData so cancelability tracks whether an add
     * is in progress.
     */
    @Override
    public void initData() {
        viewModel.setServerRunning(false);
        viewModel.setRemoteEnabled(false);
        viewModel.getServerRunningLiveData().observe(this, processing -> onProcessingChanged(processing));
    }

    /**
     * Holds the fragment only weakly, so queued messages do not keep a destroyed fragment alive;
     * messages arriving after it has been collected are dropped.
     */
    private static class ResultHandler extends Handler {
        private final WeakReference<OttUdiskAddSongFragment> fragmentRef;

        ResultHandler(OttUdiskAddSongFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            UdiskAddSongRequest result = (UdiskAddSongRequest) msg.obj;
            OttUdiskAddSongFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // 1 means finished, 0 means still processing, and -1 means failed; any other value is
            // ignored.
            if (result.success == 1) {
                fragment.onAddSongSuccess(result);
            } else if (result.success == 0) {
                fragment.onAddSongProcessing(result);
            } else if (result.success == -1) {
                fragment.onAddSongError(result);
            }
        }
    }
}
