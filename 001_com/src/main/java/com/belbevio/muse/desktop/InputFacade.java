/*
 * Forwards handwriting registration and recognition to the HandwriteRecognizer singleton, using
 * the context this facade was first created with, and starts dictionary setup.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.keyboard.recognize.pinyin.PinyinManager;

import java.util.List;

/**
 * 输入相关的便捷操作入口
 */
public class InputFacade {
    private static InputFacade instance;
    private Context context;

    private InputFacade(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept; later context arguments are ignored.
     */
    public static InputFacade getInstance(Context context) {
        if (instance == null) {
            instance = new InputFacade(context);
        }
        return instance;
    }

    /** 移除手写识别结果监听 */
    public void unregisterHandwrite(String tid) {
        HandwriteRecognizer.getInstance(context).unregisterCallback(tid);
    }

    /** 注册手写识别结果监听 */
    public void registerHandwrite(String tid, RecognizeResultListener listener) {
        HandwriteRecognizer.getInstance(context).registerCallback(tid, listener);
    }

    /** 执行识别 */
    public void recognize(String tid, List<Integer> pointList) {
        HandwriteRecognizer.getInstance(context).recognize(tid, pointList);
    }

    /**
     * 初始化字典
     */
    public void initDictionaries(boolean needPinyin, boolean needZy) {
        // 初始化手写识别所需数据
        HandwriteRecognizer.getInstance(context).initDic();
        // 任一开关打开时初始化拼音
        if (needPinyin || needZy) {
            PinyinManager.getInstance(context).connect();
        }
        if (needZy) {
            ZyInputHelper.getInstance(context).init();
        }
    }
}
