/*
 * Application class that finds out which process it runs in and tracks whether MainActivity and
 * AgeTestActivity exist. It registers itself for activity lifecycle callbacks in onCreate. The
 * static visibility flags are true from onActivityCreated until onActivityDestroyed, and pause,
 * resume, start and stop only log. The process is identified by matching the current pid against
 * ActivityManager's running processes. Only the process whose name contains "localserver" hands
 * its context to go.Seq.
 */
package com.belbevio.muse.desktop.ui.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.belbevio.muse.desktop.BaseApplication;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.ui.ott.age.AgeTestActivity;

import go.Seq;

import java.util.List;

public class MuseApplication extends BaseApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so readers anywhere in the process see the latest value. They are set only by this
     * application's callbacks.
     */
    private static boolean ageTestActivityVisible = false;
    private static boolean mainActivityVisible = false;
    private boolean isLocalServerProcess;
    private boolean isMainProcess;

    // Process suffix after the package name, or "main" for the main process
    public static String getCurrentProcessName(Context context) {
        String processNameByPid = getProcessNameByPid(context, android.os.Process.myPid());
        if (TextUtils.isEmpty(processNameByPid)) {
            return "main";
        }
        String suffix = processNameByPid.replace(context.getPackageName(), "").replace(":", "");
        return !TextUtils.isEmpty(suffix) ? suffix : "main";
    }

    /**
     * Returns an empty string when the list is null or no entry has this pid, so callers test with
     * TextUtils.isEmpty.
     */
    public static String getProcessNameByPid(Context context, int pid) {
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo next : runningAppProcesses) {
            if (next.pid == pid) {
                return next.processName;
            }
        }
        return "";
    }

    /**
     * The main process is the one whose name exactly equals the package name. An empty lookup
     * result leaves both flags false.
     */
    private void initProcessFlags(Context context) {
        String processNameByPid = getProcessNameByPid(context, android.os.Process.myPid());
        boolean localServer = false;
        this.isMainProcess = !TextUtils.isEmpty(processNameByPid) && context.getPackageName().equals(processNameByPid);
        if (!TextUtils.isEmpty(processNameByPid) && processNameByPid.contains("localserver")) {
            localServer = true;
        }
        this.isLocalServerProcess = localServer;
    }

    public static boolean isMainActivityVisible() {
        return mainActivityVisible;
    }

    public static boolean isAgeTestActivityVisible() {
        return ageTestActivityVisible;
    }

    public boolean isMainProcess() {
        return this.isMainProcess;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Logger2.d("onActivityCreated: %s", activity.getClass().getSimpleName());
        if (activity instanceof MainActivity) {
            mainActivityVisible = true;
        }
        if (activity instanceof AgeTestActivity) {
            ageTestActivityVisible = true;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger2.d("onActivityDestroyed: %s", activity.getClass().getSimpleName());
        if (activity instanceof MainActivity) {
            mainActivityVisible = false;
        }
        if (activity instanceof AgeTestActivity) {
            ageTestActivityVisible = false;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger2.d("onActivityPaused: %s", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger2.d("onActivityResumed: %s", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Logger2.d("onActivitySaveInstanceState: %s", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger2.d("onActivityStarted: %s", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger2.d("onActivityStopped: %s", activity.getClass().getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first, so the callbacks are in place before any activity of this process is
        // created.
        registerActivityLifecycleCallbacks(this);
        initProcessFlags(this);
        // Flags are set first because the go.Seq setup depends on the process type.
        if (this.isLocalServerProcess) {
            Seq.setContext(this);
        }
    }
}
