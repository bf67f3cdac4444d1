/*
 * Wraps a system service bound through TSSystemServiceHelper and forwards app requests for audio
 * EQ, display, hardware mute, shell commands, ethernet and power to the sub-APIs it exposes.
 * init() must run first: it registers the connect listener, starts the bind, and fills the EQ mode
 * map when the feature flag is on. On connect the sub-APIs are cached in fields and the bind
 * listener is notified; on disconnect the fields are nulled and a timer keeps rebinding, with
 * growing delays, until a connect arrives. Public methods treat a null API field as "not bound"
 * and return early or report an error code. Many of them run the service call on a new thread, so
 * their callbacks fire off the caller's thread.
 */
package com.belbevio.muse.desktop.feature.system;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.net.DhcpInfo;

import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.ResultCallback;
import com.belbevio.muse.desktop.Action;
import io.reactivex.Observable;
import com.belbevio.muse.desktop.common.bean.AudioEQParams;
import com.belbevio.muse.desktop.Logger2;
import com.pelmezo.ktv.tssystemapi.OnConnectListener2;
import com.pelmezo.ktv.tssystemapi.TSSystemServiceHelper;
import com.pelmezo.ktv.tssystemapi.api.IAudioApi;
import com.pelmezo.ktv.tssystemapi.api.IDisplayApi;
import com.pelmezo.ktv.tssystemapi.api.IEthernetManagerApi;
import com.pelmezo.ktv.tssystemapi.api.IHardwareApi;
import com.pelmezo.ktv.tssystemapi.api.IMiscApi;
import com.pelmezo.ktv.tssystemapi.api.IPackageManagerApi;
import com.pelmezo.ktv.tssystemapi.api.ITSSystemApi2;
import com.pelmezo.ktv.tssystemapi.audio.EqMode;
import com.pelmezo.ktv.tssystemapi.disp.DisplayBounds;
import com.pelmezo.ktv.tssystemapi.disp.DisplayMode;
import com.pelmezo.ktv.tssystemapi.disp.DisplayRotation;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class DisplayService {
    private IMiscApi miscApi;
    private ITSSystemApi2 tsSystemApi;
    private IPackageManagerApi packageManagerApi;
    /**
     * Used for rotation, while tvDisplayApi below serves display bounds and display mode.
     */
    private IDisplayApi mainDisplayApi;
    private IDisplayApi tvDisplayApi;
    private IAudioApi audioApi;
    private IHardwareApi hardwareApi;
    private IEthernetManagerApi ethernetApi;
    private TSSystemServiceHelper serviceHelper;
    /**
     * Set true in onConnected and false in onDisconnected; read by setTsBindListener and
     * isConnected.
     */
    private boolean connected = false;
    private Context context;
    /**
     * Created lazily by getInstance with the first context passed in.
     */
    private static DisplayService instance;
    /**
     * Holds the pending retry timer. At most one is pending, because scheduleNextBind cancels the
     * previous timer before storing a new one.
     */
    private Disposable bindDisposable;
    private Action tsBindListener;
    /**
     * Counts retries since the last successful connect and drives nextRetryDelay; onConnected
     * resets it to 0.
     */
    private int retryCount = 0;


    /**
     * Only stores the context; nothing binds until init() is called.
     */
    public DisplayService(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the first instance and ignore the context they pass.
     */
    public static DisplayService getInstance(Context context) {
        if (instance == null) {
            instance = new DisplayService(context);
        }

        return instance;
    }

    /**
     * Timer callback; the tick value is unused. If a connect has set tsSystemApi in the meantime,
     * the retry chain stops here; otherwise it rebinds and schedules the next attempt, so retries
     * continue until onConnected.
     */
    private void retryBind(Long tick) {
        if (tsSystemApi != null) {
            return;
        }
        Logger2.d("TSManager retry bind.");
        bindTsService();
        scheduleRetry();
    }

    private void scheduleNextBind(int seconds) {
        Logger2.d("TSManager scheduleNextBind in %s seconds", seconds);
        cancelScheduledBind();
        // timer emits once after the delay, and observeOn delivers it on the main thread, so
        // retryBind and bindService run there; timer errors are only logged.
        bindDisposable = Observable.timer(seconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::retryBind, Logger2::d);
    }

    private void scheduleRetry() {
        if (tsSystemApi != null) {
            return;
        }
        // Incremented before computing the delay, so the first retry after a disconnect uses count
        // 1 and waits 10 seconds.
        retryCount++;
        scheduleNextBind(nextRetryDelay());
    }

    private void connect() {
        // Uses the application context rather than the stored one.
        serviceHelper = TSSystemServiceHelper.getInstance(context.getApplicationContext());
        serviceHelper.setOnConnectListener(new OnConnectListener2() {
            @Override
            public void onConnected(ITSSystemApi2 iTSSystemApi2) {
                Logger2.d("TSManager onConnected");
                connected = true;
                // Cancelling the pending timer and resetting the count means a later disconnect
                // starts the backoff again from 10 seconds.
                cancelScheduledBind();
                retryCount = 0;
                tsSystemApi = iTSSystemApi2;
                // These cached fields are what every other method checks; null means not bound.
                audioApi = tsSystemApi.getAudioApi();
                miscApi = tsSystemApi.getMiscApi();
                packageManagerApi = tsSystemApi.getPackageManager();
                mainDisplayApi = tsSystemApi.getMainDisplay();
                tvDisplayApi = tsSystemApi.getTVDisplay();
                hardwareApi = tsSystemApi.getHardware();
                ethernetApi = tsSystemApi.getEthernetManagerApi();
                // Runs after all fields are filled, so the listener can call any method of this
                // class.
                notifyBound();
            }

            @Override
            public void onDisconnected() {
                Logger2.d("TSManager onDisconnected");
                connected = false;
                // Nulling the fields makes later calls take their "not init" path instead of using
                // the lost connection's APIs.
                clearApis();
                scheduleRetry();
            }
        });
        // First bind attempt. Retries are scheduled only from onDisconnected and from retryBind
        // itself.
        bindTsService();
    }


    private void clearApis() {
        tsSystemApi = null;
        audioApi = null;
        miscApi = null;
        packageManagerApi = null;
        mainDisplayApi = null;
        tvDisplayApi = null;
        hardwareApi = null;
        ethernetApi = null;
    }


    private void notifyBound() {
        if (tsBindListener != null) {
            tsBindListener.onTSBind();
        }
    }

    // 重试次数越多，重新绑定的间隔（秒）越长
    private int nextRetryDelay() {
        // Worked example: counts 1–2 wait 10 s, counts 3–5 wait 20 s, counts 6–8 wait 30 s, and
        // count 9 or more waits 60 s.
        if (retryCount < 3) {
            return 10;
        } else if (retryCount < 6) {
            return 20;
        } else if (retryCount < 9) {
            return 30;
        } else {
            return 60;
        }
    }


    private void cancelScheduledBind() {
        // Disposing a timer that has not fired yet prevents its retryBind call; an already
        // finished or disposed one is left alone.
        if (bindDisposable != null && !bindDisposable.isDisposed()) {
            bindDisposable.dispose();
        }
    }


    // 效果模式map
    private static final HashMap<String, EqMode> eqModes = new HashMap<>();

    /**
     * The map is static and filled only from init() when the EQ flag is on. Its keys are the
     * strings "0" to "7", with "0" mapped to DEFAULT.
     */
    private void initEqModes() {
        eqModes.put("1", EqMode.LAN_DIAO);
        eqModes.put("2", EqMode.GU_DIAN);
        eqModes.put("3", EqMode.YAO_GUN);
        eqModes.put("4", EqMode.XIANG_CUN);
        eqModes.put("5", EqMode.DIAN_ZI);
        eqModes.put("6", EqMode.REN_SHENG);
        eqModes.put("7", EqMode.JUE_SHI);
        eqModes.put("0", EqMode.DEFAULT);
    }

    /**
     * Must run once before the other methods can reach the service. connect() sets the listener
     * before binding, so no connect event is missed.
     */
    public void init() {
        Logger2.d("TSManager init");
        connect();
        if (FeatureFlags.songConfig.audio.EQ) {
            initEqModes();
        }
    }


    /**
     * 设置硬件静音
     */
    public void setHardwareMute(int open) {
        // Returns silently when not bound. Exceptions from the service are caught and logged, and
        // the result code is only logged.
        if (hardwareApi == null) {
            Logger2.d("TSManager setHardwareMute service not init");
            return;
        }
        try {
            int result = hardwareApi.setHardwareMute(open);
            Logger2.d("TSManager setHardwareMute: %s result: %s", open, result);
        } catch (Exception e) {
            Logger2.e(e,"TSManager setHardwareMute error");
        }

    }


    /**
     * 保存网络信息
     */
    public void saveEthernetIpInfo(DhcpInfo dhcpInfo, String ssid){
        if (ethernetApi == null) {
            Logger2.e("TSManager setEthernetDhcp service not init.");
            return;
        }
        // Runs on a new thread and reports no outcome to the caller.
        new Thread("saveEthernetIpInfo") {
            @Override
            public void run() {
                ethernetApi.saveEthernetIpInfo(dhcpInfo, ssid);
                Logger2.d("TSManager saveEthernetIpInfo success");
            }
        }.start();
    }


    /**
     * 将 /system 重新挂载为可读写
     *
     * @param result 结果 0 为成功，其他为错误码
     */
    public void remountSystem(ResultCallback result) {
        Logger2.d("TSManager remountSystem");
        new Thread("remountSystem") {
            @Override
            public void run() {
                // Checked inside the worker thread, so the -6868 error code reaches the callback
                // on that thread too.
                if (tsSystemApi == null) {
                    Logger2.d("TSManager remountSystem service not init.");
                    if (result != null)
                        result.onCode(-6868);
                    return;
                }
                // Three remount attempts joined into one string and sent in a single doCmd call.
                String remountCmd = "busybox mount -o remount,rw /system;" +
                        "mount -o remount,rw /system;" +
                        "busybox mount -o remount,rw /system;";
                int ret = tsSystemApi.doCmd(remountCmd);
                Logger2.d("TSManager setBootLogo remountCmd result: %s", ret);
                if (result != null) {
                    // Success is delivered as onData(0); any other code is passed through
                    // unchanged to onCode.
                    if (ret == 0) result.onData(0);
                    else result.onCode(ret);
                }
            }
        }.start();
    }


    /**
     * 设置ts系统服务绑定监听
     */
    public void setTsBindListener(Action listener) {
        // Only one listener is kept, and a new one replaces the old. If the service is already
        // connected, it fires at once so a late registrant still learns of the bind.
        tsBindListener = listener;
        if (connected) tsBindListener.onTSBind();
    }

    /**
     * 设置 EQ 参数
     *
     * @param params EQ 参数
     */
    public void setAudioEQParams(AudioEQParams params, ResultCallback result) {
        // Reports -2 synchronously when not bound.
        if (audioApi == null) {
            Logger2.e("TSManager setAudioEQEnable service not init.");
            if (result != null) {
                result.onCode(-2);
            }
            return;
        }
        new Thread("setAudioEQ") {
            @Override
            public void run() {
                int index = params.getIndex();
                float boost = params.getBoost();
                int type = params.getType();
                float q = params.getQ();
                // Note the argument order: type is passed before boost. Any nonzero return is
                // collapsed to -1 for the callback.
                int ret = audioApi.setAudioEQ(index, type, boost, q);
                Logger2.d("TSManager setAudioEQ ret:%s index:%s, boost:%s, type:%s, q:%s,",
                        ret, index, boost, type, q);
                if (result != null) {
                    if (ret == 0) result.onData("");
                    else result.onCode(-1);
                }
            }
        }.start();
    }


    /**
     * 设置画面显示比例
     */
    public void setDisplayBounds(DisplayBounds bounds, ResultCallback result) {
        Logger2.d("TSManager setDisplayBounds");
        // Runs synchronously on the caller's thread. The callback is used only for the not-bound
        // code -6868.
        if (tvDisplayApi == null) {
            Logger2.e("TSManager setDisplayBounds service not init.");
            if (result != null) {
                result.onCode(-6868);
            }
            return;
        }
        tvDisplayApi.setDisplayBounds(bounds);
    }


    /**
     * 设置显示模式
     */
    public void setDisplayMode(DisplayMode mode) {
        // Synchronous; a silent no-op when not bound.
        if (tvDisplayApi == null) {
            Logger2.d("TSManager executeCmd service not init.");
            return;
        }
        tvDisplayApi.setDisplayMode(mode);
    }


    /**
     * 设置屏幕旋转角度
     */
    public void setDisplayRotation(DisplayRotation rotation, ResultCallback callback) {

        // The null check runs inside the worker, so the callback is always invoked on that thread,
        // including the -6868 case.
        new Thread("setDisplayRotation") {
            @Override
            public void run() {
                if (mainDisplayApi == null) {
                    Logger2.d("TSManager silentInstall service not init.");
                    if (callback != null) {
                        callback.onCode(-6868);
                    }
                    return;
                }

                int result = mainDisplayApi.setDisplayRotation(rotation);
                Logger2.d("TSManager setDisplayRotation %s result: %s", rotation.toString(), result);
                if (callback != null) {
                    // 0 becomes onData(0); any other rotation result is passed raw to onCode.
                    if (result == 0) {
                        callback.onData(0);
                    } else {
                        callback.onCode(result);
                    }
                }
            }
        }.start();
    }

    /**
     * 执行命令
     */
    public void executeCmd(String cmd) {
        // Blocks the calling thread until doCmd returns; the result is only logged.
        if (tsSystemApi == null) {
            Logger2.d("TSManager executeCmd service not init.");
            return;
        }
        int result = tsSystemApi.doCmd(cmd);
        Logger2.d("TSManager executeCmd %s result: %s", cmd, result);
    }

    /**
     * 执行命令 异步方法
     */
    public void executeCmdAsync(final String cmd, ResultCallback callback) {

        new Thread("executeCmdAsync") {
            @Override
            public void run() {
                // Returns without invoking the callback when not bound.
                if (tsSystemApi == null) {
                    Logger2.d("TSManager executeCmd service not init.");
                    return;
                }
                int result = tsSystemApi.doCmd(cmd);
                Logger2.d("TSManager executeCmd %s result: %s", cmd, result);
                if (callback != null) {
                    if (result == 0) {
                        callback.onData(0);
                    } else {
                        callback.onCode(result);
                    }
                }
            }
        }.start();
    }


    /**
     * 添加全文件读写权限
     */
    public void authAllFilePermission(String targetAppPath, String mode, ResultCallback callback) {
        // This early return calls no callback; executeCmdAsync repeats the check on its own
        // thread.
        if (tsSystemApi == null) {
            Logger2.d("TSManager authAllFilePermission service not init");
            return;
        }
        // Example: mode "755" and path "/data/x" give "chmod 755 -R /data/x". The path goes in
        // unquoted.
        String cmd = "chmod " + mode + " -R " + targetAppPath;
        Logger2.d("TSManager chmod: %s", cmd);
        executeCmdAsync(cmd, callback);
    }


    /**
     * 设置音频功放的开关
     */
    public void setAudioEQEnable(final boolean enable, ResultCallback result) {
        if (audioApi == null) {
            Logger2.e("TSManager setAudioEQEnable service not init.");
            if (result != null) {
                result.onCode(-2);
            }
            return;
        }

        new Thread("setAudioEQEnable") {
            @Override
            public void run() {
                // No return value is read; onData("") follows as soon as enableAudioEQ returns.
                audioApi.enableAudioEQ(enable);
                Logger2.d("TSManager setAudioEQEnable: %s success", enable);
                if (result != null) result.onData("");
            }
        }.start();
    }


    /**
     * 获取屏幕旋转角度
     */
    public void getDisplayRotation(ResultCallback callback) {
        Logger2.d("TSManager getDisplayRotation");
        if (mainDisplayApi == null) {
            Logger2.e("TSManager getDisplayRotation service not init.");
            if (callback != null) {
                callback.onCode(-6868);
            }
            return;
        }

        new Thread("getDisplayRotation") {

            @Override
            public void run() {
                // Stays null when the call throws. The null and exception cases therefore both end
                // in onCode(-1000).
                DisplayRotation rotation = null;
                try {
                    rotation = mainDisplayApi.getDisplayRotation();
                } catch (Exception e) {
                    Logger2.e(e, "TSManager tsSystemApi.getDisplayRotation error");
                }
                if (rotation != null) {
                    Logger2.d("TSManager getDisplayRotation result: %s", rotation.toString());
                    if (callback != null) callback.onData(rotation);
                } else {
                    Logger2.e("TSManager getDisplayRotation result null");
                    if (callback != null) {
                        callback.onCode(-1000);
                    }
                }
            }
        }.start();
    }


    /**
     * 设置歌曲音效
     */
    public void setAudioEQMode(final String mode, final ResultCallback result) {
        if (audioApi == null) {
            Logger2.e("TSManager setAudioEQEnable service not init.");
            if (result != null) {
                result.onCode(-1);
            }
            return;
        }
        new Thread("setAudioEQ") {
            @Override
            public void run() {
                // The mode string is looked up in eqModes, whose keys are "0" to "7" when init()
                // filled it.
                int ret = audioApi.setAudioEQMode(eqModes.get(mode));
                if (result != null) {
                    if (ret == 0) result.onData("");
                    else result.onCode(-1);
                }
                Logger2.d("TSManager setAudioEQMode ret %s", ret);
            }
        }.start();
    }


    public boolean isConnected() {
        // Reflects the last connect or disconnect event.
        return connected;
    }

    /**
     * 重启机器
     */
    public void reboot() {
        if (miscApi == null) {
            Logger2.d("TSManager service not init.");
            return;
        }
        Logger2.d("TSManager reboot");
        // Synchronous; the result code is only logged.
        int result = miscApi.reboot();
        Logger2.d("TSManager reboot result: %s", result);
    }

    /**
     * 连接 ts 系统服务
     */
    public void bindTsService() {
        // serviceHelper is assigned only in connect(), so this is a no-op before init().
        if (serviceHelper == null) {
            Logger2.d("TSManager tsSystemServiceHelper not init!");
            return;
        }
        Logger2.d("TSManager bindService **********************");
        serviceHelper.bindService();
    }


    /**
     * 获取画面显示比例
     */
    public void getDisplayBounds(ResultCallback result) {
        Logger2.d("TSManager getDisplayBounds");
        if (tvDisplayApi == null) {
            Logger2.e("TSManager getDisplayBounds service not init.");
            if (result != null) {
                result.onCode(-6868);
            }
            return;
        }
        if (result != null) {
            // The bounds are delivered synchronously on the caller's thread.
            result.onData(tvDisplayApi.getDisplayBounds());
        }
    }


    // 关闭安卓系统
    public boolean powerOff() {
        if (miscApi == null) {
            Logger2.d("TSManager service not init.");
            return false;
        }
        Logger2.d("TSManager powerOff");
        // Returns true once powerDown has been called, whatever code it gives back; false only
        // when not bound.
        int result = miscApi.powerDown();
        Logger2.d("TSManager powerOff result: %s", result);
        return true;
    }


    public int getHardwareMuteStatus() {
        if (tsSystemApi == null) {
            Logger2.e("TSManager getHardwareMuteStatus service not init.");
            return -1;
        }
        // -1 is returned both when not bound and when the service call throws.
        int result = -1;
        try {
            result = hardwareApi.getHardwareMute();
            Logger2.d("TSManager getHardwareMuteStatus: %s", result);
        } catch (Exception e) {
            Logger2.e(e,"TSManager getHardwareMuteStatus error");
        }
        return result;
    }

    /**
     * 获取显示模式
     */
    public DisplayMode getDisplayMode() {
        if (tvDisplayApi == null) {
            Logger2.d("TSManager executeCmd service not init.");
            // null signals "not bound" to callers.
            return null;
        }

        return tvDisplayApi.getDisplayMode();
    }

    /**
     * 音频功放是否开启
     *
     * @return true 开启 false 关闭
     */
    public boolean isAudioEQEnabled() {
        if (audioApi == null) {
            Logger2.d("TSManager service not init");
            return false;
        }
        // Not bound also yields false, which callers cannot tell apart from "disabled".
        boolean enabled = audioApi.isEnableAudioEQ();
        Logger2.d("TSManager isAudioEQEnable: %s", enabled);
        return enabled;
    }


    public void exitVerticalVideoApp() {
        if (miscApi == null) {
            Logger2.e("TSManager enterVerticalVideoApp service not init.");
            return;
        }
        // Fire-and-forget on a new thread; nothing is reported back.
        new Thread("exitVerticalVideoApp") {
            @Override
            public void run() {
                miscApi.exitVerticalVideoApp();
                Logger2.d("TSManager enterVerticalVideoApp success");
            }
        }.start();
    }
    /**
     * 启用立直视频软件
     */
    public void enterVerticalVideoApp() {
        if (miscApi == null) {
            Logger2.e("TSManager enterVerticalVideoApp service not init.");
            return;
        }
        new Thread("enterVerticalVideoApp") {
            @Override
            public void run() {
                // Always passes 0 as the argument.
                miscApi.enterVerticalVideoApp(0);
                Logger2.d("TSManager enterVerticalVideoApp success");
            }
        }.start();
    }

    public String getEthernetMode(){
        if (ethernetApi == null) {
            Logger2.e("TSManager getEthernetMode service not init.");
            // An empty string signals "not bound".
            return "";
        }
        return ethernetApi.getEthernetMode();

    }


    public void setEthernetDhcp(){
        if (ethernetApi == null) {
            Logger2.e("TSManager setEthernetDhcp service not init.");
            return;
        }
        new Thread("setEthernetDhcp") {
            @Override
            public void run() {
                // Sets the mode string "dhcp" on a worker thread; no result is reported.
                ethernetApi.setEthernetMode("dhcp");
                Logger2.d("TSManager setEthernetDhcp success");
            }
        }.start();

    }
}
