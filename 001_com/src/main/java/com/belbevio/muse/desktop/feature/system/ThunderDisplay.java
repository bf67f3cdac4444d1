/*
 * Reads and sets the display rotation through two routes chosen by device model: on Og3a devices
 * through the persist.sys.screenorientation property, and on other models through
 * SystemCtrlManager rotation calls. Results arrive only through the nested callback interfaces,
 * synchronously for the property read and however the manager delivers them for the other routes.
 * checkRotationSupport first filters out unsupported models, then reads the rotation and retries
 * failed reads on an RxJava timer. Rotation names are landscape, portrait, seascape and
 * upsidedown, and anything else is treated as landscape when setting.
 */
package com.belbevio.muse.desktop.feature.system;

import io.reactivex.disposables.Disposable;
import android.text.TextUtils;

import com.belbevio.muse.desktop.DeviceModelUtils;
import com.belbevio.muse.desktop.Logger2;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.ResultCallback;
import com.pelmezo.ktv.tssystemapi.disp.DisplayRotation;

import java.util.concurrent.TimeUnit;

public class ThunderDisplay {
    /**
     * Used by every route except the property read; the property-setting route also sends its
     * setprop command line through it.
     */
    private SystemCtrlManager api;

    public ThunderDisplay(SystemCtrlManager api) {
        this.api = api;
    }

    /**
     * Attempts are counted from 0 and a count of 3 aborts, so at most three reads run, three
     * seconds apart. The caller's onFailure fires after every failed read and once more on abort,
     * so it can fire up to four times and can be followed by onRotation if a later read succeeds.
     */
    private void retryRotationCheck(RotationCallback callback, int retryCount) {
        if (retryCount >= 3) {
            Logger2.error("ThunderDisplay checkRotationSupport max retry, abort!");
            if (callback != null) callback.onFailure();
            return;
        }
        getRotation(new RotationCallback() {
            @Override
            public void onRotation(String rotation) {
                if (callback != null) callback.onRotation(rotation);
            }

            @Override
            public void onFailure() {
                Logger2.error("ThunderDisplay checkRotationSupport fail");
                if (callback != null) callback.onFailure();
                // The next attempt is scheduled from inside this failure callback, so each retry
                // starts only after the previous read has reported; the timer emits on RxJava's
                // computation scheduler, and a timer error also triggers the next attempt.
                Observable.timer(3L, TimeUnit.SECONDS)
                        .subscribe(new Observer() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Object o) {
                                onTick((Long)o);
                            }

                            // Reached from onNext with the emitted value cast to Long; the tick
                            // value itself is ignored.
                            public void onTick(Long tick) {
                                retryRotationCheck(callback, retryCount + 1);
                            }

                            @Override
                            public void onError(Throwable e) {
                                retryRotationCheck(callback, retryCount + 1);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
    }

    private boolean isDeviceSupported() {
        return DeviceModelUtils.isOg3aDevice() || DeviceModelUtils.isOg40Family();
    }

    /**
     * Treats the 90 and 270 degree names as portrait; null or any other string gives false.
     */
    public static boolean isPortraitOrientation(String rotation) {
        return "portrait".equals(rotation) || "upsidedown".equals(rotation);
    }

    /**
     * Empty or unknown names fall back to landscape at 0 degrees, so a bad name is not rejected
     * but applied as landscape.
     */
    private DisplayRotation toDisplayRotation(String rotation) {
        if (TextUtils.isEmpty(rotation)) return DisplayRotation.LANDSCAPE_0();
        switch (rotation) {
            case "landscape":
                return DisplayRotation.LANDSCAPE_0();
            case "portrait":
                return DisplayRotation.PORTRAIT_90();
            case "seascape":
                return DisplayRotation.SEASCAPE_180();
            case "upsidedown":
                return DisplayRotation.UPSIDEDOWN_270();
        }
        return DisplayRotation.LANDSCAPE_0();
    }

    /**
     * Keeps only the four known names, so nothing else reaches the setprop command line; for
     * example "Portrait" with a capital letter becomes landscape, since the switch is
     * case-sensitive.
     */
    private String toRotationProp(String rotation) {
        if (TextUtils.isEmpty(rotation)) return "landscape";
        switch (rotation) {
            case "landscape":
            case "portrait":
            case "seascape":
            case "upsidedown":
                return rotation;
        }
        return "landscape";
    }

    public interface SetRotationCallback {
        void onSuccess();
        void onError5();
    }

    public interface RotationCallback {
        void onRotation(String rotationStr);
        void onFailure();
    }

    /**
     * Unsupported models fail at once without any read; supported ones start the retry chain at
     * attempt 0.
     */
    public void checkRotationSupport(RotationCallback callback) {
        if (!isDeviceSupported()) {
            Logger2.error("ThunderDisplay not support device: %s", android.os.Build.MODEL);
            if (callback != null) callback.onFailure();
            return;
        }
        retryRotationCheck(callback, 0);
    }

    /**
     * Og3a devices write the property; every other model uses the manager API, including models
     * that checkRotationSupport rejects.
     */
    public void setRotation(String rotation, SetRotationCallback callback) {
        if (DeviceModelUtils.isOg3aDevice()) {
            setRotationByProp(rotation, callback);
        } else {
            setRotationByApi(rotation, callback);
        }
    }

    public void getRotation(RotationCallback callback) {
        if (DeviceModelUtils.isOg3aDevice()) {
            getRotationByProp(callback);
        } else {
            getRotationByApi(callback);
        }
    }

    /**
     * 通过SystemCtrlManager Api来设置屏幕旋转
     **/
    public void setRotationByApi(String rotation, SetRotationCallback callback) {
        Logger2.debug("ThunderDisplay setRotationByApi");
        DisplayRotation displayRotation = toDisplayRotation(rotation);
        api.setRotation(displayRotation, new ResultCallback() {
            @Override
            public void onCode(int errorCode) {
                Logger2.error("ThunderDisplay setDisplayRotation errcode: %s", errorCode);
                if (callback != null) callback.onError5();
            }

            @Override
            public void onData(Object data) {
                if (callback == null) return;
                callback.onSuccess();
            }
        });
    }

    /**
     * 通过Prop来获取屏幕旋转
     **/
    public void getRotationByProp(RotationCallback callback) {
        // Runs getprop synchronously on the calling thread; an empty result, including one from a
        // failed command, reports failure, and otherwise the raw property text is passed on.
        Logger2.debug("ThunderDisplay getRotationByProp");
        String rotationStr = SystemHelper.getScreenOrientationProp();
        if (!TextUtils.isEmpty(rotationStr)) {
            if (callback != null) callback.onRotation(rotationStr);
        } else {
            Logger2.error("ThunderDisplay getRotation fail");
            if (callback != null) callback.onFailure();
        }
    }

    /**
     * 通过SystemCtrlManager Api来获取屏幕旋转
     **/
    public void getRotationByApi(RotationCallback callback) {
        Logger2.debug("ThunderDisplay getRotationByApi");
        api.queryStatus(new ResultCallback() {
            @Override
            public void onCode(int errCode) {
                Logger2.error("ThunderDisplay getRotation fail, errcode: %s", errCode);
                if (callback != null) callback.onFailure();
            }

            @Override
            public void onData(Object data) {
                if (callback == null) return;
                // The data is cast to DisplayRotation, and its toString text is what onRotation
                // receives.
                DisplayRotation displayRotation = (DisplayRotation) data;
                callback.onRotation(displayRotation.toString());
            }
        });
    }

    /**
     * 通过Prop来设置屏幕旋转
     **/
    public void setRotationByProp(String rotation, SetRotationCallback callback) {
        Logger2.debug("ThunderDisplay setRotationByProp");
        String rotationCmd = "setprop persist.sys.screenorientation " + toRotationProp(rotation);
        // The whole command line is handed to api.installPackage, and its onCode or onData result
        // is mapped to onError5 or onSuccess.
        api.installPackage(rotationCmd, new ResultCallback() {
            @Override
            public void onCode(int errorCode) {
                Logger2.error("ThunderDisplay setDisplayRotation errcode: %s", errorCode);
                if (callback != null) callback.onError5();
            }

            @Override
            public void onData(Object data) {
                if (callback == null) return;
                callback.onSuccess();
            }
        });
    }
}
