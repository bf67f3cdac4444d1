/*
 * Save outcome callbacks: start reports the record name, while success and failure report the
 * task.
 */
package com.belbevio.muse.desktop;

import java.io.File;

public interface SaveCallback {
    void onSaveSuccess(RecordTask task, File file);

    void onSaveFail(RecordTask task, String message);

    void onSaveStart(String recordName);
}
