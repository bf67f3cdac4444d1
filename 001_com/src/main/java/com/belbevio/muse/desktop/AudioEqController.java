/*
 * Keeps track of the selected sound-effect preset and drives the system audio manager to apply it.
 * It uses the data store to reset the choice and restore it across boots. Callers run init() first
 * so currentType is loaded, then switch presets by type or tune one band by index. Each change
 * reports through a callback, and currentType changes only after the manager reports success, and
 * only through type changes or disableEq().
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.AudioEQParams;
import com.belbevio.muse.desktop.common.bean.AudioEQSetting;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AudioEqController {
    private final SystemCtrlManager audioManager;
    private final DesktopDataStore settingsStore;

    /**
     * Empty means no preset is recorded; init() turns an empty stored type into "0", and
     * disableEq() sets it back to empty.
     */
    private String currentType = "";

    public AudioEqController(SystemCtrlManager audioManager, DesktopDataStore settingsStore) {
        this.audioManager = audioManager;
        this.settingsStore = settingsStore;
    }

    public interface EqStatusCallback {
        void onSuccess();
        void onFail();
    }

    public interface EqTypeCallback {
        void onSuccess(String type);
        void onFail();
    }

    /**
     * Maps a preset code from "0" to "7" to its localized label; any other code yields an empty
     * string. A null type throws NullPointerException, because a Java switch on a String calls its
     * hashCode.
     */
    public static String getTypeName(Context context, String type) {
        switch (type) {
            case "0":
                return context.getString(R.string.setting_eq_type_standard);
            case "1":
                return context.getString(R.string.setting_eq_type_blue);
            case "2":
                return context.getString(R.string.setting_eq_type_classic);
            case "3":
                return context.getString(R.string.setting_eq_type_rock);
            case "4":
                return context.getString(R.string.setting_eq_type_country);
            case "5":
                return context.getString(R.string.setting_eq_type_electric);
            case "6":
                return context.getString(R.string.setting_eq_type_human);
            case "7":
                return context.getString(R.string.setting_eq_type_jazz);
        }
        return "";
    }

    // 各音效类型的10段增益预设
    public static List<Integer> getPresetBands(String type) {
        // A null type becomes "" so the switch cannot throw, and it then falls to the default flat
        // list, as does any unknown code. Each call builds a new mutable ten-entry list, so
        // callers may change the result without affecting later calls.
        if (type == null) {
            type = "";
        }
        switch (type) {
            case "1":
                return new ArrayList<>(Arrays.asList(3, 6, 8, 3, -2, 0, 4, 7, 9, 10));
            case "2":
                return new ArrayList<>(Arrays.asList(0, 0, 0, 0, 0, 0, -6, -6, -6, -8));
            case "3":
                return new ArrayList<>(Arrays.asList(7, 4, -4, 7, -2, 1, 5, 7, 9, 9));
            case "6":
                return new ArrayList<>(Arrays.asList(-2, -1, -1, 0, 3, 4, 3, 0, 0, 1));
            case "4":
                return new ArrayList<>(Arrays.asList(5, 6, 2, -5, 1, 1, -5, 3, 8, 5));
            case "5":
                return new ArrayList<>(Arrays.asList(6, 5, 0, -5, -4, 0, 6, 8, 8, 7));
            case "7":
                return new ArrayList<>(Arrays.asList(0, 0, 1, 4, 4, 4, 0, 1, 3, 3));
            case "0":
                return new ArrayList<>(Arrays.asList(0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
            default:
                return new ArrayList<>(Arrays.asList(0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
        }
    }

    /**
     * elapsedRealtime counts milliseconds since boot, including deep sleep, so this is true only
     * during the first 120 000 ms, that is two minutes, after the device starts.
     */
    private boolean isWithinInitWindow() {
        // 开机120s内初始化 则重置为关闭音效
        return SystemClock.elapsedRealtime() < 120_000;
    }

    /**
     * Only the stored setting and the field are touched here; the audio manager is not called, so
     * the hardware EQ state is not changed by init().
     */
    public void init() {
        if (isWithinInitWindow()) {
            Logger2.info("AudioEQ init reset to Standard");
            // 设置为默认值
            var setting = new AudioEQSetting();
            // During the boot window the stored choice is overwritten with a default
            // AudioEQSetting, so the preset picked before the restart is not restored.
            settingsStore.setAudioEQSetting(setting);
        }
        // 设置current
        currentType = settingsStore.getAudioEQSetting().getType();
        // An empty stored type is read as "0", the standard preset.
        if (TextUtils.isEmpty(currentType)) {
            currentType = "0";
        }
        Logger2.info("AudioEQ init current type: %s", currentType);
    }

    /**
     * When isSupported() reports true, onSuccess runs at once. Otherwise it asks the manager to
     * enable EQ and forwards that result: onData leads to onSuccess and any error code leads to
     * onFail.
     */
    private void checkEqStatus(EqStatusCallback callback) {
        // EQ已关闭的情况下需要先打开
        boolean isEnabled = audioManager.isSupported();
        Logger2.info("AudioEQ checkEQStatus isEQEnable: %s", isEnabled);
        if (isEnabled) {
            callback.onSuccess();
            return;
        }
        Logger2.info("AudioEQ enable EQ");
        audioManager.setEnabled(true, new ResultCallback() {
            @Override
            public void onData(Object o) {
                callback.onSuccess();
            }

            @Override
            public void onCode(int code) {
                Logger2.error("AudioEQ checkEQStatus enable EQ fail");
                callback.onFail();
            }
        });
    }

    /**
     * Sets the gain of one band once EQ is on. The success callback receives an empty string and
     * currentType is left as it is, so a band tweak does not change the recorded preset.
     */
    public void setAudioEqByIndex(int index, int boost, EqTypeCallback callback) {
        Logger2.info("AudioEQ setAudioEQByIndex index: %s, boost: %s", index, boost);
        checkEqStatus(new EqStatusCallback() {
            @Override
            public void onSuccess() {
                AudioEQParams params = new AudioEQParams(index, boost, 0, 0.2f);
                audioManager.setAudioEq(params, new ResultCallback() {
                    @Override
                    public void onData(Object o) {
                        callback.onSuccess("");
                    }

                    @Override
                    public void onCode(int code) {
                        Logger2.error("AudioEQ setAudioEQByIndex setAudioEQ fail");
                        callback.onFail();
                    }
                });
            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });
    }

    /**
     * On success currentType becomes empty before the callback runs; on failure it keeps its old
     * value.
     */
    public void disableEq(EqTypeCallback callback) {
        Logger2.info("AudioEQ disableEQ");
        audioManager.setEnabled(false, new ResultCallback() {
            @Override
            public void onData(Object o) {
                setCurrentType("");
                callback.onSuccess("");
            }

            @Override
            public void onCode(int code) {
                callback.onFail();
            }
        });
    }

    public void setCurrentType(String type) {
        currentType = type;
    }

    public void setAudioEqByType(String type, EqTypeCallback callback) {
        Logger2.info("AudioEQ setAudioEQByType: %s", type);
        // Type "0" switches EQ off instead of applying a preset. Trace: disableEq clears
        // currentType to "", then this callback sets it to "0", so after success getCurrentType()
        // returns "0", not empty.
        if ("0".equals(type)) {
            // 关闭音效
            disableEq(new EqTypeCallback() {
                @Override
                public void onSuccess(String result) {
                    Logger2.info("AudioEQ disableEQ onSuccess type: %s", type);
                    currentType = type;
                    callback.onSuccess(type);
                }

                @Override
                public void onFail() {
                    Logger2.error("AudioEQ disableEQ onFail type: %s", type);
                    callback.onFail();
                }
            });
            return;
        }
        // Any other type, including an unknown one, goes to setSystemSetting after EQ is enabled.
        // Because currentType is set only in onData, a failure keeps the previous preset.
        checkEqStatus(new EqStatusCallback() {
            @Override
            public void onSuccess() {
                audioManager.setSystemSetting(type, new ResultCallback() {
                    @Override
                    public void onData(Object o) {
                        Logger2.info("AudioEQ setAudioEQ onSuccess type: %s", type);
                        currentType = type;
                        callback.onSuccess(type);
                    }

                    @Override
                    public void onCode(int code) {
                        Logger2.error("AudioEQ setAudioEQ onFail type: %s", type);
                        callback.onFail();
                    }
                });
            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });
    }

    /**
     * May be empty after disableEq() succeeds, or before init() has run.
     */
    public String getCurrentType() {
        return currentType;
    }
}
