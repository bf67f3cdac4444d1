/*
 * Scores a singer's pitch against a MIDI chart as playback moves. A load resets state, parses the
 * chart and queues a theory pass that finds section boundaries and the maximum score. Each new
 * playback position queues processFrame, which stores a per-frame deviation. When a boundary is
 * crossed, it scores the frames since the last one and reports through the listener. A backward
 * jump of more than 5000 ms queues onSeek, which trims later results. stop queues a final report
 * and a reset. load and reset themselves run on the caller's thread.
 */
package com.belbevio.muse.desktop;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

/**
 * Single shared instance. Frames, seeks, the stop and the theory analysis run in submission order
 * on one worker thread.
 */
public class ScoreComputer {
    private static ScoreComputer instance;

    /**
     * One core thread with an unbounded queue, so submissions never block and tasks never overlap.
     */
    private final static ExecutorService executor = new ThreadPoolExecutor(
            1,
            1,
            60L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    /**
     * Bounds as note numbers from NumberUtils.frequencyToNote for 80 Hz and 2000 Hz.
     */
    static final int minPitch = NumberUtils.frequencyToNote(80.0);

    static final int maxPitch = NumberUtils.frequencyToNote(2000.0);

    /**
     * 音频时间记录，用于判断seek操作
     **/
    private static long lastTime = 0;

    private MidiChart chart;
    
    /**
     *  @描述 音频比例与采样率比例
     **/
    private int sampleRate = 16000;
    private int frameSize = 512;

    /**
     * setFrameConfig recomputes this; computeTheoryScore steps through the song by it.
     */
    private double frameRatio = (float) frameSize / sampleRate; // 每一帧时长32ms

    /**
     * Divisor in computeScore's exponent. With 10 or fewer valid frames, the numerator falls back
     * to ten times this value, so the score is at most about 0.005.
     */
    private int scoreFactor = 80;

    /**
     * Deviation per frame, keyed by time in seconds; -100 marks a sung pitch outside the bounds.
     */
    private TreeMap<Double, Double> scoreByTime = new TreeMap<>();

    /**
     * Frames on valid chart notes since the last section was emitted; computeScore reads only that
     * many of the newest entries.
     */
    private int pendingCount = 0;
    private double sectionStartMs = -1;
    /**
     * Boundary times in ms from the theory pass, false until processFrame has emitted that
     * section.
     */
    private ConcurrentSkipListMap<Double, Boolean> sectionEnded = new ConcurrentSkipListMap<>();
    private Set<Double> sectionStartTimes = new HashSet<>();
    private double theoryScore = 0.0;
    private ScoreListener listener;
    private String mediaId;

    private double totalScore = 0;
    private List<ScoreSegment2> segments = new ArrayList<>();
    private List<Integer> comboBonuses = new ArrayList<>();
    private int comboCount = 0;
    private String tag = "";

    private List<String> pendingLogs = new LinkedList<String>();

    private boolean finished = false;
    private boolean stopped = false;

    /**
     * Passed to computeDeviation; tolerance is also the lookup window for processFrame and
     * computeTheoryScore.
     */
    private int maxSampleForDx = 3;
    private double sampleIntervalSec = 0.5d;

    private double tolerance = 0.1d;

    private ScoreComputer() {}

    public static ScoreComputer getInstance() {
        if (instance == null) instance = new ScoreComputer();
        return instance;
    }

    private void processFrame(double timeInSecond, double pitch) {

        // Both sides are in seconds; frames past the song end are dropped.
        if (timeInSecond > chart.getTotalDuration()) return;

        ChartNote note = chart.findNearestNote(timeInSecond * 1000, tolerance * 1000);
        // Only frames landing on a chart note within the pitch bounds count toward the section.
        if (note != null && note.getId() >= minPitch && note.getId() <= maxPitch) {
            pendingCount++;
            if (sectionStartMs < 0) sectionStartMs = timeInSecond * 1000;

            // An out-of-range sung pitch is stored as -100, which computeScore counts as a miss.
            if (pitch < minPitch || pitch > maxPitch) {
                scoreByTime.put(timeInSecond, -100d);
            } else {
                double freqDeviation = chart.computeDeviation(
                        timeInSecond,
                        pitch,
                        this.maxSampleForDx,
                        this.sampleIntervalSec,
                        tolerance
                );

                scoreByTime.put(timeInSecond, freqDeviation);
            }
        }

        Map.Entry<Double, Boolean> floorEntry = sectionEnded.floorEntry(timeInSecond * 1000);
        // A boundary strictly before now that has not been emitted closes the section. Example:
        // boundary 12032, frame 12.064 s. If no valid frame came since the last emit, pendingCount
        // is 0 and only the listener is notified.
        if (floorEntry != null && timeInSecond * 1000 > floorEntry.getKey() && !floorEntry.getValue()) {
            sectionEnded.put(floorEntry.getKey(), true);

            emitScore(mediaId, sectionStartMs / 1000, timeInSecond, false);
            sectionEnded.put(floorEntry.getKey(), true);
            pendingCount = 0;
            sectionStartMs = -1;
        }
    }

    /**
     *  @描述 seek操作
     * @param currentTime
     **/
    private void onSeek(final int currentTime) {
        // Once stop has set finished, seeks are ignored.
        if (finished) {
            Logger2.info("ScoreComputer 进度跳转 歌曲已结束！！！");
            return;
        }

        Logger2.info("ScoreComputer 进度跳转，重新计算分数, new: %s", currentTime);

        List<ScoreSegment2> newSegments = new ArrayList<ScoreSegment2>();
        double lastSegScore = 0;
        int newTotalScore = 0;
        // Keeps segments in emit order up to the first one not ending by currentTime; lastSegScore
        // is the score of the last kept segment.
        for (ScoreSegment2 segment : segments) {
            if (segment.startMs > currentTime) break;
            if (segment.endMs > currentTime) break;
            newSegments.add(segment);
            // Rebuilt from the kept segments alone, so combo bonuses already added are not
            // included, and each step is truncated to an int.
            newTotalScore = (int) (newTotalScore + segment.score);
            lastSegScore = segment.score;
        }

        // adjust scoreByTime
        TreeMap<Double, Double> newScoreByTime = new TreeMap<Double, Double>();
        for (Map.Entry<Double, Double> entry : this.scoreByTime.entrySet()) {
            double score = entry.getValue();
            double time = entry.getKey();
            // Keys are in seconds and currentTime is in ms; entries are sorted, so the first later
            // entry ends the copy.
            if (time * 1000 > currentTime) break;

            newScoreByTime.put(time, score);
        }

        this.scoreByTime = newScoreByTime;

        // adjust sectionEnded
        ConcurrentSkipListMap<Double, Boolean> newSectionEnded = new ConcurrentSkipListMap<Double, Boolean>();
        for (Map.Entry<Double, Boolean> entry : this.sectionEnded.entrySet()) {
            double key = entry.getKey();
            boolean val = entry.getValue();
            // Boundaries after the seek point are re-armed, so playback emits them again.
            if (key > currentTime) {
                val = false;
            }
            newSectionEnded.put(key, val);
        }

        this.sectionEnded = newSectionEnded;

        this.segments = newSegments;

        this.totalScore = newTotalScore;

        double sumScore = this.totalScore;
        // This local rate shadows the field: a percentage of theoryScore, and 0 until the theory
        // pass has run.
        double totalScore = this.theoryScore == 0d ? 0d : sumScore / this.theoryScore * 100;
        this.comboCount = 0;
        this.comboBonuses = new ArrayList<Integer>();
        this.pendingCount = 0;
        this.sectionStartMs = -1;

        Logger2.info("ScoreComputer 新的得分信息 totalScore：%s, totalRate：%s",this.totalScore,totalScore);
        if (this.listener != null) {
            this.listener.onScoreUpdate((int) lastSegScore, (int) this.totalScore, (int) totalScore, this.comboCount, this.segments.size());
        }
    }

    private void emitScore(String mediaId, double startTimeSec, double endTimeSec, boolean isStop) {
        // Set only after a stop emit while finished, so any later emit is dropped.
        if (finished && this.stopped) return;
        double sumScore = 0;
        double totalScore = 0;
        if (pendingCount > 0) {
            // Scores the newest pendingCount frames.
            sumScore = this.computeScore(endTimeSec, true);

            // computeScore returns -1 when no frame was read, and only a positive score becomes a
            // segment.
            if (sumScore > 0) {
                this.segments.add(new ScoreSegment2((int) (startTimeSec * 1000), (int) (endTimeSec * 1000), sumScore));
                this.totalScore += sumScore;
            } else {
                Logger2.info("ScoreManager 没有任何有效计分点");
            }
            totalScore = this.theoryScore == 0d ? 0d : this.totalScore / this.theoryScore * 100;
            // A score of 85 or more extends the combo; a lower score first adds the running
            // combo's bonus to totalScore.
            if (sumScore >= 85) {
                this.comboCount += 1;
            } else {
                flushCombo();
            }

            if (this.listener != null) {
                if (isStop) {
                    // The running combo is added before onStop, so the reported total includes it.
                    flushCombo();
                    Logger2.debug("scoreTest onStop mediaId: %s", mediaId);
                    this.listener.onStop(mediaId, (int) sumScore, (int) this.totalScore, sumComboBonuses(), this.segments.size());
                } else {
                    this.listener.onScoreUpdate((int) sumScore, (int) this.totalScore, (int) totalScore, this.comboCount, this.segments.size());
                }
            }
        } else {
            totalScore = this.theoryScore == 0d ? 0d : this.totalScore / this.theoryScore * 100;
            if (this.listener != null) {
                if (isStop) {
                    flushCombo();
                    this.listener.onStop(mediaId, (int) sumScore, (int) this.totalScore, sumComboBonuses(), this.segments.size());
                } else {
                    this.listener.onScoreUpdate((int) sumScore, (int) this.totalScore, (int) totalScore, this.comboCount, this.segments.size());
                }
            }
        }
        if (isStop) {
        	this.stopped = true;
        }
    }

    /**
     *  @描述 计算连击得分
     * @param comboCount 连击数
     * @return int 返回接连得分
     **/
    private int comboBonus(int comboCount) {
        if (comboCount <= 0) return 0;

        // This starting value is always replaced by one of the branches below.
        int bonus = 8;

        // Each step raises the per-combo multiplier. Example: a combo of 4 gives 4 × 12 = 48, and
        // 12 gives 12 × 30 = 360.
        if (comboCount <= 2) {
            bonus = 8;
        } else if (comboCount <= 5) {
            bonus = 12;
        } else if (comboCount <= 8) {
            bonus = 16;
        } else if (comboCount <= 11) {
            bonus = 20;
        } else {
            bonus = 30;
        }
        return comboCount * bonus;
    }

    /**
     *  @描述 开始算分，计算理论分数
     **/
    @SneakyThrows
    private void startAnalysis() {
        // @SneakyThrows lets this checked exception leave the method; it is thrown before
        // submitting, so theoryScore stays 0.
        if (!chart.isValid()) throw new Exception("midi file invalid");

        executor.submit(() -> {
            this.runTheoryAnalysis();
        });
    }

    /**
     *  @描述 计算理论分数
     **/
    private void computeTheoryScore() {
        double currentTime, sectionStartTime;
        int validNoteCount = 0, i = 1;
        // Times are in milliseconds, starting from the first frame end and stepping by frameRatio.
        currentTime = frameRatio * i * 1000;
        sectionStartTime = -1;

        int sectionPos = 0;
        while (currentTime < chart.getTotalDuration() * 1000) {
            ChartNote note = chart.findNearestNote(currentTime, this.tolerance * 1000);

            if (note != null && note.getId() >= minPitch && note.getId() <= maxPitch) {
                validNoteCount++;
                if (sectionStartTime < 0) sectionStartTime = currentTime;

                // 2.0 / frameRatio is two seconds of frames, which is 62.5 at 32 ms. The boundary
                // is placed at the first frame ending under 32 ms after a section-end note.
                if (validNoteCount >= 2.0 / frameRatio
                        && currentTime > note.getEndTime()
                        && currentTime - note.getEndTime() < 32
                        && note.isSectionEnd()) {
                    sectionPos++;
                    sectionEnded.put(currentTime, false);
                    sectionStartTimes.add(currentTime);
                    validNoteCount = 0;
                    sectionStartTime = -1;
                } else if (validNoteCount >= 10.0 / frameRatio
                        && currentTime - sectionStartTime >= 11000) {
                    sectionPos++;
                    sectionEnded.put(currentTime, false);
                    validNoteCount = 0;
                    sectionStartTime = -1;
                }
            }

            // Computed from i rather than accumulated, so rounding does not build up.
            currentTime = frameRatio * (++i) * 1000;
        }

        // Leftover valid frames count as one more section; each section is worth 100.
        if (validNoteCount > 0) {
            System.out.printf("last section start %.0fms end %.0fms, duration %.0fms\n", sectionStartTime, currentTime, currentTime - sectionStartTime);
            sectionPos++;
        }

        this.theoryScore = sectionPos * 100;
        System.out.println("theoryScore score is " + theoryScore);
    }

    /**
     *  @描述 刷新连击
     **/
    private void flushCombo() {
        int bonus = this.comboBonus(this.comboCount);
        // Zero bonuses are recorded as well, and sumComboBonuses reports the list's sum.
        this.comboBonuses.add(bonus);
        this.totalScore += bonus;
        this.comboCount = 0;
        Logger2.debug("ScoreManagerS 连击加分: %d\n", bonus);
    }

    /**
     *  @描述 得到连击加分总和
     * @return int 连击加分总和
     **/
    private int sumComboBonuses() {
        int sumValue = 0;
        for (Integer i: this.comboBonuses) {
            sumValue += i;
        }
        return sumValue;
    }

    private double computeScore(double endTimeSec, boolean debug) {
        double sumSquareDeviation = 0;
        double sumScore = 0;
        int negTotal = 0;
        int total = 0;
        // Newest entries first; with debug set, it stops after pendingCount frames.
        for (double score: scoreByTime.descendingMap().values()) {
            if (debug && ((total >= pendingCount))) {
                break;
            }
            total += 1;
            if (score < 0) {
                negTotal += 1;
                continue;
            }

            sumSquareDeviation += Math.pow(score, 2);
            sumScore += score;
        }

        if (total == 0) return -1;

        double scoreFactor = 10 * this.scoreFactor;
        double positiveCount = total - negTotal;
        // With more than 10 hit frames, the factor is |rms − mean/3| of the deviations. Example:
        // rms 6 and mean 9 give 3.
        if (positiveCount > 10) {
            double rmsr = Math.sqrt(sumSquareDeviation / positiveCount);
            double ar = sumScore / positiveCount / 3;
            scoreFactor = Math.abs(rmsr - ar);
        }

        double negRatio = (double) (negTotal) / (double) (total);
        double mufactor = 1 - negRatio;

        double pa = 0;
        // The penalty weight depends on the hit ratio. Example: 4 misses in 20 frames give
        // mufactor 0.8, pa 0.18 and alpha 0.964. With factor 3, the result is 100·e^(−3/80)·0.964
        // ≈ 92.8.
        if (mufactor > 0.5) {
            pa = 0.18;
        } else if (mufactor < 0.3) {
            pa = 0.8;
        } else {
            pa = 1.2;
        }

        double alpha = 1 - negRatio * pa;
        alpha = alpha < 0 ? 0 : alpha;

        return 100.0 * Math.exp(-Math.abs(scoreFactor / this.scoreFactor)) * alpha;
    }
    
    private void onMediaStop(String mediaId, MidiChart chart) {
        // The last section runs to the song end in seconds; reset then runs on the worker thread.
        this.emitScore(mediaId, this.sectionStartMs / 1000, chart.getTotalDuration(), true);
        this.reset();
    }

    private void runTheoryAnalysis() {
        this.computeTheoryScore();

        if (this.listener != null) {
            this.listener.onProgress(theoryScore);
        }
    }

    public void setFrameConfig(int sampleRate, int frameSize) {
        // frameRatio is read by computeTheoryScore, which each load queues.
        this.sampleRate = sampleRate;
        this.frameSize = frameSize;
        this.frameRatio = (float) this.frameSize / this.sampleRate;
    }

    public void onPlaybackEvent(ValuePair state) {
        // getSecond is the position in ms and getFirst is the pitch. lastTime is static, so reset
        // leaves it unchanged.
        if (lastTime == state.getSecond()) {
            return;
        }

        if (state.getSecond() < lastTime) {
            // Small backward moves are ignored and do not update lastTime. Example: from 30000, a
            // move to 27000 is skipped, while a move to 20000 queues a seek.
            if (lastTime - state.getSecond() <= 5000l) {
                return;
            }
            final int seekMs = state.getSecond();
            executor.submit(() -> {
                this.onSeek(seekMs);
            });
        }
        
        lastTime = state.getSecond();
        
        final double seconds = (double) state.getSecond() / 1000d;
        final double pitch = state.getFirst();

        executor.submit(() -> {
            this.processFrame(seconds, pitch);
        });
    }
    
    public void setListener(ScoreListener listener) {
        this.listener = listener;
    }

    public void loadFromFile(String mediaID, String midiFile) {
        Logger2.debug("ScoreCompute scoreFactor: %s, maxSampleForDx: %s, sampleIntervalInSecond: %s", this.scoreFactor, this.maxSampleForDx, this.sampleIntervalSec);
        
        this.mediaId = mediaID;
        // reset runs before the chart is replaced; startAnalysis throws if the chart did not
        // parse.
        this.reset();
        this.chart = new MidiChart(midiFile);
        this.startAnalysis();
    }
    
    public void loadFromBytes(String mediaID, byte[] midiBytes) {
        Logger2.debug("ScoreCompute scoreFactor: %s, maxSampleForDx: %s, sampleIntervalInSecond: %s", this.scoreFactor, this.maxSampleForDx, this.sampleIntervalSec);
       
        this.mediaId = mediaID;
        this.reset();
        this.chart = new MidiChart(midiBytes);
        this.startAnalysis();
    }
    
    public void stop() {
        // Setting finished at once makes onSeek calls still queued return early.
        this.finished = true;
        // The song's id and chart are taken now: a load of the next song may replace them first.
        final String stopMediaId = this.mediaId;
        final MidiChart stopChart = this.chart;
        executor.submit(() -> {
            this.onMediaStop(stopMediaId, stopChart);
        });
    }
    
    public void reset() {
        // theoryScore returns to 0, so rates read 0 until the next theory pass. mediaId, chart and
        // lastTime are kept.
        this.scoreByTime = new TreeMap<Double, Double>();
        
        this.theoryScore = 0d;
        this.totalScore = 0d;
        this.tag = "";
        this.segments = new ArrayList<ScoreSegment2>();
        this.finished = false;
        this.stopped = false;
        
        this.pendingCount = 0;
        this.sectionStartMs = -1;
        this.sectionEnded = new ConcurrentSkipListMap<Double, Boolean>();
        this.sectionStartTimes = new HashSet<Double>();
        
        this.pendingLogs.clear();
        
        comboCount = 0;
        comboBonuses = new ArrayList<Integer>();
    }
}
