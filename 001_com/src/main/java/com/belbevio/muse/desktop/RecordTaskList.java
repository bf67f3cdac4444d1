/*
 * Ordered store of RecordTask backed by CopyOnWriteArrayList, so each loop works on a snapshot and
 * is not disturbed by concurrent adds or removals. Lookups return the first match in insertion
 * order, and an empty or null key returns null without searching. Duplicates are accepted.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecordTaskList {
    private List<RecordTask> tasks = new CopyOnWriteArrayList<>();

    /**
     * Returns the head without removing it, just like peekFirstTask.
     */
    public RecordTask getFirstTask() {
        if (tasks.size() == 0) {
            return null;
        }
        return tasks.get(0);
    }

    public RecordTask findByName(String recordName) {
        if (TextUtils.isEmpty(recordName)) {
            return null;
        }
        for (RecordTask task : tasks) {
            if (recordName.equals(task.recordName)) {
                return task;
            }
        }
        return null;
    }
    public RecordTask findByNameAndTime(String recordName, long time) {
        if (TextUtils.isEmpty(recordName)) {
            return null;
        }
        for (RecordTask task : tasks) {
            if (recordName.equals(task.recordName) && task.createTime == time) {
                return task;
            }
        }
        return null;
    }

    public void addTask(RecordTask task) {
        tasks.add(task);
    }

    public RecordTask peekFirstTask() {
        if (tasks.size() == 0) {
            return null;
        }
        return tasks.get(0);
    }


    public RecordTask findByRemoteUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        for (RecordTask task : tasks) {
            if (url.equals(task.remoteUrl)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Scans from the end, so only the most recently added match is removed. RecordTask does not
     * override equals, so remove targets that exact object.
     */
    public void removeByNameAndTime(String recordName, long time) {
        if (TextUtils.isEmpty(recordName)) {
            return;
        }
        for (int i = tasks.size() - 1; i >= 0; i--) {
            RecordTask task = tasks.get(i);
            if (recordName.equals(task.recordName) && task.createTime == time) {
                tasks.remove(task);
                break;
            }
        }
    }

    /**
     * Copies status, remote URL and converted path into the first stored task with the same name
     * and time. The argument itself is never stored, and when nothing matches, nothing changes.
     */
    public void updateTask(RecordTask o) {
        RecordTask task = findByNameAndTime(o.recordName, o.createTime);
        if (task != null) {
            task.convertStatus = o.convertStatus;
            task.remoteUrl = o.remoteUrl;
            task.convertedPath = o.convertedPath;
        }
    }

    public int size() {
        return tasks.size();
    }

    public void removeTask(RecordTask task) {
        if (task == null) {
            return;
        }
        tasks.remove(task);
    }
}
