package com.pelmezo.ktv.thunderjni.media;

import android.os.Build;
import android.util.Log;
import android.view.Surface;

/**
 * 多窗口原生绘制, 仅 Android 7.0 (API 24) 及以上可用
 */
public class KTVNativeWindow {


    private static final String TAG = KTVNativeWindow.class.getName();
    private static final int KTV_WINDOW_NUM = 2;
    /**
     * Eager singleton, so the constructor runs when the class loads. Below API 24 nativeInit is
     * skipped.
     */
    private static KTVNativeWindow instance = new KTVNativeWindow();
    //each ktv window pause status
    static boolean[] videoPause = new boolean[KTV_WINDOW_NUM];

    private KTVNativeWindow() {
        if (!checkIsValid()) {
            return;
        }
        nativeInit();
    }

    /**
     * Below API 24 every id is rejected, so show and hide return -1 and the pause calls do
     * nothing.
     */
    private boolean checkIdIsValid(int KTVId) {
        if (!checkIsValid()) {
            return false;
        }
        // With KTV_WINDOW_NUM 2, ids 0 and 1 pass, while -1 and 2 fail.
        return KTVId >= 0 && KTVId < KTV_WINDOW_NUM;
    }

    private boolean checkIsValid() {
        if (Build.VERSION.SDK_INT < 24) {
            return false;
        }
        return true;
    }

    public static KTVNativeWindow getInstance() {
        return instance;
    }

    private static final native int nativeCaptureVideo(int KTVId);

    /**
     * 初始化
     */
    private static final native void nativeInit();

    /**
     * 开始画图
     * @param KTVId 窗口 id
     * @param surface surface
     */
    private final static native int nativeStart(int KTVId, Surface surface);

    /**
     * 停止画图
     * @param KTVId 窗口 id
     */

    private final static native int nativeStop(int KTVId);


    /**
     * 唤起多窗口
     * @param KTVId 窗口 id
     * @param surface surface
     * @return id 无效时返回 -1
     */
    public synchronized int show(int KTVId, Surface surface) {

        Log.d(TAG, "show: " + KTVId+"surface  "+surface);
        if (!checkIdIsValid(KTVId)) {
            return -1;
        }
        return nativeStart(KTVId, surface);
    }

    /**
     * 关闭多窗口
     * @param KTVId 窗口 id
     * @return id 无效时返回 -1
     */
    public synchronized int hide(int KTVId) {
        Log.d(TAG, "hide: " + KTVId);
        if (!checkIdIsValid(KTVId)) {
            return -1;
        }
        return nativeStop(KTVId);
    }

    /**
     * 暂停
     * @param KTVId 窗口 id
     */
    public synchronized void onPause(int KTVId) {
        Log.d(TAG, "onPause: " + KTVId);
        if (!checkIdIsValid(KTVId)) {
            return;
        }
        videoPause[KTVId] = true;
    }

    /**
     * 恢复
     * @param KTVId 窗口 id
     */
    public synchronized void onResume(int KTVId) {
        Log.d(TAG, "onResume: " + KTVId);
        if (!checkIdIsValid(KTVId)) {
            return;
        }
        videoPause[KTVId] = false;
    }
}
