/*
 * Client for a remote manager service reached through Android binding. init() binds it. Each
 * public call forwards to IManagerService when the service is bound, or starts a new bind when it
 * is not; the call is then dropped, except for upgrades. On connection the client resets the retry
 * count, registers a ManagerListener whose callbacks drive the player and sound control objects,
 * and sends the language, any pending upgrade and the float control type. While unbound, a timer
 * rebinds after a delay that grows with the retry count. Binding happens only when
 * FeatureFlags.songConfig.isMultiApp is set.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.InnerApp;
import com.belbevio.muse.desktop.common.bean.LanguageItem;
import com.belbevio.muse.desktop.common.bean.Pkg;
import com.belbevio.muse.manager.IManagerService;
import com.belbevio.muse.manager.ManagerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ManagerServiceClient {
    /**
     * The last upgrade arguments, and whether they still need sending. sendUpgrade stores them on
     * every call, and syncState sends them again after a connection.
     */
    private String pendingUpgrade; private boolean upgradePending = false; private boolean pendingPublish = false;

    /**
     * Lazy handles, resolved only when a listener callback first uses them.
     */
    Lazy<PlayerManager2> playerProvider;
    Lazy<AppStoreManager> soundCtrlProvider;

    private Context context;
    private IManagerService managerService;
    /**
     * retryCount counts retry attempts since the last connection and selects the delay in
     * nextRetryDelay.
     */
    private Disposable retryTimer; private int retryCount = 0;

    public ManagerServiceClient(Application application) {
        this.context = application;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger2.d("MamManager onServiceConnected.");
            // A connection resets the backoff, so a later disconnect starts again with 10-second
            // retries.
            retryCount = 0;
            if (retryTimer != null && !retryTimer.isDisposed()) {
                retryTimer.dispose();
            }
            managerService = IManagerService.Stub.asInterface(service);
            syncState();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger2.d("MamManager onServiceDisconnected.");
            managerService = null;
            scheduleRetryIfDisconnected();
        }
    };

    /**
     * Callbacks the remote service invokes. Each one forwards to the player, to the sound control
     * app or to the foreground check below.
     */
    private ManagerListener managerListener = new ManagerListener.ManagerListenerStub() {
        @Override
        public void onStart() {
            Logger2.d("MamManager onTSBind.");
        }

        @Override
        public void onPause() {
            Logger2.d("MamManager onVolumeUp");
            playerProvider.get().setAccompOff();
        }

        @Override
        public void onStop() {
            Logger2.d("MamManager onPlayOrPause");
            playerProvider.get().resumePlayer();
        }

        @Override
        public void onResume() {
            Logger2.d("MamManager onVolumeDown");
            playerProvider.get().setVocalOff();
        }

        @Override
        public void onDestroy() {
            Logger2.d("MamManager onNextSong");
            playerProvider.get().scheduleReplay();
        }

        @Override
        public void onFinish() {
            Logger2.d("MamManager onSwitchSound");
            playerProvider.get().switchOriginalOrAccomp();
        }

        // Returns false while the main activity is not visible, true if the app is already in the
        // foreground, and otherwise whatever bringAppToFront reports.
        @Override
        public boolean isActive() {
            Logger2.d("MamManager onOpenMad");
            if (!App.isMainActivityVisible()) {
                Logger2.d("MamManager start sad activity");
                return false;
            }
            if (AppProcessUtils.isAppInForeground(context)) {
                Logger2.d("MamManager mad already foreground");
                return true;
            }
            Logger2.d("MamManager mad moveToFront");
            return AppProcessUtils.bringAppToFront(context);
        }

        @Override
        public void onRelease() {
            Logger2.d("MamManager onOpenSoundCtrlApp");
            soundCtrlProvider.get().openSoundCtrlApp(true);
        }
    };

    private void onRetryBind(Long tick) {
        Logger2.d("MamManager retry bind.");
        // The count goes up before binding, so the delay chosen for the next timer reflects this
        // attempt.
        retryCount++;
        bindManagerService();
        scheduleRetryIfDisconnected();
    }

    private void bindManagerService() {
        // With the flag off nothing is bound and no retry is armed.
        if(!FeatureFlags.songConfig.isMultiApp) return;

        Pkg pkg = PackageResolver.selectPkg(2);
        Intent intent = new Intent();
        intent.setPackage(pkg.getPkg());
        intent.setAction(PackageResolver.getManagerServiceName());
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        Logger2.d("MamManager bindService.");
        // Armed after every bind request, because the connection arrives asynchronously.
        // onServiceConnected disposes the timer if it succeeds.
        scheduleRetryIfDisconnected();
    }

    private void scheduleRetryIfDisconnected() {
        if (managerService != null) {
            return;
        }
        scheduleRetry();
    }

    private void scheduleRetry() {
        if (retryTimer != null && !retryTimer.isDisposed()) {
            retryTimer.dispose();
        }
        retryTimer = Observable.timer(nextRetryDelay(), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRetryBind, Logger2::d);
    }

    /**
     * Backoff by retry count: counts 0 to 2 wait 10 s, 3 to 5 wait 20 s, 6 to 9 wait 30 s, and
     * higher counts wait 120 s. For example, at count 4 the next wait is 20 s.
     */
    private int nextRetryDelay() {
        if (retryCount < 3) {
            return 10;
        }
        if (retryCount < 6) {
            return 20;
        }
        if (retryCount < 10) {
            return 30;
        }
        return 120;
    }

    private void syncState() {
        try {
            // A failure to register the listener is ignored, so the remaining state is still
            // pushed.
            managerService.addListener(managerListener);
        } catch (Exception e) {
        }
        // The language and the float control type are sent again on every connection.
        setLanguage(new LanguageItem(AppConfig.language, AppConfig.splitLocale));
        // Only an upgrade requested while unbound is resent, with the caller's isPublish flag.
        if (upgradePending) {
            upgradePending = false;
            sendUpgrade(pendingPublish, pendingUpgrade);
        }
        setFloatCtrlType(FeatureFlags.OptionFlags.flag ? 0 : 2);
    }

    public void init() {
        Logger2.d("MamManager init.");
        bindManagerService();
    }

    /** 设置遥控器类型 */
    public void setFloatCtrlType(int type) {
        if(null == managerService) {
            bindManagerService();
            return;
        }
        try {
            managerService.setFloatCtrlType(type);
            Logger2.d("MamManager setFloatCtrlType success type: %s", type);
        } catch (Exception e) {
            Logger2.e("MamManager setFloatCtrlType error. %s", e.getLocalizedMessage());
        }
    }

    /** 更新增速包的语言 */
    public void setLanguage(LanguageItem item) {
        if(null == managerService) {
            bindManagerService();
            return;
        }
        try {
            String json = new Gson().toJson(item);
            managerService.onSetLanguage(json);
            Logger2.d("MamManager send setLang success.");
        } catch (Exception e) {
            Logger2.e("MamManager send setLang error. %s", e.getLocalizedMessage());
        }
    }

    /** 发送投屏数据到增速包 */
    public void sendTvShot(String shot) {
        if(null == managerService) {
            bindManagerService();
            return;
        }
        // This check comes after the service check, so an empty shot still starts a bind when the
        // service is unbound.
        if (TextUtils.isEmpty(shot)) {
            return;
        }
        try {
            managerService.onTvShot(shot);
            Logger2.d("MamManager send tvShot success.");
        }catch (Exception e) {
            Logger2.e("MamManager send tvShot error. %s", e.getLocalizedMessage());
        }
    }

    /** 发送升级信息到增速包 */
    public void sendUpgrade(boolean isPublish, String info) {
        // Stored before the null check so syncState can resend exactly these arguments. A newer
        // call overwrites an older pending one.
        pendingUpgrade = info;
        pendingPublish = isPublish;
        if(null == managerService) {
            upgradePending = true;
            bindManagerService();
            return;
        }
        try {
            managerService.onUpgrade(isPublish, info);
            upgradePending = false;
            Logger2.d("MamManager send upgrade success");
        } catch (Exception e) {
            Logger2.e("MamManager send upgrade error. %s", e.getLocalizedMessage());
        }
    }

    /** 发送延迟启动命令到增速包 */
    public void delayStartMad() {
        if(null == managerService) {
            bindManagerService();
            return;
        }
        try {
            managerService.delayStartMad();
            Logger2.d("MamManager send delayStartMad success.");
        } catch (Exception e) {
            Logger2.e("MamManager send delayStartMad error. %s", e.getLocalizedMessage());
        }
    }

    /**
     * 增速包安装应用
     *
     * @param path
     */
    public void silentInstall(String path) {
        if(null == managerService) {
            bindManagerService();
            return;
        }
        try {
            managerService.onSilentInstall(path);
            Logger2.d("MamManager silentInstall success.");
        } catch (Exception e) {
            Logger2.e("MamManager silentInstall error. %s", e.getLocalizedMessage());
        }
    }

    /**
     * 获取主控应用信息
     *
     * @return 应用信息
     */
    public List<InnerApp> getInnerApps() {
        // Unlike the other calls, this one never binds. With no service the call throws, the
        // exception is caught and an empty list is returned.
        String views = "";
        try {
            views = managerService.getMuseAppInfo();
        } catch (Exception e) {
            Logger2.e("MamManager getDeviceInfo error. %s", e.getLocalizedMessage());
        }
        if (TextUtils.isEmpty(views)) {
            return new ArrayList<>();
        }
        try {
            // The TypeToken keeps the List<InnerApp> element type for Gson, and malformed JSON
            // also yields an empty list.
            return new Gson().fromJson(views, new TypeToken<List<InnerApp>>() {}.getType());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
