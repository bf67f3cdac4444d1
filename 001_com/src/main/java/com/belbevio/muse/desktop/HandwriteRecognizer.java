/*
 * Turns handwriting strokes into candidate characters through the native HandwriteApi and routes
 * each result to the listener registered under the request's tid. initDic loads the dictionary
 * asynchronously through DicDataChecker and HandwriteApi.init. recognize packs the point list into
 * a fixed 10240-char buffer, calls the native method synchronously into a 256-byte buffer, decodes
 * it as GB18030 and splits it into one-character candidates.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.text.TextUtils;

import com.belbevio.input.handwrite.HandwriteApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 手写识别器，统一调用HandwriteApi.getNativeHandWriteWords进行识别。
 * 本类只负责识别逻辑，不处理UI更新。
 */
public class HandwriteRecognizer {
    private static HandwriteRecognizer instance;
    private Context context;
    /**
     * Keyed by tid; registering the same tid again replaces its listener, and a result for a tid
     * with no listener is dropped.
     */
    private HashMap<String, RecognizeResultListener> callbacks = new HashMap<>();
    /**
     * Set by recognize and read by notifyResult and notifyError, so each result goes to the
     * listener of the most recent request's tid.
     */
    private String currentTid = "";

    private HandwriteRecognizer(Context context) {
        this.context = context;
    }

    /**
     * The context of the first call is kept; later context arguments are ignored.
     */
    public static HandwriteRecognizer getInstance(Context context) {
        if (null == instance) {
            instance = new HandwriteRecognizer(context);
        }
        return instance;
    }

    /** 初始化手写识别字典 */
    public void initDic() {
        Logger2.i("hwRecog init check dic file");
        DicDataChecker checker = new DicDataChecker(context);
        checker.startCheck(new DicDataChecker.DicCheckListener() {
            @Override
            public void onCheckSuccess(String path) {
                // 加载字典文件
                int result = HandwriteApi.init(path);
                Logger2.i("hwRecog init result: %s", result);
            }

            @Override
            public void onCheckFailed() {
                Logger2.w("hwRecog copy dic file error!");
            }
        });
    }

    /** 移除指定 tid 的结果监听 */
    public void unregisterCallback(String tid) {
        callbacks.remove(tid);
    }

    /** 添加指定 tid 的结果监听 */
    public void registerCallback(String tid, RecognizeResultListener listener) {
        callbacks.put(tid, listener);
    }

    /** 分发识别结果 */
    private void notifyResult(List<String> result) {
        RecognizeResultListener listener = callbacks.get(currentTid);
        if (null != listener) {
            listener.onResult(result);
        }
    }

    /** 分发识别失败信息 */
    private void notifyError(int status, String msg) {
        RecognizeResultListener listener = callbacks.get(currentTid);
        if (null != listener) {
            listener.onError(status, msg);
        }
    }

    /**
     * 启动手写识别
     *
     * @param tid       请求标识
     * @param pointList 轨迹点集合
     */
    public void recognize(String tid, List<Integer> pointList) {
        currentTid = tid;
        Logger2.i("hwRecog recognize");
        // 1. 准备结果缓冲区
        byte[] resultBuffer = new byte[256];
        // 2. 组装轨迹点并调用本地接口进行手写识别
        try {
            // 5120 matches the pair capacity of packPoints. If the call throws, whatever the
            // buffer holds is still parsed, and an all-zero buffer gives an empty list and
            // onError.
            HandwriteApi.getNativeHandWriteWords(packPoints(pointList), 5120, resultBuffer);
        } catch (Exception e) {
            // ignore
        }
        // 3. 解析识别结果
        List<String> result = parseCandidates(resultBuffer);
        Logger2.i("hwRecog result: %s", result);
        // 4. 通过监听返回识别结果
        if (result.size() > 0) {
            notifyResult(result);
        } else {
            notifyError(-1, "recognize result null.");
        }
    }


    /**
     * 解析识别候选结果，逐字转换后加入列表
     *
     * @param buf 手写识别返回的字节数据
     * @return 候选字符串列表
     */
    private static List<String> parseCandidates(byte[] buf) {
        List<String> candidates = new ArrayList<>();
        // 解析为字符串
        String result = bytesToString(buf, "GB18030");
        if (TextUtils.isEmpty(result)) {
            return candidates;
        }
        // 将字符逐个转换并加入列表
        for (int i = 0; i < result.length(); i++) {
            // Each decoded char becomes its own candidate after full-width to half-width
            // conversion.
            candidates.add(FullWidthConverter.toHalfWidth(result.charAt(i)));
        }
        return candidates;
    }

    /**
     * 将手写轨迹点拼装为 char 数组
     *
     * @param pointList 轨迹点集合
     * @return 拼装好的字符数组
     */
    private char[] packPoints(List<Integer> pointList) {
        // Room for 5120 x,y pairs: x goes to even slots and y to odd slots, each cut to 16 bits by
        // the char cast.
        char[] writePoints = new char[5120 * 2];
        // 将轨迹点成对拼装到 writePoints，超出容量的部分丢弃
        int i = 0;
        // Reads pairs in order, e.g. [10, 20, 30, 40] fills slots 0 to 3 and leaves i at 2; an
        // odd-length list throws IndexOutOfBoundsException on get(j + 1), and pairs past 5120 are
        // skipped by the bounds checks.
        for (int j = 0; j < pointList.size(); j += 2, i++) {
            int x = pointList.get(j).intValue();
            int y = pointList.get(j + 1).intValue();
            if (i * 2 < writePoints.length)
                writePoints[i * 2] = (char) x;
            if (i * 2 + 1 < writePoints.length)
                writePoints[i * 2 + 1] = (char) y;
        }
        // 点数超过 5120 时在末尾写入结束标志
        if (i > 5120) {
            writePoints[5120 * 2 - 4] = 0xFFFF;
            writePoints[5120 * 2 - 3] = 0;
            writePoints[5120 * 2 - 2] = 0xFFFF;
            writePoints[5120 * 2 - 1] = 0xFFFF;
        }
        return writePoints;
    }

    /**
     * Decodes up to the first zero byte, e.g. bytes {0x61, 0x62, 0, 0x63} give "ab"; null or empty
     * input, an unknown encoding or any other exception gives "".
     */
    private static String bytesToString(byte[] byteList, String encoding) {
        if (byteList == null || byteList.length == 0) {
            return "";
        }
        byte[] tmpBuf = byteList;
        try {
            int len = tmpBuf.length;
            for (int i = 0; i < tmpBuf.length; i++) {
                if (tmpBuf[i] == 0) {
                    len = i;
                    break;
                }
            }
            return new String(tmpBuf, 0, len, encoding);
        } catch (Exception e) {
            return "";
        }
    }
}
