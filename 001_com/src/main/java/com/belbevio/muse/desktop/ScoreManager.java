/*
 * Runs a singing-score session against a MIDI reference track. The expected call order is init,
 * which registers the ScoreComputer callbacks and creates the score record, then startDataService,
 * which sets started, then startRating. startRating loads the track, resets session state, queues
 * the computer's load on a single-thread executor and starts the progress timer. While scoring,
 * onProgress tracks the playback position and onPitch stamps each pitch with that position,
 * sending it both to ScoreComputer and to a local note track. stopRate queues a stop, and the
 * computer's onStop callback ends the session and hands the final record to the listener.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScoreManager {

    private static ScoreManager instance;
    private final ProgressTimer detector;
    private MidiScoreListener listener;
    private final ConfigStore gson;
    /**
     * Pitch events recorded in this session; trimmed when playback moves back and replaced by
     * resetTask.
     */
    private ScoreTrack noteBuffer;
    /**
     * Last playback position accepted by onProgress while scoring.
     */
    private long currentPosition;
    /**
     * Reference track for the session; cleared by stopRate and stop, and its name lets startRating
     * skip reloading the same resource.
     */
    private ScoreTrack currentRating;
    /**
     * onStop results are accepted only when their name equals this task's name.
     */
    private ResourceItem currentTask;
    private ScoreResult scoreRecord;
    private boolean started = false;
    /**
     * True from a successful startRating until an onStop that matches the task, or one that
     * arrives when no task is set.
     */
    private boolean scoring = false;
    private boolean needReport = false;
    /**
     * One thread, so queued start and stop calls reach ScoreComputer in the order they were
     * submitted.
     */
    private final ExecutorService computeExecutor = Executors.newSingleThreadExecutor();

    private final int sampleRate = new MicAudioConfig().getSampleRate();
    private final int bufferSize = 512;
    /**
     * Integer division: with 512 samples and any sample rate above 512, such as 44100, bufferSize
     * / sampleRate is 0, so the offset is 10.
     */
    private final int bufferOffset = bufferSize / sampleRate + 10;

    public ScoreManager() {
        Logger2.log("ScoreManager sampleRate: %s, bufferSize: %s, bufferOffsetTime: %s", sampleRate, bufferSize,
                bufferOffset);
        detector = new ProgressTimer();
        gson = new ConfigStore();
        ScoreComputer.getInstance().setFrameConfig(sampleRate, bufferSize);
    }

    public static ScoreManager getInstance() {
        if (instance == null) {
            instance = new ScoreManager();
        }
        return instance;
    }

    /**
     * Keeps leading segments until the first one whose base or total exceeds newProgress, then
     * drops that one and all later ones. With newProgress 5000 and segments (1000,2000),
     * (3000,4000), (6000,7000), the first two remain.
     */
    private void trimNotes(long newProgress) {
        Logger2.log("ScoreManager onProgressChanged, current: %s, newProgress: %s", currentPosition, newProgress);
        List<ScoreSegment> effectiveSegments = new CopyOnWriteArrayList<>();
        for (ScoreSegment link : noteBuffer.getSegments()) {
            if (link.getBase() > newProgress || link.getTotal() > newProgress) {
                break;
            }
            effectiveSegments.add(link);
        }
        noteBuffer.setSegments(effectiveSegments);
        noteBuffer.computeRange();
    }


    /**
     * Exceptions are logged and not rethrown, so a failed load does not propagate out of the task
     * submitted to the executor.
     */
    private static void startComputeScore(ResourceItem resourceItem) {
        try {
            if (resourceItem.hasLocalPath()) {
                ScoreComputer.getInstance().loadFromFile(resourceItem.getName(), resourceItem.getLocalPath());
            } else {
                ScoreComputer.getInstance().loadFromBytes(resourceItem.getName(), resourceItem.getData());
            }
        } catch (Exception e) {
            Logger2.error(e, "ScoreManager startComputeScore error");
        }
    }


    public static int getScoreVersion() {
        return MidiParser.getDefaultVersion();
    }

    /**
     * Keeps the existing scoreRecord object but resets its contents.
     */
    private void resetTask() {
        detector.reset();
        noteBuffer = new ScoreTrack();
        currentPosition = 0;
        if (scoreRecord != null) {
            scoreRecord.reset();
        }
    }


    /**
     * Replaces scoreRecord, so calling init again discards the previous record.
     */
    private void registerListener() {
        scoreRecord = new ScoreResult();
        scoreRecord.reset();
        ScoreComputer.getInstance().setListener(new ScoreListener() {
            @Override
            public void onStop(String name, int inputScore, int maxScore, int pitch1Count, int pitch2Count) {
                Logger2.log("ScoreManager mediaId: %s, onStopScore sectionScore: %s, totalScore: %s, totalComboScore: %s, sectionCount: %s", name, inputScore, maxScore, pitch1Count, pitch2Count);
                // With no current task, scoring is cleared; with a name mismatch it is left on, so
                // a late result for an earlier song does not end the current one.
                if (currentTask == null || !currentTask.hasAnySource()) {
                    Logger2.log("ScoreManager currentTask null, abort");
                    scoring = false;
                    return;
                }
                if (TextUtils.isEmpty(name) || !name.equals(currentTask.getName())) {
                    Logger2.log("ScoreManager 和当前MediaId不一致, abort");
                    return;
                }

                scoring = false;

                // Integer division used only for logging: 450 / 5 gives 90, and a pitch2Count of 0
                // divides by 1.
                int currentPercentageScore = maxScore / Math.max(1, pitch2Count);
                Logger2.log("ScoreManager onStopScore 百分制得分: %s", currentPercentageScore);
                scoreRecord.recordScore(inputScore, maxScore);
                scoreRecord.setComboCount(pitch1Count);
                scoreRecord.totalHits = pitch2Count;

                if (listener != null) {
                    listener.onCursorChanged(scoreRecord, needReport);
                }
            }


            @Override
            public void onScoreUpdate(int maxValue, int currentValue, int slideCount, int maxCombo, int hitCount) {
                if (!scoring) {
                    return;
                }

                scoreRecord.recordScore(maxValue, currentValue);
                scoreRecord.setMaxCombo(maxCombo);
                scoreRecord.totalHits = hitCount;

                if (listener != null) {
                    listener.onCursorMoved(scoreRecord);
                }
            }

            @Override
            public void onProgress(double maxScore) {
                Logger2.log("ScoreManager onLoad maxScore: %s", maxScore);
                // The double is truncated to int when stored.
                scoreRecord.setTotalNotes((int) maxScore);

                if (listener != null) {
                    listener.onScoreProgress(currentRating, scoreRecord.totalNotes);
                }
            }
        });
    }

    private static void stopComputeScore() {
        try {
            ScoreComputer.getInstance().stop();
        } catch (Exception e) {
            Logger2.error(e, "ScoreManager stopComputeScore error");
        }
    }


    /**
     * Example with currentPosition 1000 and bufferOffset 10: the pitch is stamped at 990. A
     * position of 5 would give -5, which is clamped to 0.
     */
    public void onPitch(int result) {
        if (scoring && currentRating != null) {
            int globalOffset = (int) (this.currentPosition - (long) this.bufferOffset);
            ValuePair pair = new ValuePair(result, Math.max(0, globalOffset));

            ScoreComputer.getInstance().onPlaybackEvent(pair);

            if (noteBuffer != null) {
                MidiUtils.applyNoteEvent(noteBuffer, pair);
            }
            if (listener != null) {
                listener.onNoteEvent(pair, noteBuffer);
            }
        }
    }

    /**
     * Negative positions are ignored. A backward move first trims notes recorded past the new
     * position, and a forward move only updates the position and timer.
     */
    public void onProgress(long newProgress) {
        if (started && scoring && newProgress >= 0) {
            if (newProgress < currentPosition) {
                trimNotes(newProgress);
            }
            currentPosition = newProgress;
            detector.updatePosition(currentPosition);
        }
    }

    /**
     * Does nothing before startDataService. currentTask is cleared first, so an invalid item
     * leaves no task. The same track name only rebinds the task, with no reload or reset. An empty
     * track triggers onReset, leaves scoring unchanged and stays stored as currentRating.
     */
    public void startRating(ResourceItem resourceItem) {
        if (!started) return;

        currentTask = null;
        if (resourceItem == null || !resourceItem.hasAnySource()) {
            Logger2.log("ScoreManager invalid score task");
            return;
        }

        Logger2.log("ScoreManager startRate：%s", resourceItem.getUrl());

        if (currentRating != null && currentRating.matchesName(resourceItem.getName())) {
            Logger2.log("ScoreManager songId: %s is rating now", resourceItem.getName());
            currentTask = resourceItem;
            return;
        }

        Logger2.log("ScoreManager startRate: %s", resourceItem.getUrl());

        if (resourceItem.hasLocalPath()) {
            currentRating = MidiUtils.loadMidiFile(resourceItem.getLocalPath());
        } else {
            currentRating = MidiUtils.loadMidiBytes(resourceItem.getData());
        }

        if (currentRating.isEmpty()) {
            if (listener != null) {
                listener.onReset();
            }
            return;
        }

        scoring = true;
        currentTask = resourceItem;

        if (scoreRecord == null) {
            scoreRecord = new ScoreResult();
        }

        resetTask();

        scoreRecord.label = resourceItem.getName();
        scoreRecord.text = resourceItem.getUrl();
        scoreRecord.time = resourceItem.getSize();
        scoreRecord.detail = resourceItem.getHash();
        scoreRecord.subtitle = resourceItem.getCategory();
        scoreRecord.note = resourceItem.getTag();

        currentRating.setName(resourceItem.getName());

        // The load is queued before the timer starts, so it may still be running when
        // detector.start is called.
        computeScoreAsync(resourceItem);

        detector.start(currentRating.getFirstSegmentBase(), currentRating.getLastSegmentTotal(), currentRating.getRange());

        if (listener != null) {
            listener.onScoreLoaded(currentRating);
        }
    }


    public void setListener(MidiScoreListener scoreListener) {
        this.listener = scoreListener;
    }


    public void startRating(String name, String sourceUrl, long size, String hash, String category, String tag, byte[] data) {
        startRating(new ResourceItem(name, sourceUrl, size, hash, category, tag, data));
    }

    /**
     * scoring stays true after this call; it is cleared only when ScoreComputer reports onStop,
     * which then delivers needReport to the listener.
     */
    public void stopRate(boolean needReport) {
        Logger2.log("ScoreManager stopRate needReport: %s", needReport);
        if (!scoring) {
            Logger2.log("ScoreManager stopRate onHideScore");
            if (listener != null) {
                listener.onReset();
            }
            return;
        }

        this.needReport = needReport;
        currentRating = null;
        stopComputeAsync();
    }

    public void init() {
        Logger2.log("ScoreManager init");
        registerListener();
    }

    public void computeScoreAsync(ResourceItem item) {
        // Runs on the shared compute thread, so it is ordered against a later stopComputeAsync.
        computeExecutor.execute(() -> startComputeScore(item));
    }

    /**
     * Backward moves under 80 are ignored; otherwise any move over 20 counts. With currentPosition
     * 1000: 950 gives false, 900 gives true, 1015 gives false and 1030 gives true.
     */
    public boolean isSignificantChange(long newProgress) {
        if (newProgress < currentPosition && (currentPosition - newProgress < 80)) {
            return false; // 忽略小回退
        }

        return Math.abs(newProgress - currentPosition) > 20;
    }

    /**
     * Clears started, so onProgress and startRating are ignored until startDataService runs again.
     * It neither clears scoring nor stops ScoreComputer.
     */
    public void stop() {
        Logger2.log("ScoreManager stop");
        this.started = false;
        this.currentRating = null;
        detector.stop();
        resetTask();
    }

    public void startDataService() {
        Logger2.log("ScoreManager startDataService");
        started = true;
    }

    public boolean isScoring() {
        return scoring;
    }

    public void stopComputeAsync() {
        computeExecutor.execute(() -> stopComputeScore());
    }

    public ScoreResult getScoreRecord() {
        return scoreRecord;
    }


    public ScoreResult getSavedScore() {
        return gson.fromJson(gson.toJson(getScoreRecord()), ScoreResult.class);
    }

    /**
     * True once the progress timer reports more than 0.2.
     */
    public boolean isSoundDetected() {
        return detector.getProgress() > 0.2;
    }

    /**
     * Needs scoreRecord to exist, which means init or startRating has run. Fields are copied
     * across exactly as assigned here, and visible is always false.
     */
    public ScoreSummary buildScoreResult() {
        ScoreSummary result = new ScoreSummary();

        result.visible = false;
        result.name = scoreRecord.label;
        result.artist = scoreRecord.text;
        result.duration = scoreRecord.time;
        result.album = scoreRecord.detail;
        result.lyricUrl = scoreRecord.subtitle;
        result.coverUrl = scoreRecord.note;
        result.progress = scoreRecord.hitNotes;
        result.scoreRatio = scoreRecord.getHitRate();
        result.combo = scoreRecord.totalNotes;
        result.hitRatio = scoreRecord.accuracy;
        result.index = scoreRecord.perfectCount;
        result.level = scoreRecord.goodCount;
        result.bestCount = scoreRecord.badCount;
        result.missCount = scoreRecord.comboCount;

        return result;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getBufferSize() {
        return bufferSize;
    }
}
