/*
 * Keeps an access token for MiAiManager's engine. checkToken reuses the token in DesktopDataStore
 * while it is fresh; otherwise it builds an auth code and verifier from the device id and requests
 * a new token over HTTP. A received token is stamped with the receipt time and saved to the data
 * store and to a JSON file under the app's files directory. It then either starts the engine
 * through initMi or is pushed into the running engine. Failed or empty responses are retried on a
 * 20-second timer, and once the retry limit is passed the file copy is used if it is still fresh.
 * Response and retry callbacks are observed on the Android main thread, and the provider field
 * must be injected before any token request.
 */
package com.belbevio.muse.desktop.feature.ai;

import dagger.Lazy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.belbevio.mi.wakeup.WakeUpAuth;
import com.belbevio.mi.wakeup.WakeUpHelper;
import com.belbevio.muse.desktop.DeviceIdManager;
import com.belbevio.muse.desktop.FileUtil2;
import com.google.gson.Gson;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.MiAiManager;
import com.belbevio.muse.desktop.MuseHttpClient;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.common.bean.MiToken;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.network.http.response.MiTokenResponse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MiTokenManager {
    private Application application;
    private DesktopDataStore tokenStore;
    private MuseHttpClient tokenApi;
    /**
     * Resolved only when updateToken runs; it is set from outside by MiTokenManagerInjector, not
     * by the constructor.
     */
    Lazy<DeviceIdManager> provider;

    /**
     * Becomes true only after initMi passes the MiAiManager started check and calls initEngine;
     * checkToken reads it so a fresh stored token does not initialize the engine twice.
     */
    private boolean initialized = false;
    /**
     * The pending 20-second retry timer; cancelRetry disposes it so at most one retry is queued at
     * a time.
     */
    private Disposable retryTask;
    /**
     * Failed attempts since the last success or init call; scheduleRetry increments it before
     * checking the limit.
     */
    private int retryCount = 0;

    public MiTokenManager(Application application, DesktopDataStore tokenStore,
            MuseHttpClient tokenApi) {
        this.application = application;
        this.tokenStore = tokenStore;
        this.tokenApi = tokenApi;
    }

    /**
     * Returns without setting initialized when MiAiManager has not started, so a token fetched at
     * that point is stored but the engine stays uninitialized until a later checkToken finds it
     * fresh.
     */
    private void initMi(String token) {
        Logger2.logInfo("MiToken initMi");
        if (!MiAiManager.getInstance().isStarted()) {
            Logger2.logError("MiToken MiManager is not init yet!");
            return;
        }
        MiAiManager.getInstance().initEngine("YOUR_MI_CLIENT_ID", token);
        initialized = true;

        Logger2.logInfo("MiToken initMi finish");
    }

    /**
     * Sends code and verifier to the token endpoint on the io scheduler and handles the result on
     * the main thread. Every failure path (non-OK response, empty token, stream error) goes
     * through scheduleRetry with the same arguments, so a retry reuses the original code and
     * verifier.
     */
    private void requestToken(String code, String verifier, boolean onlyUpdate) {
        tokenApi.getMiToken("https://account.ai.xiaomi.com/thirdparty/auth/token", "YOUR_MI_CLIENT_ID", code, verifier)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MiTokenResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MiTokenResponse response) {
                        if (response.isOK()) {
                            Logger2.logInfo("MiToken getToken success.");
                            MiToken data = response.getResult();
                            if (data.isEmpty()) {
                                Logger2.logError("MiToken token empty: %s.", new Gson().toJson(response));
                                scheduleRetry(code, verifier, onlyUpdate);
                                return;
                            }

                            // The creation date is set locally to now, and isTokenFresh and
                            // getExpireTime add expires-in to it, so expiry is measured from the
                            // moment of receipt.
                            data.setCreateDate(System.currentTimeMillis());
                            tokenStore.setMiToken(data);
                            // True hands the new access token to the already running engine; false
                            // goes through initMi, which may skip init if MiAiManager has not
                            // started.
                            if (onlyUpdate) {
                                Logger2.logInfo("MiToken updateMiToken only");
                                MiAiManager.getInstance().updateToken(data.getAccessToken());
                            } else {
                                initMi(data.getAccessToken());
                            }
                            // The file copy written here is what restoreToken falls back to once
                            // the retries run out.
                            saveToken(data);
                            // Reset only after a full success, so the limit counts consecutive
                            // failures.
                            retryCount = 0;
                        } else {
                            Logger2.logError("MiToken getToken fail, code: %s, msg: %s.", response.getCode(), response.getDescription());
                            scheduleRetry(code, verifier, onlyUpdate);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.logError(e, "MiToken getToken error.");
                        scheduleRetry(code, verifier, onlyUpdate);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // Tokens issued for up to three days must still have a day left; longer ones need four days left.
    private boolean isTokenFresh(MiToken data) {
        // Null and empty tokens count as stale. createTime holds the expiry instant in ms, and
        // expiresIn is compared with 259200, the seconds in three days. Example: a 2-day token
        // received now has 172800000 ms left, which is at least the 86400000 ms needed, so it is
        // fresh; a 7-day token stays fresh only until 4 days remain, that is for its first 3 days.
        if (data != null && !data.isEmpty()) {
            long createTime = data.getCreateDate() + data.getExpiresInMillis();
            if (data.getExpiresIn() <= 3 * 24 * 60 * 60) {
                return createTime - System.currentTimeMillis() >= 1 * 24 * 60 * 60 * 1000;
            }
            return createTime - System.currentTimeMillis() >= 4 * 24 * 60 * 60 * 1000;
        } else {
            return false;
        }
    }

    private void saveToken(MiToken data) {
        File dir = new File(application.getFilesDir(), "muse/mi");
        // The whole muse/mi directory is deleted before it is recreated, so only the latest token
        // stays on disk, as the file named mi.
        FileUtil2.deleteRecursively(dir);
        dir.mkdirs();

        FileUtil2.writeFile(dir.getPath(), "mi", new Gson().toJson(data));
    }

    /**
     * cancelRetry runs first so a new failure never leaves two timers queued. Counts 1 to 3
     * schedule a new request after 20 seconds, and the fourth consecutive failure gives up and
     * tries the file copy. retryCount is not reset on giving up, so later failures also go
     * straight to restoreToken until a success or an init call.
     */
    private void scheduleRetry(String code, String verifier, boolean onlyUpdate) {
        cancelRetry();
        retryCount++;
        if (retryCount > 3) {
            Logger2.logError("MiToken getToken retry max!");
            restoreToken();
            return;
        }

        Logger2.logInfo("MiToken retry update: %s.", retryCount);
        // Timer errors are only logged through logRetryError and schedule nothing further.
        retryTask = Observable.timer(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> requestToken(code, verifier, onlyUpdate), MiTokenManager::logRetryError);
    }

    private void cancelRetry() {
        if (retryTask != null && !retryTask.isDisposed()) {
            retryTask.dispose();
        }
    }

    /**
     * Does nothing when the file is missing, empty or stale.
     */
    private void restoreToken() {
        MiToken token = loadToken();
        if (isTokenFresh(token)) {
            initMi(token.getAccessToken());
        }
    }

    /**
     * Returns null when the read yields null or empty text; isTokenFresh treats that null as
     * stale.
     */
    private MiToken loadToken() {
        File dir = new File(application.getFilesDir(), "muse/mi");
        String json = FileUtil2.readFileUtf8(dir.getPath() + File.separator + "mi");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, MiToken.class);
    }

    /**
     * Reads the data-store token, not the file copy. Returns an empty string when none is stored;
     * otherwise it formats receipt time plus expires-in with the device's default locale and time
     * zone.
     */
    public String getExpireTime() {
        MiToken data = tokenStore.getMiToken();
        if (data == null) {
            return "";
        }

        long expireTime = data.getCreateDate() + data.getExpiresInMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return format.format(expireTime);
    }

    /**
     * Forwards index unchanged to MiAiManager.setVolume.
     */
    public void setMode(int index) {
        MiAiManager.getInstance().setVolume(index);
    }

    /**
     * MiAiManager.init runs before checkToken, which may reach initMi and its started check;
     * retryCount is zeroed so a new session gets the full three retries.
     */
    public void init(Activity activity, int index) {
        MiAiManager.getInstance().init(activity);
        retryCount = 0;
        Logger2.logInfo("MiToken init.");

        checkToken();
        setMode(index);
    }

    /**
     * provider.get() resolves the DeviceIdManager on first use, and its device id is the key for
     * both the auth code and the code verifier.
     */
    public void updateToken(boolean onlyUpdate) {
        Logger2.logInfo("MiToken updateToken: %s", onlyUpdate);
        String key = provider.get().getDeviceId();
        requestToken(WakeUpAuth.getAuthCode(key), WakeUpHelper.getCodeVerifier(application, key), onlyUpdate);
    }

    public boolean isInit() {
        return initialized;
    }

    public void checkToken() {
        Logger2.logInfo("MiToken checkToken isInit: %s", initialized);
        // Disposes any pending retry first so a queued timer does not fire a second request
        // alongside this check.
        cancelRetry();
        MiToken token = tokenStore.getMiToken();
        if (isTokenFresh(token)) {
            Logger2.logInfo("MiToken not update.");
            // A fresh token with the engine already initialized leads to no call at all.
            if (!initialized) {
                initMi(token.getAccessToken());
            }
        } else {
            // A stale or missing token always takes the full init path rather than the update-only
            // path.
            updateToken(false);
        }
    }

    private static void logRetryError(Throwable error) {
        Logger2.logError(error, "MiToken retry getToken error.");
    }
}
