/*
 * HandwriteRecognizer calls onResult with candidates, or onError with status -1 when none.
 */
package com.belbevio.muse.desktop;

import java.util.List;

/**
 * 识别结果回调
 */
public interface RecognizeResultListener {
    void onResult(List<String> result);
    void onError(int status, String msg);
}
