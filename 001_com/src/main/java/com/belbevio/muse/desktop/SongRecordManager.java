/*
 * Keeps the recordings saved during singing sessions and moves chosen ones through conversion and
 * upload. startSave asks the RecordManager singleton to save. A save that passes the size check
 * joins recordTasks, which is capped at four entries, and the media store is told what was added
 * and removed. uploadRecord moves a task, matched by remote id, from recordTasks into the
 * convertTasks queue. The queue converts one task at a time, uploads the result through
 * ShareManager, reports the file id back, then starts the next task. start must be called before
 * the save calls have any effect, and recordStore is filled in after construction by the injector.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 歌曲录音管理, 包括保存录音、转换和上传
 */
public class SongRecordManager {
  /**
   * Byte floor for a kept file: sampleRate * 2 * 60, e.g. 44100 gives 5,292,000 bytes.
   */
  private int minRecordSize;
  private boolean started;
  private RecordTask savingTask;
  /**
   * Non-null while a conversion or upload is in flight; startNextConvert waits on it.
   */
  private RecordTask convertingTask;
  private RecordTaskList recordTasks = new RecordTaskList();
  private RecordTaskList convertTasks = new RecordTaskList();
  /**
   * Package-private so SongRecordManagerInjector can set it; it stays null until then.
   */
  Lazy<MediaManager> recordStore;
  private ShareManager recordService;

  private SaveCallback saveCallback = new SaveCallback() {
    @Override
    public void onSaveSuccess(RecordTask task, File recordFile) {
      Logger2.info("SongRecordS save onFinish: %s, %s, size: %sB",
        task.recordName, recordFile.getPath(), recordFile.length());
      SongRecordManager.this.onSaveSuccess(task, recordFile);
    }

    @Override
    public void onSaveStart(String recordName) {
      Logger2.info("SongRecord save onStart: %s", recordName);
    }

    @Override
    public void onSaveFail(RecordTask task, String message) {
      // A failed save is only logged; savingTask stays set until the next startSave or stop.
      Logger2.error("SongRecordS save onError: %s", message);
    }
  };


  public SongRecordManager(ShareManager recordService) {
    this.recordService = recordService;
    minRecordSize = RecordManager.getInstance().getSampleRate() * 2 * 60;
    Logger2.info("SongRecord MIN_RECORD_SIZE: %sByte", minRecordSize);
  }

  private void onSaveSuccess(RecordTask task, File recordFile) {
    // The callback may belong to a save replaced by a later startSave; it is dropped and the
    // newer savingTask is kept for its own callback.
    if (savingTask == null || !savingTask.isSameRecord(task)) {
      Logger2.error("SongRecordS onSaveSuccess task not found: %s", task.recordName);
      return;
    }

    // A missing or too-short file is deleted, and its task is dropped.
    if (!isValidFile(recordFile) || recordFile.length() < minRecordSize) {
      Logger2.error("SongRecordS invalid record file, size: %sB", recordFile.length());
      savingTask = null;
      recordFile.delete();
      return;
    }

    // message holds the file path; removeRecordTask and startNextConvert read it back to find the
    // file.
    savingTask.message = recordFile.getPath();
    List<RecordTask> toAddList = new ArrayList<>();
    toAddList.add(savingTask);
    addRecordTask(savingTask);

    // keep at most 4 saved records, drop the oldest one
    List<RecordTask> toRemoveList = new ArrayList<>();
    // Each success adds one task, so a fifth entry evicts only the oldest task and deletes its
    // file; the evicted task goes to replaceMedia as removed.
    if (recordTasks.size() > 4) {
      RecordTask toRemoveTask = recordTasks.getFirstTask();
      toRemoveList.add(toRemoveTask);
      removeRecordTask(toRemoveTask);
    }

    recordStore.get().replaceMedia(toAddList, toRemoveList);
  }

  private void onConvertSuccess(String recordName, File recordFile) {
    RecordTask task = convertTasks.findByName(recordName);
    if (task == null) {
      Logger2.error("SongRecord onSaveSuccess task not found: %s", recordName);
      return;
    }

    task.fileUrl = recordFile.getPath();
    uploadSongRecord(task);
  }

  private boolean isValidFile(File file) {
    return file != null && file.isFile() && file.exists();
  }

  private void addRecordTask(RecordTask task) {
    Logger2.info("SongRecord addRecordTask: %s", task.recordName);
    recordTasks.addTask(task);
  }

  private void addConvertTask(RecordTask task) {
    Logger2.info("SongRecord addConvertTask: %s, %s", task.filePath, task.recordName);
    // Tasks are deduplicated by remoteUrl, so asking again for an id already queued does nothing.
    RecordTask sameTask = convertTasks.findByRemoteUrl(task.remoteUrl);
    if(sameTask != null) {
      Logger2.info("SongRecord recordId: %s is Converting, abort......", task.remoteUrl);
      return;
    }

    convertTasks.addTask(task);
    // Leaving recordTasks means the four-entry cap can no longer evict and delete this file.
    recordTasks.removeTask(task);

    Logger2.info("SongRecord toConvertList size: %s", convertTasks.size());
    // When a conversion is running, the queued task starts later from onConvertFinished.
    if (convertingTask != null) {
      return;
    }

    startNextConvert();
  }

  private void removeRecordTask(RecordTask task) {
    Logger2.info("SongRecord removeRecordTask: %s", task.recordName);
    recordTasks.removeTask(task);
    // Relies on message having been set to the file path in onSaveSuccess.
    new File(task.message).delete();
  }

  private void removeConvertTask(RecordTask task) {
    Logger2.info("SongRecord removeConvertTask: %s", task.recordName);
    convertTasks.removeTask(task);
  }

  private void uploadSongRecord(RecordTask task) {
    Logger2.info("SongRecord upload: %s", task.recordName);
    recordService.uploadShareFile(task.recordName, task.fileUrl, new ShareManager.UploadCallback() {
      @Override
      public void onUploadSuccess(String name, String fid) {
        Logger2.info("SongRecord upload success, fid: %s", fid);
        task.convertedPath = fid;
        recordStore.get().addMedia(task);
        // The result of the record update is only logged; the next conversion starts without
        // waiting for it.
        recordService.updateSongRecord(task.remoteUrl, fid, new ShareManager.RecordCallback() {
          @Override
          public void onRecordSaved(String pid, String recordId, String singerName) {
            Logger2.info("SongRecord updateSongRecord success, recordId: %s", recordId);
          }

          @Override
          public void onRecordError(String pid, String message) {
            Logger2.error("SongRecord updateSongRecord mediaId %s fail: %s", pid, message);
          }
        });

        onConvertFinished(task);
      }

      @Override
      public void onUploadError(String name, String message) {
        Logger2.error("SongRecord upload %s fail: %s", task.recordName, message);
        // A failed upload still finishes the task, so the queue moves on; the task is dropped, not
        // retried.
        onConvertFinished(task);
      }
    });
  }

  /**
   * convertingTask must be cleared before startNextConvert, or that call would return at its busy
   * check.
   */
  private void onConvertFinished(RecordTask task) {
    removeConvertTask(task);
    convertingTask = null;
    startNextConvert();
  }

  private void startNextConvert() {
    if (convertTasks.size() == 0) {
      Logger2.info("SongRecord no more toConvertTask");
      return;
    }
    if (convertingTask != null) {
      Logger2.info("SongRecord converting now, abort!");
      return;
    }
    // Peeked, not removed, so the callbacks can still find the task by name in convertTasks until
    // it finishes.
    RecordTask nextTask = convertTasks.peekFirstTask();
    if (nextTask == null) {
      Logger2.info("SongRecord null task, startNext...");
      startNextConvert();
      return;
    }

    File file = new File(nextTask.getMessage());
    // A task whose file is gone is dropped, and the next task is tried.
    if (!isValidFile(file)) {
      Logger2.info("SongRecord invalid task: %s, startNext...", nextTask.recordName);
      removeConvertTask(nextTask);
      startNextConvert();
      return;
    }

    convertingTask = nextTask;
    Logger2.info("SongRecord startConvert: %s, %s", nextTask.filePath, convertingTask.recordName);
    RecordManager.getInstance().convertRecord(convertingTask.recordName, file, new ConvertCallback() {
      @Override
      public void onConvertSuccess(String name, File mp3File) {
        Logger2.info("SongRecord convert onSuccess: %s", mp3File.getPath());
        SongRecordManager.this.onConvertSuccess(name, mp3File);
      }

      @Override
      public void onConvertFail(String name, String message) {
        Logger2.error("SongRecord convert onFail: %s", message);
        RecordTask task = convertTasks.findByName(name);
        if (task == null) {
          Logger2.error("SongRecord toConvertList task not found: %s", name);
          return;
        }

        removeConvertTask(task);
        convertingTask = null;
        startNextConvert();
      }
    });
  }

  public void init() {
    Logger2.info("SongRecord init");
  }

  /**
   * Only a task matching both name and creation time is updated; this sets the remoteUrl that
   * uploadRecord later searches by.
   */
  public void updateRecordParams(RecordTask record) {
    if(!started) {
      return;
    }

    Logger2.info("SongRecord updateRecordParams %s id: %s", record.filePath, record.recordName);
    RecordTask task = recordTasks.findByNameAndTime(record.recordName, record.createTime);
    if(task != null) {
      task.remoteUrl = record.remoteUrl;
      task.convertStatus = record.convertStatus;
    }
  }


  public void uploadRecord(String recordId) {
    RecordTask toConvertTask = recordTasks.findByRemoteUrl(recordId);
    if(toConvertTask == null) {
      Logger2.error("SongRecord upload record not found!");
      return;
    }

    addConvertTask(toConvertTask);
  }

  public void startSave(String recordName, String filePath, long startTimestamp) {
    if(!started) {
      return;
    }

    // A save still running is stopped before the new savingTask replaces the old one.
    if (RecordManager.getInstance().isSaving()) {
      stopSave();
    }

    Logger2.info("SongRecord startSave: %s, %s", filePath, recordName);
    savingTask = new RecordTask(recordName, filePath, startTimestamp);
    RecordManager.getInstance().save(savingTask, saveCallback);
  }

  public boolean isSaving() {
    return RecordManager.getInstance().isSaving();
  }

  public void stop() {
    Logger2.info("SongRecord stop");
    stopSave();
    savingTask = null;
    // Cleared only after stopSave, because stopSave does nothing once started is false.
    started = false;
  }

  public void start() {
    Logger2.info("SongRecord start");
    started = true;
  }

  public void pauseSave() {
    if(!started) {
      return;
    }

    Logger2.info("SongRecord pauseSave");
    RecordManager.getInstance().pauseSave();
  }

  public void resumeSave() {
    if(!started) {
      return;
    }

    Logger2.info("SongRecord resumeSave");
    RecordManager.getInstance().resumeSave();
  }

  public void stopSave() {
    if(!started) {
      return;
    }

    Logger2.info("SongRecord stopSave");
    RecordManager.getInstance().stopSave();
  }
}
