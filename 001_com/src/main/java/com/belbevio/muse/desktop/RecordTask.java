/*
 * Metadata for one recording. Each instance gets a random UUID, but records are matched by name
 * plus creation time, not by taskId.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

import java.util.UUID;

public class RecordTask {
    public String taskId;
    public String recordName;
    public String filePath;
    public String remoteUrl;
    public String convertedPath;
    public String fileUrl;
    public String convertStatus;
    public String message = "";
    public long createTime;

    public RecordTask(String recordName, String filePath, long createTime) {
        this.taskId = UUID.randomUUID().toString();
        this.recordName = recordName;
        this.filePath = filePath;
        this.createTime = createTime;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    /**
     * An argument with an empty name never matches. A null own name gives false, because
     * equals(null) is false.
     */
    public boolean isSameRecord(RecordTask task) {
        return task != null && !task.isRecordNameEmpty() && task.recordName.equals(recordName) && task.createTime == createTime;
    }

    public boolean isRecordNameEmpty() {
        return TextUtils.isEmpty(recordName);
    }

}
