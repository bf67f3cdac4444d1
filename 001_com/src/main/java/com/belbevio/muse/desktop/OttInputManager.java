/*
 * Keeps a chosen input method as the system default on certain device families. The constructor
 * picks a config from FeatureFlags and subscribes to EventBus; scheduleCheck runs an asynchronous
 * check that sets the config's component as system input when it differs, and a StringBox event
 * whose value equals the config id sets it again.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OttInputManager {
    private InputMethodConfig config;

    public OttInputManager() {
        chooseInputMethod();

        EventBus.getDefault().register(this);
    }

    private boolean isCurrentInput(String imid) {
        if (TextUtils.isEmpty(imid)) {
            return false;
        }

        // Each call runs a shell process through InputMethodUtil to read the current id.
        String cid = InputMethodUtil.getSystemInputMethodId();

        return imid.equals(cid);
    }

    private void onCheckTick(String tick) {
        checkSystemInput();
    }

    public static boolean isSupportedDevice() {
        return FeatureFlags.isHonorDevice()
                || FeatureFlags.isSonyDevice()
                || FeatureFlags.isMotoDevice()
                || FeatureFlags.isOnePlusDevice();
    }

    private void checkSystemInput() {
        if (!hasInputMethod()) {
            Logger2.info("OttInputManager none default input.");
        } else if (isCurrentInput(config.componentName)) {
            Logger2.info("OttInputManager current system input is: %s", config.componentName);
        } else {
            InputMethodUtil.setSystemInputMethod(config.componentName);
        }
    }

    private void chooseInputMethod() {
        // Families are tested in this order; any other device keeps a config with empty fields, so
        // hasInputMethod is false and checks only log.
        if (FeatureFlags.isMotoDevice() || FeatureFlags.isSonyDevice()) {
            config = new InputMethodConfig();
            config.id = "com.google.android.inputmethod.latin";
            config.componentName = "com.google.android.inputmethod.latin/com.android.inputmethod.latin.LatinIME";
            config.downloadUrl = "";
        } else if (FeatureFlags.isHonorDevice() || FeatureFlags.isOnePlusDevice()) {
            config = new InputMethodConfig();
            config.id = "com.sohu.inputmethod.sogouoem";
            config.componentName = "com.sohu.inputmethod.sogouoem/.SogouIME";
            config.downloadUrl = "http://download.example/release/muse/sgsrf_7.4.1048.apk";
        } else {
            config = new InputMethodConfig();
        }
    }

    private void restoreSystemInput() {
        InputMethodUtil.setSystemInputMethod(config.componentName);
    }

    private boolean hasInputMethod() {
        return config != null && !TextUtils.isEmpty(config.componentName);
    }

    public void scheduleCheck() {
        // Emits one value handled on a computation thread, so checkSystemInput's shell commands
        // run off the caller's thread.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(this::onCheckTick);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StringBox msg) {
        // On unsupported devices id is empty, so only an empty value matches, and
        // setSystemInputMethod then rejects the empty component.
        if (null != config && config.id.equals(msg.getValue())) {
            Logger2.info("OttInputManager onInputInstall: %s", msg.getValue());
            restoreSystemInput();
        }
    }

    static class InputMethodConfig {
        String id = "";
        String componentName = "";
        String downloadUrl = "";
    }
}
