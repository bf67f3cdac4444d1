/*
 * Runs the startup permission flow. requestPermissions asks for the runtime permissions in the
 * static list. When they are granted and the device needs it, the flow checks the overlay
 * permission and may then request screen projection before calling callback.onPermissionsGranted.
 * On denial it reports a message, then either shows a guide dialog leading to the app settings or
 * asks again after 3 seconds. init must run before requestPermissions, because activity and
 * callback are used without null checks. The activity must forward onActivityResult, since request
 * codes 1001 and 1002 continue the flow there.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.belbevio.muse.desktop.feature.system.SystemHelper;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PermissionManager {
    /**
     * Static, so it is shared by every instance. Entries that requestPermissions appends stay in
     * the list for the rest of the process.
     */
    private static final List<String> requiredPermissions = new ArrayList<>();
    static {
        requiredPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        requiredPermissions.add(Manifest.permission.RECORD_AUDIO);
        requiredPermissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
        requiredPermissions.add(Manifest.permission.ACCESS_WIFI_STATE);


    }
    Application application;
    Lazy<DisplayController> featureProvider;
    SettingsNavigator navigator;

    private FragmentActivity activity;
    private PermissionCallback callback;
    private PermissionGuideDialog rationaleDialog;
    private Disposable delayedRequest;

    public interface PermissionCallback {
        void onPermissionsGranted();
        void onPermissionMessage(String message);
    }



    private void checkOverlayPermission() {
        // Stays true when the overlay is already allowed or the settings screen could not be
        // started. In both cases the flow goes straight on to onOverlayGranted. When the screen
        // does start, the flow resumes in onActivityResult with code 1001.
        boolean top_level = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean canDraw = Settings.canDrawOverlays(application);

            if (!canDraw) {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + application.getPackageName()));
                    activity.startActivityForResult(intent, 1001);
                    top_level = false;
                } catch (Exception e) {
                    Logger2.debug(e);
                }
            }

            if (top_level) {
                onOverlayGranted();
            }
        } else {
            // Below API 23 there is no runtime overlay check. The grant is reported here without
            // the projection step in onOverlayGranted.
            callback.onPermissionsGranted();
        }
    }



    private void onPermissionDenied() {
        Logger2.debug("启动中：未获取必要权限");
        callback.onPermissionMessage(application.getString(R.string.permission_not_granted));
        ToastUtils.showShort(application, R.string.permission_not_granted);

        // Chooses the guide dialog when some denied permission will no longer be prompted for by
        // the system; otherwise it schedules another request.
        if (shouldShowRationale()) {
            Logger2.debug("启动中：用户选择了'不再提醒'，打开提醒对话框");
            showRationaleDialog();
        } else {
            delayRequestPermission();
        }
    }

    private void onOverlayGranted() {
        // When projection is needed, the grant callback is not called here. The flow continues
        // once the projection result reaches onActivityResult.
        if (PlayerManager.needsScreenProjection()) {
            featureProvider.get().requestProjection(activity);
        } else {
            callback.onPermissionsGranted();
        }
    }

    // 有被拒绝的权限且系统不再弹出申请时返回 true
    private boolean shouldShowRationale() {
        // Granted permissions are skipped. The method returns true at the first denied permission
        // whose rationale flag is false, and false if every denied permission still allows a
        // prompt.
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(application, permission) != PackageManager.PERMISSION_DENIED) continue;
            boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            Logger2.debug("启动中：未获权限: %s , shouldShow: %s", permission, shouldShow);
            if (!shouldShow) return true;
        }
        return false;
    }

    private void showRationaleDialog() {
        // The dialog and its listener are created once and reused on later denials.
        if (rationaleDialog == null) {
            rationaleDialog = new PermissionGuideDialog(activity);
            rationaleDialog.setListener(new PermissionGuideDialog.PermissionGuideListener() {
                @Override
                public void onConfirm() {
                    navigator.openAppDetailsSettings(activity, application.getPackageName());
                }

                @Override
                public void onCancel() {
                    // Cancelling the guide exits the app instead of asking again.
                    onRationaleSkipped();
                }
            });
        }
        rationaleDialog.show();
    }

    private void onRationaleSkipped() {
        ProcessExitReceiver.exitApp(application, false);
    }

    private void onDelayElapsed(Long l) {
        requestPermissions();
    }

    private void delayRequestPermission() {
        Logger2.debug("启动中：delayRequestPermission");
        // Any pending retry is disposed first, so repeated denials keep at most one scheduled
        // request.
        if (delayedRequest != null && !delayedRequest.isDisposed()) {
            delayedRequest.dispose();
        }
        // The timer runs on the computation scheduler, and the retry is delivered on the main
        // thread because requestPermissions uses the activity. Timer errors are only logged.
        delayedRequest = Observable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    onDelayElapsed(l);
                }, Logger2::debug);
    }



    public void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (SystemHelper.isSharedSystemUid(application)) {
                // The contains checks stop a repeated call from adding duplicates to the shared
                // static list.
                if (!requiredPermissions.contains(Manifest.permission.DELETE_CACHE_FILES)) {
                    requiredPermissions.add(Manifest.permission.DELETE_CACHE_FILES);
                }
                if (!requiredPermissions.contains(Manifest.permission.CLEAR_APP_CACHE)) {
                    requiredPermissions.add(Manifest.permission.CLEAR_APP_CACHE);
                }
            }

            String[] permissions = requiredPermissions.toArray(new String[0]);

            new PermissionRequester(activity)
                    .request(permissions)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // One boolean stands for the whole set of permissions. The overlay
                            // check runs only for double-screen, floating-VGA layout or tablet PC
                            // models.
                            if (aBoolean) {
                                if (FeatureFlags.songConfig.player.doubleScreen || FeatureFlags.songConfig.ui.floatVgaLayout || PlayerManager.isTablePcModel()) {
                                    checkOverlayPermission();
                                } else {
                                    callback.onPermissionsGranted();
                                }
                            } else {
                                onPermissionDenied();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error is handled like a denial, so it leads to the guide dialog
                            // or a delayed retry.
                            Logger2.error(e, "requestTest onError");
                            Logger2.error("requestPermissions error: %s", e.getLocalizedMessage());
                            onPermissionDenied();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            callback.onPermissionsGranted();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs the overlay check again whatever the user chose. If the permission is still
        // missing, the settings screen opens again.
        if (requestCode == 1001) {
            checkOverlayPermission();
        } else if (requestCode == 1002) {
            // On OK the result goes to the display controller (API 21 and up only) and the grant
            // is reported. Any other result restarts the overlay check, which can request
            // projection again.
            if (resultCode == Activity.RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    featureProvider.get().onProjectionResult(requestCode, resultCode, data);
                }
                callback.onPermissionsGranted();
            } else {
                checkOverlayPermission();
            }
        }
    }

    /**
     * Must run before requestPermissions, because activity and callback are read without null
     * checks.
     */
    public void init(FragmentActivity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
