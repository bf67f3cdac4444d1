/*
 * Wraps the DisplayService singleton with one method per device operation, and most of them return
 * early unless DisplayService reports it is connected. Many call bindTsService when disconnected
 * so a later call can go through, but the current request is dropped, not queued. init registers
 * notifyTSBind with DisplayService so that listeners added through addTSBindListener hear about
 * binds. When FeatureFlags.songConfig.isMultiApp is set, init also starts a poll that keeps
 * starting a launch service until its package's process runs. The bounds methods read the current
 * DisplayBounds asynchronously, adjust them in the callback and write them back.
 */
package com.belbevio.muse.desktop.feature.system;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
import android.content.Context;
import android.net.DhcpInfo;
import android.text.TextUtils;

import com.belbevio.muse.desktop.Action;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.PackageResolver;
import com.belbevio.muse.desktop.ResultCallback;
import com.belbevio.muse.desktop.common.bean.AudioEQParams;
import com.belbevio.muse.desktop.common.bean.Pkg;
import com.pelmezo.ktv.tssystemapi.disp.DisplayBounds;
import com.pelmezo.ktv.tssystemapi.disp.DisplayRotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SystemCtrlManager {

    /**
     * Listeners told of every TS bind through notifyTSBind; addTSBindListener adds each one at
     * most once.
     */
    private List<Action> tsBindListeners = new ArrayList<>();
    /**
     * The current maw poll from startMawCheck; null until it is first started, and disposed once
     * the process is seen running.
     */
    private Disposable mawCheckSubscription;
    /**
     * The Application from the constructor, used only to look up DisplayService.
     */
    private Context context;

    public SystemCtrlManager(Application application) {
        this.context = application;
    }

    /**
     * Handles one poll tick, whose value is unused. If SystemHelper reports the maw package
     * running, the poll is disposed; otherwise its launch service is started again with
     * launch_type 1, so it is retried on every tick until the process is seen running.
     */
    private void onMawCheckTick(Pkg maw, Long tick) {
        boolean running = SystemHelper.isProcessRunning("com.belbevio.muse", maw.getPkg());
        Logger2.log("MawCheck maw isRunning: %s", running);
        if (running) {
            disposeMawCheck();
        } else {
            SystemHelper.startMuseService(maw.getLaunchService(), "launch_type", 1);
        }
    }

    /**
     * Does nothing when there is no poll or it is already disposed, so both a tick and
     * startMawCheck can call it.
     */
    private void disposeMawCheck() {
        if (mawCheckSubscription != null && !mawCheckSubscription.isDisposed()) {
            mawCheckSubscription.dispose();
        }
    }

    /**
     * Disposes any earlier poll first, so repeated calls leave only one poll running. It then
     * polls the package chosen by PackageResolver.selectPkg(1), which is resolved once and reused
     * by every tick.
     */
    private void startMawCheck() {
        // 启动后台maw检测
        disposeMawCheck();
        Logger2.log("MawCheck checkMawService");
        Pkg pkgMaw = PackageResolver.selectPkg(1);
        // The first tick comes after 5 seconds and the next ones every 10 seconds, on a new
        // thread. An error is logged through Logger2 and, because RxJava ends a stream after
        // onError, it stops the poll for good.
        mawCheckSubscription = Observable.interval(5L, 10L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.newThread())
            .subscribe((Consumer<Long>) tick -> onMawCheckTick(pkgMaw, tick), (Consumer<Throwable>) Logger2::logException);
    }

    /**
     * Calls every registered listener in the order they were added, on the thread that calls this
     * method.
     */
    private void notifyTSBind() {
        Logger2.log("SystemCtrlManager onTSBind!");
        for (Action tsBindListener : tsBindListeners) {
            tsBindListener.onTSBind();
        }
    }

    public void init() {
        Logger2.log("SystemCtrlManager init");
        // The bind listener is registered before init, so a bind that completes during init can
        // already reach notifyTSBind.
        DisplayService.getInstance(context).setTsBindListener(this::notifyTSBind);
        DisplayService.getInstance(context).init();
        // The poll starts on every init; calling init again restarts it through the dispose in
        // startMawCheck.
        if (FeatureFlags.songConfig.isMultiApp) {
            // 启动后台检测
            startMawCheck();
        }
    }

    /**
     * Forwards mode to setHardwareMute; when disconnected it neither binds nor reports anything.
     */
    public void setMode(int mode) {
        if (!DisplayService.getInstance(context).isConnected()) {
            return;
        }
        DisplayService.getInstance(context).setHardwareMute(mode);
    }

    public void setDhcpInfo(DhcpInfo dhcpInfo, String macAddress) {
        if (DisplayService.getInstance(context) == null) {
            return;
        }
        // When disconnected, only a bind is requested and dhcpInfo and macAddress are discarded,
        // so the caller must call again after the bind.
        if (!DisplayService.getInstance(context).isConnected()) {
            DisplayService.getInstance(context).bindTsService();
            return;
        }
        DisplayService.getInstance(context).saveEthernetIpInfo(dhcpInfo, macAddress);
    }

    /**
     * Reports -1 through onCode when DisplayService is null or not connected (in that case after
     * asking for a bind); when connected, the callback is handed to remountSystem.
     */
    public void queryInfo(ResultCallback resultCallback) {
        if (DisplayService.getInstance(context) == null) {
            if (resultCallback != null) {
                resultCallback.onCode(-1);
            }
            return;
        }
        if (!DisplayService.getInstance(context).isConnected()) {
            DisplayService.getInstance(context).bindTsService();
            if (resultCallback != null) {
                resultCallback.onCode(-1);
            }
            return;
        }
        DisplayService.getInstance(context).remountSystem(resultCallback);
    }

    /**
     * Adds the listener at most once. If the service is already connected, it also calls the
     * listener right away, each time, even for a duplicate add. Listeners added before the
     * connection hear about it only through notifyTSBind.
     */
    public void addTSBindListener(Action listener) {
        if (!tsBindListeners.contains(listener)) {
            tsBindListeners.add(listener);
        }
        // 已绑定
        if (DisplayService.getInstance(context).isConnected()) {
            listener.onTSBind();
        }
    }

    /**
     * Unlike setMode, a disconnected call requests a bind; the EQ params and the callback are
     * dropped.
     */
    public void setAudioEq(AudioEQParams params, ResultCallback resultCallback) {
        if (DisplayService.getInstance(context) == null) {
            return;
        }
        if (!DisplayService.getInstance(context).isConnected()) {
            DisplayService.getInstance(context).bindTsService();
            return;
        }
        DisplayService.getInstance(context).setAudioEQParams(params, resultCallback);
    }

    /**
     * When disconnected, resultCallback is never called and no bind is requested.
     */
    public void setRotation(DisplayRotation rotation, ResultCallback resultCallback) {
        if (!DisplayService.getInstance(context).isConnected()) {
            return;
        }
        DisplayService.getInstance(context).setDisplayRotation(rotation, resultCallback);
    }

    /**
     * sourceType is run as a synchronous command through executeCmd.
     */
    public void setInputSource(String sourceType) {
        if (DisplayService.getInstance(context) == null) {
            return;
        }
        if (!DisplayService.getInstance(context).isConnected()) {
            DisplayService.getInstance(context).bindTsService();
            return;
        }
        DisplayService.getInstance(context).executeCmd(sourceType);
    }


    /**
     * When disconnected, it asks for a bind and falls back to SystemHelper.uninstallPackage,
     * without calling resultCallback and before the empty-name check. When connected, an empty or
     * null name reports onData(0); otherwise the service runs "pm uninstall " followed by the name
     * asynchronously.
     */
    public void uninstallPackage(String pkgName, ResultCallback resultCallback) {
        if (!DisplayService.getInstance(context).isConnected()) {
            DisplayService.getInstance(context).bindTsService();
            SystemHelper.uninstallPackage(pkgName);
            return;
        }
        Logger2.log("SystemCtrlManager uninstall: %s", pkgName);
        if (TextUtils.isEmpty(pkgName)) {
            if (resultCallback != null) {
                resultCallback.onData(0);
            }
            return;
        }
        String command = "pm uninstall " + pkgName;
        DisplayService.getInstance(context).executeCmdAsync(command, resultCallback);
    }

    /**
     * Passes key and value to authAllFilePermission, the same service call that chmod makes with a
     * path and mode; no bind is requested when disconnected.
     */
    public void setSystemProperty(String key, String value, ResultCallback resultCallback) {
        if (!DisplayService.getInstance(context).isConnected()) {
            return;
        }
        DisplayService.getInstance(context).authAllFilePermission(key, value, resultCallback);
    }

    public void setEnabled(boolean enabled, ResultCallback resultCallback) {
        if (DisplayService.getInstance(context) == null) {
            return;
        }
        if (!DisplayService.getInstance(context).isConnected()) {
            DisplayService.getInstance(context).bindTsService();
            return;
        }
        DisplayService.getInstance(context).setAudioEQEnable(enabled, resultCallback);
    }

    /**
     * Delivers the display rotation through resultCallback; disconnected calls get no callback.
     */
    public void queryStatus(ResultCallback resultCallback) {
        if (!DisplayService.getInstance(context).isConnected()) {
            return;
        }
        DisplayService.getInstance(context).getDisplayRotation(resultCallback);
    }

    /**
     * path is handed as the whole command to executeCmdAsync; no pm prefix is added, unlike in
     * uninstallPackage.
     */
    public void installPackage(String path, ResultCallback resultCallback) {
        if (DisplayService.getInstance(context) == null) {
            return;
        }
        if (!DisplayService.getInstance(context).isConnected()) {
            DisplayService.getInstance(context).bindTsService();
            return;
        }
        DisplayService.getInstance(context).executeCmdAsync(path, resultCallback);
    }

    /**
     * Synchronous and without a callback; when disconnected, the command is dropped and no bind is
     * requested.
     */
    public void execCommand(String command) {
        if (!DisplayService.getInstance(context).isConnected()) {
            return;
        }
        DisplayService.getInstance(context).executeCmd(command);
    }

    /** Opens the permissions of a path (chmod -R) through the system service. */
    public void chmod(String path, String mode, ResultCallback resultCallback) {
        if (!DisplayService.getInstance(context).isConnected()) {
            DisplayService.getInstance(context).bindTsService();
            return;
        }
        DisplayService.getInstance(context).authAllFilePermission(path, mode, resultCallback);
    }

    /** Applies the current display mode again, e.g. after the boot pictures were replaced. */
    public void resetDisplay() {
        if (!DisplayService.getInstance(context).isConnected()) {
            return;
        }
        DisplayService service = DisplayService.getInstance(context);
        service.setDisplayMode(service.getDisplayMode());
    }

    /** The desktop build's power-off: the system service shuts the box down. */
    public void stopService() {
        if (!DisplayService.getInstance(context).isConnected()) {
            return;
        }
        // The boolean that powerOff returns is dropped here; powerOff() below passes it on.
        DisplayService.getInstance(context).powerOff();
    }

    // tsManager status
    public boolean isTSConnected() {
        // Only reads the state; unlike isSupported, it never requests a bind.
        return DisplayService.getInstance(context).isConnected();
    }

    public void reboot() {
        if (!DisplayService.getInstance(context).isConnected()) {
            return;
        }
        DisplayService.getInstance(context).reboot();
    }

    /**
     * string goes to setAudioEQMode; a disconnected call requests a bind and drops the request.
     */
    public void setSystemSetting(String string, ResultCallback callback) {
        if (DisplayService.getInstance(context) == null) {
            return;
        }
        if (!DisplayService.getInstance(context).isConnected()) {
            DisplayService.getInstance(context).bindTsService();
            return;
        }
        DisplayService.getInstance(context).setAudioEQMode(string, callback);
    }

    /**
     * false covers both a disconnected service (after asking for a bind) and audio EQ being off,
     * so callers cannot tell the two apart.
     */
    public boolean isSupported() {
        if (!DisplayService.getInstance(context).isConnected()) {
            DisplayService.getInstance(context).bindTsService();
            return false;
        }
        return DisplayService.getInstance(context).isAudioEQEnabled();
    }

    /**
     * Each bounds method asks for the current bounds and edits them in onData. onCode is ignored
     * and the write passes a null callback, so failures are not reported. Here every edge drops by
     * 1: left, top, right, bottom 10, 10, 1910, 1070 become 9, 9, 1909, 1069.
     */
    public void shrinkBounds() {
        if (!DisplayService.getInstance(context).isConnected()) {
            return;
        }
        DisplayService.getInstance(context).getDisplayBounds(new ResultCallback() {
            @Override
            public void onCode(int code) {

            }

            @Override
            public void onData(Object data) {
                // Null or any other type fails instanceof, so nothing is written.
                if (data instanceof DisplayBounds) {
                    DisplayBounds bounds = (DisplayBounds) data;
                    bounds.setLeft(bounds.getLeft() - 1);
                    bounds.setTop(bounds.getTop() - 1);
                    bounds.setRight(bounds.getRight() - 1);
                    bounds.setBottom(bounds.getBottom() - 1);
                    DisplayService.getInstance(context).setDisplayBounds(bounds, null);
                }
            }
        });
    }

    /**
     * Adds 1 to every edge, which undoes shrinkBounds: 9, 9, 1909, 1069 return to 10, 10, 1910,
     * 1070.
     */
    public void expandBounds() {
        if (!DisplayService.getInstance(context).isConnected()) {
            return;
        }
        DisplayService.getInstance(context).getDisplayBounds(new ResultCallback() {
            @Override
            public void onCode(int code) {

            }

            @Override
            public void onData(Object data) {
                if (data instanceof DisplayBounds) {
                    DisplayBounds bounds = (DisplayBounds) data;
                    bounds.setLeft(bounds.getLeft() + 1);
                    bounds.setTop(bounds.getTop() + 1);
                    bounds.setRight(bounds.getRight() + 1);
                    bounds.setBottom(bounds.getBottom() + 1);
                    DisplayService.getInstance(context).setDisplayBounds(bounds, null);
                }
            }
        });
    }

    /**
     * Moves left by -2 and right by +2: left 10 and right 1910 become 8 and 1912, so the span
     * grows by 4.
     */
    public void expandHorizontal() {
        if (!DisplayService.getInstance(context).isConnected()) {
            return;
        }
        DisplayService.getInstance(context).getDisplayBounds(new ResultCallback() {
            @Override
            public void onCode(int code) {

            }

            @Override
            public void onData(Object data) {
                if (data instanceof DisplayBounds) {
                    DisplayBounds bounds = (DisplayBounds) data;
                    bounds.setLeft(bounds.getLeft() - 2);
                    bounds.setRight(bounds.getRight() + 2);
                    DisplayService.getInstance(context).setDisplayBounds(bounds, null);
                }
            }
        });
    }

    /**
     * Top 10 and bottom 1070 become 8 and 1072, so the height grows by 4.
     */
    public void expandVertical() {
        if (!DisplayService.getInstance(context).isConnected()) {
            return;
        }
        DisplayService.getInstance(context).getDisplayBounds(new ResultCallback() {
            @Override
            public void onCode(int code) {

            }

            @Override
            public void onData(Object data) {
                if (data instanceof DisplayBounds) {
                    DisplayBounds bounds = (DisplayBounds) data;
                    bounds.setTop(bounds.getTop() - 2);
                    bounds.setBottom(bounds.getBottom() + 2);
                    DisplayService.getInstance(context).setDisplayBounds(bounds, null);
                }
            }
        });
    }

    /**
     * Undoes expandVertical with top +2 and bottom -2, so 8 and 1072 return to 10 and 1070.
     */
    public void shrinkVertical() {
        if (!DisplayService.getInstance(context).isConnected()) {
            return;
        }
        DisplayService.getInstance(context).getDisplayBounds(new ResultCallback() {
            @Override
            public void onCode(int code) {

            }

            @Override
            public void onData(Object data) {
                if (data instanceof DisplayBounds) {
                    DisplayBounds bounds = (DisplayBounds) data;
                    bounds.setTop(bounds.getTop() + 2);
                    bounds.setBottom(bounds.getBottom() - 2);
                    DisplayService.getInstance(context).setDisplayBounds(bounds, null);
                }
            }
        });
    }

    /**
     * Undoes expandHorizontal, narrowing the span by 4.
     */
    public void shrinkHorizontal() {
        if (!DisplayService.getInstance(context).isConnected()) {
            return;
        }
        DisplayService.getInstance(context).getDisplayBounds(new ResultCallback() {
            @Override
            public void onCode(int code) {

            }

            @Override
            public void onData(Object data) {
                if (data instanceof DisplayBounds) {
                    DisplayBounds bounds = (DisplayBounds) data;
                    bounds.setLeft(bounds.getLeft() + 2);
                    bounds.setRight(bounds.getRight() - 2);
                    DisplayService.getInstance(context).setDisplayBounds(bounds, null);
                }
            }
        });
    }

    /**
     * Zeroes all four edges on the object that was read, so any other values it carries are
     * written back unchanged.
     */
    public void clearBounds() {
        if (!DisplayService.getInstance(context).isConnected()) {
            return;
        }
        DisplayService.getInstance(context).getDisplayBounds(new ResultCallback() {
            @Override
            public void onCode(int code) {

            }

            @Override
            public void onData(Object data) {
                if (data instanceof DisplayBounds) {
                    DisplayBounds bounds = (DisplayBounds) data;
                    bounds.setLeft(0);
                    bounds.setTop(0);
                    bounds.setRight(0);
                    bounds.setBottom(0);
                    DisplayService.getInstance(context).setDisplayBounds(bounds, null);
                }
            }
        });
    }

    /**
     * Returns -2 when disconnected, without asking for a bind; otherwise returns the service's
     * hardware-mute status.
     */
    public int getStatusCode() {
        if (!DisplayService.getInstance(context).isConnected()) {
            return -2;
        }
        return DisplayService.getInstance(context).getHardwareMuteStatus();
    }

    /**
     * Calls setEthernetDhcp on the service; a disconnected call only requests a bind.
     */
    public void enableDisplay() {
        if (DisplayService.getInstance(context) == null) {
            return;
        }
        if (!DisplayService.getInstance(context).isConnected()) {
            DisplayService.getInstance(context).bindTsService();
            return;
        }
        DisplayService.getInstance(context).setEthernetDhcp();
    }

    /**
     * Calls exitVerticalVideoApp; suspendDisplay below calls enterVerticalVideoApp.
     */
    public void disableDisplay() {
        if (DisplayService.getInstance(context) == null) {
            return;
        }
        if (!DisplayService.getInstance(context).isConnected()) {
            DisplayService.getInstance(context).bindTsService();
            return;
        }
        DisplayService.getInstance(context).exitVerticalVideoApp();
    }

    /**
     * Returns false when there is no service, when it is disconnected (a bind is then requested),
     * or when the service's powerOff returns false.
     */
    public boolean powerOff() {
        if (DisplayService.getInstance(context) == null) {
            return false;
        }
        if (!DisplayService.getInstance(context).isConnected()) {
            DisplayService.getInstance(context).bindTsService();
            return false;
        }
        return DisplayService.getInstance(context).powerOff();
    }

    public void suspendDisplay() {
        if (DisplayService.getInstance(context) == null) {
            return;
        }
        if (!DisplayService.getInstance(context).isConnected()) {
            DisplayService.getInstance(context).bindTsService();
            return;
        }
        DisplayService.getInstance(context).enterVerticalVideoApp();
    }

    /**
     * Returns the service's ethernet mode, or an empty string when there is no service or it is
     * disconnected (a bind is then requested).
     */
    public String getDeviceInfo() {
        if (DisplayService.getInstance(context) == null) {
            return "";
        }
        if (!DisplayService.getInstance(context).isConnected()) {
            DisplayService.getInstance(context).bindTsService();
            return "";
        }
        return DisplayService.getInstance(context).getEthernetMode();
    }
}
