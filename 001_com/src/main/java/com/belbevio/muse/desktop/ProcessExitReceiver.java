/*
 * Ends the app process through a broadcast: exitApp and exitAppAndStopMls send an END_PROCESS
 * intent with restart and MLS flags, handled by a receiver set up by registerExitReceiver.
 * onReceive may schedule MainActivity to relaunch, unregisters itself, notifies a static listener,
 * may stop MlsService, then kills the process, so registerExitReceiver must have run first for the
 * broadcast to be handled here.
 */
package com.belbevio.muse.desktop;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.belbevio.muse.localserver.MlsService;

public class ProcessExitReceiver extends BroadcastReceiver {
    private static KillAppListener killAppListener;

    public static void registerExitReceiver(Context context) {
        IntentFilter filter = new IntentFilter("com.belbevio.muse.desktop.END_PROCESS");
        // From Android 13 (TIRAMISU) on, the receiver is registered not exported, so only
        // broadcasts from this app or the system reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new ProcessExitReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new ProcessExitReceiver(), filter);
        }
    }

    public static void exitApp(Context from, boolean restart) {
        // Only on an emulator with AppConfig.flagR set and a restart requested is a separate
        // restart broadcast, carrying the landscape mode, sent first.
        if (FeatureFlags.isEmulator() && AppConfig.flagR && restart) {
            Intent appIntent = new Intent("com.belbevio.huiaichang.RESTART_APP");
            appIntent.putExtra("landscape_mode", AppConfig.landscapeMode);
            from.sendBroadcast(appIntent);
        }
        OpReporter.getInstance().stop();
        Intent intent = new Intent("com.belbevio.muse.desktop.END_PROCESS");
        intent.putExtra("restart", restart);
        from.sendBroadcast(intent);
    }

    public static void setKillAppListener(KillAppListener killAppListener) {
        ProcessExitReceiver.killAppListener = killAppListener;
    }

    public static void exitAppAndStopMls(Context from, boolean restart) {
        if (FeatureFlags.isEmulator() && AppConfig.flagR && restart) {
            Intent appIntent = new Intent("com.belbevio.huiaichang.RESTART_APP");
            appIntent.putExtra("landscape_mode", AppConfig.landscapeMode);
            from.sendBroadcast(appIntent);
        }
        OpReporter.getInstance().stop();
        Intent intent = new Intent("com.belbevio.muse.desktop.END_PROCESS");
        intent.putExtra("restart", restart);
        // Same as exitApp except this extra asks onReceive to stop MlsService before the process
        // dies.
        intent.putExtra("include_mls_process", true);
        from.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.info("ProcessExitReceiver onReceive");
        boolean needRestart = false, includeMls = false;
        if (null != intent && null != intent.getExtras()) {
            needRestart = intent.getExtras().getBoolean("restart", false);
            includeMls = intent.getExtras().getBoolean("include_mls_process", false);
        }
        if (needRestart) {
            // An RTC alarm 500 ms ahead reopens MainActivity after the process is gone;
            // FLAG_CANCEL_CURRENT replaces any pending intent left with request code 123456.
            PendingIntent restartIntent = PendingIntent.getActivity(context, 123456, new Intent(context, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 500, restartIntent);
        }
        // The listener and the MlsService stop run before the kill, so any cleanup they do must
        // finish synchronously.
        context.unregisterReceiver(this);
        if (null != killAppListener) {
            killAppListener.onKillApp();
        }
        if (includeMls) {
            MlsService.stop(context);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    public interface KillAppListener {
        void onKillApp();
    }
}
