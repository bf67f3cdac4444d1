/*
 * Handles package broadcasts. When this app's own package is replaced, it either has the TS system
 * service reboot the device or relaunches MainActivity, depending on a FeatureFlags device check.
 * Installs, updates and removals of other packages are posted on the default EventBus as a
 * StringBox (install or update) or a StringHolder (removal) that holds the package name. Every
 * broadcast is logged first, then ignored if the name is empty, experimental mode is on or another
 * FeatureFlags device check matches.
 */
package com.belbevio.muse.desktop.feature.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belbevio.muse.desktop.App;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.StringBox;
import com.belbevio.muse.desktop.StringHolder;
import com.pelmezo.ktv.tssystemapi.OnConnectListener2;
import com.pelmezo.ktv.tssystemapi.TSSystemServiceHelper;
import com.pelmezo.ktv.tssystemapi.api.ITSSystemApi2;

import org.greenrobot.eventbus.EventBus;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The data URI has the form package:<name>, and its scheme-specific part is the name;
        // missing data gives an empty string, which the isEmpty check below then drops.
        String packageName = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : "";
        Logger2.log("************* InstallReceiver ******************");
        Logger2.log("InstallReceiver receive: %s, action: %s.", packageName, action);
        if (TextUtils.isEmpty(packageName)) return;
        if (FeatureFlags.isExperimentalModeOn()) return;
        if (FeatureFlags.isLenovoDevice()) return;
        // 升级完成
        if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            if (context.getPackageName().equals(packageName)) {
                if (FeatureFlags.isOnePlusDevice()) {
                    Logger2.log("InstallReceiver MAD upgrade is persistent, remove ams...");
                    reboot(context);
                } else {
                    // 已在运行
                    if (App.isMainActivityVisible()) {
                        Logger2.log("InstallReceiver MAD is running.");
                        return;
                    }
                    Logger2.log("InstallReceiver MAD upgrade complete, restarting...");
                    Intent mainActivityIntent = new Intent(context, MainActivity.class);
                    // NEW_TASK is set because startActivity from a Context that is not an Activity
                    // needs a new task.
                    mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainActivityIntent);
                }
            } else {
                // An update to some other package is reported as an install. Android also sends
                // REMOVED and ADDED for an update, with EXTRA_REPLACING set, and those are skipped
                // below.
                sendInstallMsg(packageName);
            }
        }
        // 安装完成
        else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // An ADDED that is part of an update is skipped, since the REPLACED branch already
            // reports that update.
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return;
            sendInstallMsg(packageName);
        }
        // 卸载完成
        else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // A REMOVED sent during an update is not an uninstall, so subscribers get no
            // StringHolder for it.
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return;
            sendUninstallMsg(packageName);
        }
    }

    /**
     * Gets the helper with the application context, sets the listener and then binds. The reboot
     * is requested only from onConnected, so nothing happens until the service connects, and a
     * disconnect is only logged.
     */
    private void reboot(Context context) {
        TSSystemServiceHelper tsSystemServiceHelper = TSSystemServiceHelper.getInstance(context.getApplicationContext());
        tsSystemServiceHelper.setOnConnectListener(new OnConnectListener2() {
            @Override
            public void onConnected(ITSSystemApi2 tsSystemApi) {
                Logger2.log("TSManager onConnected");
                tsSystemApi.getMiscApi().reboot();
            }

            @Override
            public void onDisconnected() {
                Logger2.log("TSManager onDisconnected");
            }
        });
        tsSystemServiceHelper.bindService();
    }

    /**
     * Subscribers tell installs from removals by event type: StringBox here, StringHolder in
     * sendUninstallMsg, each carrying only the package name.
     */
    private void sendInstallMsg(String packageName) {
        Logger2.log("InstallReceiver install complete: %s", packageName);
        StringBox box = new StringBox();
        box.setValue(packageName);
        EventBus.getDefault().post(box);
    }

    private void sendUninstallMsg(String packageName) {
        Logger2.log("InstallReceiver uninstall complete: %s", packageName);
        StringHolder box = new StringHolder();
        box.setValue(packageName);
        EventBus.getDefault().post(box);
    }

}
