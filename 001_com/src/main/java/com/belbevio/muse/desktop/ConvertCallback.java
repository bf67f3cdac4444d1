package com.belbevio.muse.desktop;

import java.io.File;

/**
 * Receives the result of converting the recording at a given path.
 */
public interface ConvertCallback {
    void onConvertSuccess(String path, File file);

    void onConvertFail(String path, String message);
}
