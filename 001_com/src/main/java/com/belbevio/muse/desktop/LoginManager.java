package com.belbevio.muse.desktop;

import android.app.Application;

import com.belbevio.muse.desktop.common.bean.Pack;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.network.http.response.LoginResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import dagger.Lazy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Signs the box in to the cloud (through DeviceSessionManager and MuseHttpClient) and tells the
 * launch and main screens how it went. A failed sign-in is tried again up to MAX_ATTEMPTS times;
 * after that the listeners hear onCancel and choose the offline mode. After the first good
 * sign-in the app's signatures are reported and the cloud is asked for a newer package, which the
 * listeners hear as onPackLoaded / onPackReady.
 */
public class LoginManager {

    /** Every callback has an empty default: the launch and main screens each take their own set. */
    public interface Listener {
        default void onLoginStart() {
        }

        default void onConnected() {
        }

        default void onPackLoaded(Pack pack) {
        }

        default void onPackReady(Pack pack) {
        }

        default void onMessage(String message) {
        }

        default void onMessage2(String message) {
        }

        default void onLoginError(String message) {
        }

        default void onAccountChanged(String account, String accountType) {
        }

        default void onCancel() {
        }

        default void onCancel2() {
        }

        default void onComplete2() {
        }

        /** The cloud refused this app's authorisation: the screens offer only to exit. */
        default void onLoginSuccess() {
        }

        default void onFinish() {
        }

        default void onWarning(String message) {
        }

        default void onNasModeChanged() {
        }

        default void onLanModeChanged() {
        }
    }

    static final int MAX_ATTEMPTS = 3;

    Application application;
    DesktopDataStore dataStore;
    Lazy<DeviceSessionManager> deviceSession;
    Lazy<DeviceIdManager> deviceIdManager;
    Lazy<UpgradeChecker> upgradeChecker;
    Lazy<SignatureVerifier> signatureVerifier;

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private Disposable loginDisposable;
    private int failures;
    private boolean upgradeChecked;

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Makes the listener the only one. */
    public void setListener(Listener listener) {
        listeners.clear();
        addListener(listener);
    }

    /** Starts a sign-in unless one is under way. */
    public void connect() {
        if (loginDisposable != null && !loginDisposable.isDisposed()) {
            return;
        }
        for (Listener listener : listeners) {
            listener.onLoginStart();
        }
        loginDisposable = deviceSession.get().login(deviceIdManager.get().buildDevice())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginResponse, this::onLoginError);
    }

    private void onLoginResponse(LoginResponse response) {
        loginDisposable = null;
        if (!response.isOK()) {
            onLoginFailed(response.getErrmsg());
            return;
        }
        failures = 0;
        dataStore.setLastLoginSucceed(true);
        for (Listener listener : listeners) {
            listener.onConnected();
            listener.onFinish();
        }
        if (!upgradeChecked) {
            upgradeChecked = true;
            checkAfterLogin();
        }
    }

    /** The signatures are read off the main thread; a failed upgrade check is asked again at the next sign-in. */
    private void checkAfterLogin() {
        Schedulers.io().scheduleDirect(() -> signatureVerifier.get().checkSignatures(application));
        upgradeChecker.get().checkUpgrade(new UpgradeCheckListener() {
            @Override
            public void onNoUpgrade() {
            }

            @Override
            public void onUpgrade(Pack pack) {
                for (Listener listener : listeners) {
                    listener.onPackLoaded(pack);
                    listener.onPackReady(pack);
                }
            }

            @Override
            public void onError(String message) {
                upgradeChecked = false;
            }
        });
    }

    private void onLoginError(Throwable throwable) {
        loginDisposable = null;
        Logger2.e(throwable);
        onLoginFailed(throwable.getMessage());
    }

    private void onLoginFailed(String message) {
        failures++;
        dataStore.setLastLoginSucceed(false);
        for (Listener listener : listeners) {
            listener.onLoginError(message);
        }
        if (failures < MAX_ATTEMPTS) {
            connect();
            return;
        }
        failures = 0;
        for (Listener listener : listeners) {
            listener.onCancel();
        }
    }
}
