/*
 * Runs audio format conversions one at a time through a lazily created singleton. addTask appends
 * to a FIFO list and starts work only when no conversion is under way; each conversion's success
 * or failure callback reports to the task's own Callback2 and then calls onTaskFinished, which
 * clears the converting flag and pulls the next task, so the list drains itself. The activity set
 * by setActivity is handed to the loader for every conversion, so it should be set before the
 * first task is added.
 */
package com.belbevio.muse.desktop;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioConverter {
    private static AudioConverter instance;
    private boolean converting = false;
    private List<ConvertTask> tasks = new ArrayList<>();
    private Activity activity;

    private AudioConverter() {
    }

    public static AudioConverter getInstance() {
        if (instance == null) {
            instance = new AudioConverter();
        }
        return instance;
    }

    /**
     * Codes 0, 2, 3 and 4 pick WAV, WMA, AAC and FLAC; 1 and any other value, such as 7, fall
     * through to MP3.
     */
    private AudioCodec toAudioCodec(int codec) {
        switch (codec) {
            case 0:
                return AudioCodec.WAV;
            case 2:
                return AudioCodec.WMA;
            case 3:
                return AudioCodec.AAC;
            case 4:
                return AudioCodec.FLAC;
            default:
                return AudioCodec.MP3;
        }
    }

    private void convert(ConvertTask task) {
        Logger2.info("AudioConverter start convert.");
        converting = true;
        ConvertCallback callback = new ConvertCallback() {
            @Override
            public void onSuccess(File result) {
                Logger2.info("AudioConverter convert success: %s.", result.getName());
                task.callback.onConvertSuccess(task.outputName, result);
                // The source is deleted only when the result is a different file, so a conversion
                // that hands back its input path keeps its output.
                if (!result.getPath().equals(task.sourceFile.getPath())) {
                    // 转码成功后删除原文件
                    task.sourceFile.delete();
                }
                onTaskFinished();
            }

            @Override
            public void onFail(Exception e) {
                Logger2.error(e, "AudioConverter convert fail.");
                task.callback.onConvertFail(e.toString());
                onTaskFinished();
            }
        };
        AudioConverterLoader.with(activity)
                .load(task.sourceFile)
                .setCodec(task.codec)
                .setCallback(callback).start();
    }

    private void runNextTask() {
        Logger2.info("AudioConverter taskList: %s.", tasks.size());
        if (tasks.size() > 0) {
            ConvertTask task = tasks.get(0);
            // The task leaves the list before convert runs, so a callback that finishes at once
            // and calls runNextTask takes the following task, not this one again.
            tasks.remove(0);
            convert(task);
        } else {
            Logger2.info("AudioConverter not more task.");
        }
    }

    private void onTaskFinished() {
        converting = false;
        runNextTask();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void addTask(String outputName, File source, int codec, Callback2 callback) {
        ConvertTask task = new ConvertTask();
        task.outputName = outputName;
        task.sourceFile = source;
        task.codec = toAudioCodec(codec);
        task.callback = callback;

        Logger2.info("AudioConverter add new task: %s.", source.getName());
        tasks.add(task);
        // While a conversion runs, the new task just waits in the list; onTaskFinished will reach
        // it.
        if (converting) {
            Logger2.info("AudioConverter is running.");
            return;
        }
        runNextTask();
    }

    public interface Callback2 {
        void onConvertSuccess(String outputName, File result);

        void onConvertFail(String message);
    }

    private class ConvertTask {
        String outputName;
        File sourceFile;
        AudioCodec codec;
        Callback2 callback;
    }
}
