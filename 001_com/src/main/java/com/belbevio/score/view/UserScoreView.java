/*
 * Renders a scrolling pitch chart on a translucent SurfaceView: song notes move through a
 * six-second window, notes clipped against the user's scored track are drawn over them in an
 * accent colour, and a ball on a fixed vertical line follows the live pitch. The host calls
 * setSongMidiInfo first and then feeds setPitchData and updateTime; updateTime recomputes the note
 * lists and posts a render message to a HandlerThread created in surfaceCreated. handleMessage
 * locks the surface canvas, draws through drawFrame and posts the result. The pitch bounds are
 * static fields, so every instance shares one vertical scale.
 */
package com.belbevio.score.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.MidiUtils;
import com.belbevio.muse.desktop.AnimationHelper;
import com.belbevio.muse.desktop.ScoreSegment;
import com.belbevio.muse.desktop.ScoreTrack;
import com.belbevio.muse.desktop.ScreenUtil;
import com.belbevio.muse.desktop.ValuePair;
import com.belbevio.muse.desktop.WeakHandler2;

import java.util.ArrayList;
import java.util.List;

public class UserScoreView extends SurfaceView implements Handler.Callback, SurfaceHolder.Callback {
    private boolean surfaceReady = false;
    private HandlerThread renderThread;
    private WeakHandler2 renderHandler;
    private SurfaceHolder holder;
    private Canvas canvas;
    private Paint barPaint;
    private Paint linePaint;
    private Paint textPaint;
    private Paint ballPaint;
    private RectF pitchRect;

    private static float defaultLowerBound = 39.0f;
    private static float defaultUpperBound = 95.0f;
    /**
     * pitch min value
     */
    private static float lowerBound = 39.0f;
    /**
     * pitch max value
     */
    private static float upperBound = 95.0f;
    /**
     * Cached difference of the bounds; every pitch-to-y mapping divides by it, so it is recomputed
     * whenever setSongMidiInfo changes a bound.
     */
    private float scoreRange;
    /**
     * bar width
     **/
    private static float barStrokeWidth = 8.0f;
    /**
     * 音符左右两边的边距
     */
    private static float barInset = 8.0f;
    /**
     * time range of midi info per curScreen
     */
    private float timeWindow;
    /**
     * scale text size
     */
    private static float smallTextSize = 18.0f;
    /**
     * default text size
     */
    private static float textSize = 30.0f;


    /**
     * last time refreshed
     */
    private long lastRenderedTime = -1;
    private long currentTime = 0;
    /**
     * Visible time span in ms, from 2 s before to 4 s after currentTime; note x positions are
     * measured from windowStart.
     */
    private long windowStart = 0;
    private long windowEnd = 0;
    private ScoreTrack midiData;
    private ValuePair pitchData;
    private int screenWidth;

    private ScoreTrack songMidiInfo;
    /**
     * Song notes inside the window; ghostNotes hold the user's track from windowStart to now and
     * are filled only when showGhostNotes is set, and accentNotes are the visible notes clipped
     * against the user's track.
     */
    private List<ScoreSegment> visibleNotes = new ArrayList<>();
    private List<ScoreSegment> ghostNotes = new ArrayList<>();
    private List<ScoreSegment> accentNotes = new ArrayList<>();
    private ScoreSegment currentNote;

    /**
     * -1 means no delta text is shown; showScoreDelta sets it and drawScoreDelta resets it 2 s
     * later.
     */
    private int lastScoreDelta = -1;
    private long scoreTimestamp;
    private boolean animationsEnabled = true;

    private int viewWidth = 0;
    private int viewHeight = 0;
    private float centerX = 0;
    private float scoreTextX = 0;
    /**
     * Top y of the floating delta text; normalizedToY maps 1 to this value.
     */
    private float baseY = 80;
    private int ballRadius = 10;
    private int bottomY = 0;
    private float ballY = 0;

    private boolean showGhostNotes = false;
    public boolean showCurrentNote = false;

    private int frameCount = 0;
    private long fpsWindowStart = System.currentTimeMillis();

    public UserScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        screenWidth = ScreenUtil.getScreenWidth(getContext());
        Logger2.info("UserScoreView init screenWidth: %s", screenWidth);

        // The inset is 7/12 of the 6 dp stroke, more than the half-stroke a round cap adds, so
        // each note's caps stay inside its own time span.
        barStrokeWidth = DensityUtils.dpToPx(getContext(), 6.0f);
        barInset = barStrokeWidth * 7.0f / 12;

        timeWindow = 6000.0f;
        scoreRange = upperBound - lowerBound;

        holder = getHolder();
        holder.addCallback(this);

        // On screens wider than 1920 px the stroke becomes a fixed 12 px, while the inset keeps
        // the value computed from 6 dp.
        if (screenWidth > 1920) {
            barStrokeWidth = 12;
        }

        smallTextSize = DensityUtils.spToPx(getContext(), 18.0f);
        textSize = DensityUtils.spToPx(getContext(), 30.0f);
        ballRadius = DensityUtils.dpToPx(getContext(), 8.0f);

        // Placed above the window with a translucent pixel format so only the drawn chart covers
        // the content beneath it.
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSLUCENT);
        initPaints();

        // Below API 21 the delta text is drawn static at baseY instead of animated.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            animationsEnabled = false;
        }
    }

    /**
     * Multiples of 10 are drawn opaque and labelled at both edges, multiples of 5 brighter than
     * the rest. The y value is viewHeight * (upperBound - score) / scoreRange, so with bounds 39
     * to 95 and height 560, score 67 lands at y 280.
     */
    private void drawScaleLine(int score) {
        int label = score % 10;
        if (label == 0) {
            linePaint.setColor(Color.parseColor("#FFFFFF"));
        } else if (label == 5) {
            linePaint.setColor(Color.parseColor("#99FFFFFF"));
        } else {
            linePaint.setColor(Color.parseColor("#33FFFFFF"));
        }

        float offsetY = viewHeight * (upperBound - score) / scoreRange;
        canvas.drawLine(0, offsetY, viewWidth, offsetY, linePaint);

        if (label == 0) {
            textPaint.setColor(-1);
            textPaint.setTextSize(smallTextSize);
            canvas.drawText(String.valueOf(score), 10, offsetY + 6, textPaint);
            canvas.drawText(String.valueOf(score), viewWidth - 30, offsetY + 6, textPaint);
        }
    }

    private float normalizedToY(float normalizedY) {
        // 1 maps to baseY and 0 to baseY + viewHeight - 160; with height 400, 0.5 gives 80 + 240 *
        // 0.5 = 200.
        return baseY + (viewHeight - 160) * (1 - normalizedY);
    }

    /**
     * Limits the ball's movement per frame: falling back to bottomY moves 3 px, any other move up
     * to 80 px, and a smaller gap snaps to the target, so from 100 toward a bottomY of 300 the
     * ball goes to 103.
     */
    private float smoothY(float startY, float endY) {
        if (startY == endY) return endY;

        // 判断移动方向对应的限制策略
        if (endY == bottomY) { // 正在下落
            float dy = endY - startY;
            float dropSpeed = 3F;
            return (dy > dropSpeed) ? (startY + dropSpeed) : endY;
        } else {
            if (startY > endY) { // 正在上升
                float dy = startY - endY;
                float attackSpeed = 80F;
                return (dy > attackSpeed) ? (startY - attackSpeed) : endY;
            } else {
                float dy = endY - startY;
                float hardAttackSpeed = 80F;
                return (dy > hardAttackSpeed) ? (startY + hardAttackSpeed) : endY;
            }
        }
    }

    /**
     * A missing or non-positive pitch, or one at or below lowerBound, rests the ball at bottomY;
     * at or above upperBound it pins to y = ballRadius. In between the mapping is linear over the
     * height minus the ball diameter: bounds 39 to 95, height 580, radius 10 and pitch 67 give 10
     * + 560 * 28 / 56 = 290.
     */
    private float pitchToY(ValuePair pitchData) {
        if (pitchData == null || !pitchData.hasPositiveFirst()) {
            return bottomY;
        }

        if (pitchData.getFirst() >= upperBound) {
            return ballRadius;
        } else if (pitchData.getFirst() <= lowerBound) {
            return bottomY;
        }

        float availHeight = viewHeight - ballRadius * 2;
        return ballRadius + availHeight * ((upperBound - pitchData.getFirst()) / scoreRange);
    }

    private void updateSize() {
        // A width under 85% of the screen width counts as not yet laid out and zeroes the cached
        // size, so the next render message calls updateSize again.
        if (getWidth() < screenWidth * 0.85) {
            viewWidth = 0;
            viewHeight = 0;
            return;
        }

        viewWidth = getWidth();
        viewHeight = getHeight();
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        // The ball and its guide line sit at one third of the width, the point setWindowParams
        // places the current time at; pitchRect is the 150 px band just left of it that gets the
        // gradient glow.
        centerX = viewWidth * 0.33333334F;
        bottomY = viewHeight - ballRadius;
        ballY = bottomY;
        scoreTextX = centerX + 30;
        pitchRect = new RectF(centerX-150, 0, centerX - 1, viewHeight);

        Logger2.info("ScoreView initView width: %s, height: %s", viewWidth, viewHeight);
    }

    private void initPaints() {
        barPaint = new Paint();
        barPaint.setColor(Color.WHITE);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setStrokeWidth(barStrokeWidth);
        barPaint.setStrokeCap(Paint.Cap.ROUND);

        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#80FFFFFF"));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(2.0f);

        textPaint = new Paint();
        textPaint.setColor(-2473452);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(1.0f);

        ballPaint = new Paint();
        ballPaint.setColor(Color.WHITE);
        ballPaint.setAntiAlias(true);
        ballPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Message.obtain takes a pooled message; with no handler yet, before surfaceCreated, nothing
     * is sent and the update is drawn only after a later updateTime call.
     */
    private void sendRenderMessage() {
        Message msg = Message.obtain();
        msg.what = 0;
        if (renderHandler != null) {
            renderHandler.cancel(0);
            renderHandler.send(msg);
        }
    }

    private void countFrame() {
        frameCount++;
        long time = System.currentTimeMillis();
        // In debug builds, logs how many frames were drawn in each window of roughly one second.
        if (time - fpsWindowStart > 1000) {
            Logger2.debug("fpsCounter: %s", frameCount);
            frameCount = 0;
            fpsWindowStart = System.currentTimeMillis();
        }
    }

    private void drawFrame() {
        if (FeatureFlags.isDebugFlag()) {
            countFrame();
        }

        // Clears the surface each frame because every pixel has to be redrawn after lockCanvas;
        // the order then stacks notes under the scale, the ball and the delta text.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawColor(535);

        drawNotes();
        if (showCurrentNote) {
            drawScale();
        }
        drawPitchBall();
        drawScoreDelta();
    }

    private void drawNotes() {
        // With no visible notes the canvas is only cleared, and the ghost and accent loops are
        // skipped as well.
        if (visibleNotes == null || visibleNotes.size() == 0) {
            clearCanvas();
            return;
        }

        barPaint.setColor(-1);
        // x = viewWidth * (base - windowStart) / timeWindow, so on 1800 px a note 1000 ms after
        // windowStart lasting 600 ms spans x 300 to 480 before the inset; scores below lowerBound
        // are clamped to it and drawn at the bottom edge.
        for (ScoreSegment note : visibleNotes) {
            float width = note.getDiff();
            float startX = note.getBase() - windowStart;
            startX = viewWidth * startX / timeWindow;
            float currentY = viewHeight * (upperBound - Math.max(note.getScore(), lowerBound)) / scoreRange;
            float endX = startX + (viewWidth * width / timeWindow);
            canvas.drawLine(startX + barInset, currentY, endX - barInset, currentY, barPaint);
        }

        if (showGhostNotes) {
            barPaint.setColor(0x3300FF00);
            for (ScoreSegment note : ghostNotes) {
                // Ghost and accent notes skip zero-length segments and scores at or below
                // lowerBound.
                if (note.getScore() > lowerBound && note.getDiff() != 0) {
                    float width = note.getDiff();
                    float startX = note.getBase() - windowStart;
                    startX = viewWidth * startX / timeWindow;
                    float currentY = viewHeight * (upperBound - Math.max(note.getScore(), lowerBound)) / scoreRange;
                    float endX = startX + (viewWidth * width / timeWindow);
                    canvas.drawLine(startX + barInset, currentY, endX - barInset, currentY, barPaint);
                }
            }
        }

        barPaint.setColor(-345291);
        // Drawn after the white song notes so the matched parts cover them.
        for (ScoreSegment note : accentNotes) {
            if (note.getScore() > lowerBound && note.getDiff() != 0) {
                float width = note.getDiff();
                float startX = note.getBase() - windowStart;
                startX = viewWidth * startX / timeWindow;
                float currentY = viewHeight * (upperBound - Math.max(note.getScore(), lowerBound)) / scoreRange;
                float endX = startX + (viewWidth * width / timeWindow);
                canvas.drawLine(startX + barInset, currentY, endX - barInset, currentY, barPaint);
            }
        }
    }

    /**
     * Shows "+N" for 2 s after showScoreDelta. When animated, step rises from 0 to 1 over the
     * first 300 ms and drives both the withAlpha colour and the y from normalizedToY, so at 150 ms
     * step is 0.5; after 300 ms the text stays at baseY.
     */
    private void drawScoreDelta() {
        if (lastScoreDelta < 0) {
            return;
        }

        long diff = System.currentTimeMillis() - scoreTimestamp;
        if (diff > 2000) {
            lastScoreDelta = -1;
            return;
        }

        String text = "+" + lastScoreDelta;

        if (animationsEnabled) {
            float factor = 300F;
            float step = Math.min((System.currentTimeMillis() - scoreTimestamp) / factor, 1F);

            int color = AnimationHelper.withAlpha("#DA4214", step);
            textPaint.setColor(color);
            canvas.drawText(text, scoreTextX, normalizedToY(step), textPaint);
        } else {
            canvas.drawText(text, scoreTextX, baseY, textPaint);
        }
    }

    private void clearCanvas() {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawColor(535);
    }

    private void drawPitchBall() {
        if (pitchRect == null) {
            return;
        }

        LinearGradient shader = getPitchBallShader();
        linePaint.setShader(shader);
        linePaint.setColor(0x99DE4313);
        canvas.drawRect(pitchRect, linePaint);
        // The shader is removed so the guide line drawn next uses the plain colour.
        linePaint.setShader(null);

        linePaint.setStrokeWidth(1);
        linePaint.setColor(0x33FFFFFF);
        canvas.drawLine(centerX, 2, centerX, viewHeight - 2, linePaint);

        ballPaint.setStrokeWidth(ballRadius);
        float targetY = pitchToY(pitchData);
        // ballY carries the last drawn y between frames, so each frame moves the ball one smoothY
        // step toward the target from pitchToY.
        float y = smoothY(ballY, targetY);

        canvas.drawCircle(centerX, y, ballRadius, ballPaint);
        ballY = y;
    }

    /**
     * draw scale line
     */
    private void drawScale() {
        if (currentNote != null) {
            textPaint.setTextSize(smallTextSize);
            textPaint.setColor(-1);
            canvas.drawText(String.valueOf(currentNote.getScore()), viewWidth / 2.0f + 10.0f, 40.0f, textPaint);
        }

        linePaint.setStrokeWidth(1.0f);
        // Draws one line for each integer from lowerBound up to, but not including, upperBound.
        for (int score = (int) lowerBound; score < (int) upperBound; score++) {
            drawScaleLine(score);
        }
    }

    private LinearGradient getPitchBallShader() {
        // The glow runs from transparent on the left of pitchRect to a colour AnimationHelper
        // chooses from the accent notes at the current time.
        int color = AnimationHelper.colorForNotes("#DE4313", accentNotes, currentTime);
        return new LinearGradient(pitchRect.left, 0,
                pitchRect.right, 0,
                0,
                color,
                Shader.TileMode.MIRROR);
    }

    /**
     * 调整窗口位置
     */
    private void setWindowParams(long time) {
        // A 6000 ms span matching timeWindow, with 2000 ms before now, puts the current moment at
        // 2000 / 6000 of the width, the one third where the ball line is.
        windowStart = time - 2000L;
        windowEnd = time + 4000L;
    }

    /**
     * With songMidiInfo cleared, updateTime and setPitchData do nothing until setSongMidiInfo is
     * called again; the static bounds keep their last values.
     */
    public void reset() {
        songMidiInfo = null;
        midiData = new ScoreTrack();
        visibleNotes = new ArrayList<>();
        ghostNotes = new ArrayList<>();
        accentNotes = new ArrayList<>();
    }

    /**
     * Negative deltas are ignored, while zero shows as "+0".
     */
    public void showScoreDelta(int score) {
        if (score < 0) {
            return;
        }

        lastScoreDelta = score;
        scoreTimestamp = System.currentTimeMillis();
    }

    public void updateTime(long current) {
        if (songMidiInfo == null) {
            return;
        }

        setWindowParams(current);
        visibleNotes = MidiUtils.getNotesInRange(songMidiInfo, windowStart, windowEnd);
        accentNotes = MidiUtils.clipNotesToScore(visibleNotes, midiData);

        if (showGhostNotes) {
            ghostNotes = MidiUtils.getNotesInRange(midiData, windowStart, current);
        }

        // currentNote is the first visible note whose span from base to total contains the current
        // time, both ends inclusive; drawScale prints its score.
        currentNote = null;
        for (ScoreSegment segment : visibleNotes) {
            if (segment.getBase() <= current && current <= segment.getTotal()) {
                currentNote = segment;
                break;
            }
        }

        this.currentTime = current;
        sendRenderMessage();
    }

    public void setPitchData(ValuePair pitchData, ScoreTrack userScoredMidi) {
        // Pitch updates that arrive before a song is set are dropped along with the user track.
        if (songMidiInfo == null) {
            return;
        }
        this.pitchData = pitchData;
        midiData = userScoredMidi;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            if (viewWidth == 0 || viewHeight == 0) {
                updateSize();
            }

            // A frame is drawn only when the time moved since the last frame, so the ball's easing
            // advances only with updateTime calls.
            if (lastRenderedTime != currentTime) {
                // 刷布局的帧
                lastRenderedTime = currentTime;

                canvas = holder.lockCanvas();
                if (canvas != null) {
                    try {
                        drawFrame();
                    } catch (Exception e) {
                        Logger2.error(e, "ScoreView draw error");
                    } finally {
                        // In finally, so the canvas is unlocked and posted even when drawing
                        // throws.
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
            return true;
        }
        return false;
    }

    public void setSongMidiInfo(ScoreTrack songMidiInfo) {
        this.songMidiInfo = songMidiInfo;

        // computeRange runs when either bound is 0. The bounds then get a 2-point margin with the
        // lower one at least 2: max 80 and min 50 give 48 to 82, a range of 34; the lower bound
        // changes only when max is positive.
        if (songMidiInfo.getMax() == 0 || songMidiInfo.getMin() == 0) {
            songMidiInfo.computeRange();
        }

        if (songMidiInfo.getMax() > 0) {
            upperBound = songMidiInfo.getMax() + 2.0f;
        }

        if (songMidiInfo.getMax() > 0) {
            lowerBound = Math.max(2.0f, songMidiInfo.getMin() - 2.0f);
        }

        scoreRange = upperBound - lowerBound;
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Each surface lifetime gets its own render thread and handler, and the size is measured
        // here if layout has not set it yet.
        surfaceReady = true;
        renderThread = new HandlerThread("UserScoreViewThread");
        renderThread.start();
        renderHandler = new WeakHandler2(renderThread.getLooper(), this);

        if (viewWidth == 0 || viewHeight == 0) {
            updateSize();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Quitting the looper discards pending render messages, and later sends go to a handler
        // whose thread is gone until surfaceCreated runs again.
        surfaceReady = false;
        if (renderThread != null) {
            renderThread.quit();
            renderThread = null;
        }
    }
}
