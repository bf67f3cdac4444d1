package com.belbevio.muse.desktop;

import java.io.File;

/**
 * Receives the result of converting the recording at a given path.
 */
public interface ConvertCallback {
    default void onConvertSuccess(String path, File file) {
    }

    default void onConvertFail(String path, String message) {
    }

    /*
     * The converter's own result calls: a conversion reports its file or its failure through these.
     * Each implementation takes one pair; the other pair reaches it.
     * AudioConverter advances its queue only from these calls, so an implementation that calls neither
     * stalls the queue.
     */
    default void onSuccess(File result) {
        onConvertSuccess(result.getPath(), result);
    }

    default void onFail(Exception e) {
        onConvertFail(null, e.toString());
    }
}
