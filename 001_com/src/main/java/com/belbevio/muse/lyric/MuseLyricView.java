/*
 * Draws two-line karaoke lyrics on a transparent SurfaceView that sits above the window. Time
 * updates place lines by index parity: even lines go to a top, left-aligned slot and odd lines to
 * a bottom, right-aligned slot. Each frame draws both lines in the to-play colours, then overlays
 * a copy in the played colours clipped to the line's progress. Frames are drawn on a HandlerThread
 * that exists only while the surface does. requestRedraw queues message 0, and handleMessage draws
 * under the same lock that updateLayout holds. Before the first line, three dots shrink over its
 * last three seconds as a countdown.
 */
package com.belbevio.muse.lyric;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;

import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.LyricInfo;
import com.belbevio.muse.desktop.LyricLine;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.R;
import com.belbevio.muse.desktop.WeakHandler;

/**
 * Custom SurfaceView for displaying karaoke lyrics
 */
public class MuseLyricView extends SurfaceView implements Handler.Callback, SurfaceHolder.Callback {

    /**
     * Milliseconds after a line ends during which redraws go on; setLyric replaces it with the
     * lyric's display time.
     */
    private int gapThreshold = 40;
    /**
     * Starting values only; updateLayout recomputes all of these from the view height.
     */
    private int padding = 10;
    private int strokeWidth = 8;
    private int textSize;
    private int dotRadius = 10;
    private int dotAreaHeight = 24;

    /**
     * Played colours paint the highlight overlay, and to-play colours paint the base text and the
     * dots; readAttributes can override them.
     */
    private int playedStrokeColor = Color.WHITE;
    private int playedTextColor = 0xFF0060FF;
    private int toPlayStrokeColor = Color.BLACK;
    private int toPlayTextColor = Color.WHITE;

    /**
     * isPlaying gates both time updates and drawing. isFadingIn keeps the dots drawn and forces
     * redraws until the first line's time passes.
     */
    private boolean isPlaying = false;
    private boolean isFadingIn;
    private LyricManager controller;
    private LyricInfo lyric = new LyricInfo();

    /**
     * -1 means no line has been chosen, which makes the next onTimeUpdate pick lines from scratch.
     */
    private int currentIndex = -1;
    /**
     * Player time plus timeOffset; every line comparison uses this value.
     */
    private long currentTime;
    private int timeOffset = 0;

    /**
     * Top slot holds even-indexed lines and bottom slot odd-indexed ones; both start as empty
     * lines until a lyric is set.
     */
    private LyricLine playedLine = new LyricLine();
    private LyricLine toPlayLine = new LyricLine();

    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Baselines of the two slots, and the left edge of the bottom line, which depends on its
     * measured width.
     */
    private int line1Y;
    private int line2Y;
    private int line2X;

    // Dot position
    private int dotX1;
    /**
     * Centres of the three dots, their shared y, and the dots' right edge, which is the strip's
     * full width.
     */
    private int dotX2;
    private int dotX3;
    private int dotY;
    private int dotsWidth;

    private Paint textPaint;
    private Paint dotPaint;

    private int textPadding;

    private ViewUpdateListener viewUpdateListener;

    private SurfaceHolder surfaceHolder;
    /**
     * Valid only between lockCanvas and unlockCanvasAndPost in handleMessage.
     */
    private Canvas surfaceCanvas;
    private WeakHandler renderHandler;
    private HandlerThread renderThread;

    /**
     * Offscreen buffers that updateLayout reallocates. Each is narrowed before drawing so that
     * only its left part reaches the surface.
     */
    private Bitmap lineBitmap;
    private Canvas lineCanvas;
    private Bitmap dotBitmap;
    private Canvas dotCanvas;

    public MuseLyricView(Context context) {
        this(context, null);
    }

    public MuseLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MuseLyricView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(attrs);
    }

    private int calcStrokeWidth(int textSize) {
        // Ten percent of the text size with a floor of 2; for example 27 gives 2 and 60 gives 6.
        int strokeWidth = (int) (textSize * 0.1);
        return (strokeWidth < 2) ? 2 : strokeWidth;
    }

    void addLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void initialize(AttributeSet attrs) {
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);

        // Puts the surface above the window with translucent pixels, so cleared areas show what is
        // behind it.
        setZOrderOnTop(true);
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);

        readAttributes(attrs);
        initPaints();

        // The manager gets a back-reference to this view; showLyric, hideLyric and updateTime all
        // go through it.
        controller = new LyricManager(getContext());
        controller.setLyricView(this);
    }

    private void readAttributes(AttributeSet attrs) {
        // Without attributes the field defaults stay in place.
        if (attrs == null) return;

        TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.MuseLyricView);

        playedStrokeColor = typedArray.getColor(R.styleable.MuseLyricView_playedStrokeColor, Color.WHITE);
        playedTextColor = typedArray.getColor(R.styleable.MuseLyricView_playedTextColor, -16674563);
        toPlayStrokeColor = typedArray.getColor(R.styleable.MuseLyricView_toPlayStrokeColor, Color.BLACK);
        toPlayTextColor = typedArray.getColor(R.styleable.MuseLyricView_toPlayTextColor, Color.WHITE);

        typedArray.recycle();
    }

    private void initPaints() {
        // Provisional size; updateLayout replaces it once the view has real dimensions.
        textSize = DensityUtils.dpToPx(getContext(), 50.0F);

        textPaint = new TextPaint();
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(false);

        dotPaint = new TextPaint();
        dotPaint.setDither(true);
        dotPaint.setAntiAlias(true);
        dotPaint.setTextAlign(Paint.Align.LEFT);
        dotPaint.setTextSize(dotRadius * 2);
    }

    /**
     * Synchronized so the sizes and bitmaps can't change while the render thread draws inside
     * synchronized (this).
     */
    public synchronized void updateLayout() {
        viewWidth = getWidth();
        viewHeight = getHeight();
        Logger2.info("lyricView initView width: %s, height: %s", viewWidth, viewHeight);
        // Before the first layout the size is 0. The method returns with sizes and bitmaps
        // unchanged, and later calls in drawFrame, handleMessage and surfaceCreated try again.
        if (viewWidth == 0 || viewHeight == 0) return;

        // Example with height 100: padding 6, text size 27, stroke 2, dot radius 8, dot area 20.
        padding = (int) (viewHeight * 0.06);
        textSize = (int) (viewHeight * 0.27);
        strokeWidth = calcStrokeWidth(textSize);

        // Dot size
        dotRadius = (int) (viewHeight * 0.08);
        dotAreaHeight = (int) (viewHeight * 0.2);

        // Centres sit three radii apart. With height 100 the x values are 17, 41 and 65, dotY is
        // 16, and the strip is 73 wide.
        dotX1 = padding * 3 / 2 + dotRadius;
        dotX2 = dotX1 + 3 * dotRadius;
        dotX3 = dotX1 + 6 * dotRadius;
        dotY = dotAreaHeight - dotRadius / 2;
        dotsWidth = dotX3 + dotRadius;

        // The bitmap is one radius taller than the dot area, so circles centred half a radius
        // above its bottom are not cut off.
        dotBitmap = Bitmap.createBitmap(viewWidth, dotAreaHeight + dotRadius,
                Bitmap.Config.ARGB_8888);
        dotCanvas = new Canvas(dotBitmap);

        lineBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        lineCanvas = new Canvas(lineBitmap);

        textPadding = padding;
        // Baselines at 53.5% and 93.5% of the height; 53 and 93 for height 100.
        line1Y = (int) (viewHeight * 0.535);
        line2Y = (int) (viewHeight * 0.935);
        textPaint.setTextSize(textSize);
        dotPaint.setTextSize(dotRadius * 2);

        Logger2.info("lyricView initView padding: %s, strokeWidth: %s, textSize: %s, radius: %s, radiusHeight: %s",
                padding, strokeWidth, textSize, dotRadius, dotAreaHeight);

        if (viewUpdateListener != null) {
            viewUpdateListener.onUpdate(viewWidth, textSize);
        }
    }

    /**
     * Set current line index
     *
     * @param index line index, start with 0
     */
    private void setCurrentIndex(int index) {
        currentIndex = index;
    }

    private void setCurrentTime(long time) {
        // Example: offset 200 and player time 1000 give 1200.
        currentTime = time + timeOffset;
    }

    private boolean needsReset() {
        // If one slot is empty, reset when time leaves the other line's span. If both hold text,
        // reset only when time is past both ends or before both starts, as after a seek; the gap
        // between two lines does not count.
        if (playedLine.isTextEmpty()) {
            return currentTime < toPlayLine.getStartTime() || currentTime > toPlayLine.getEndTime();
        } else if (toPlayLine.isTextEmpty()) {
            return currentTime < playedLine.getStartTime() || currentTime > playedLine.getEndTime();
        } else {
            return (currentTime > playedLine.getEndTime() && currentTime > toPlayLine.getEndTime()) ||
                    (currentTime < playedLine.getStartTime() && currentTime < toPlayLine.getStartTime());
        }
    }

    private void pickLines() {
        if (lyric == null || lyric.isEmpty()) {
            Logger2.info("lyricView empty lyric!!!");
            return;
        }

        // The line found for the time goes to the slot its parity gives, and its successor fills
        // the other slot.
        LyricLine line = lyric.getLineAtTime(currentTime);
        // An empty line fills both slots and leaves currentIndex as it was.
        if (line.isTextEmpty()) {
            playedLine = line;
            toPlayLine = line;
        } else {
            setCurrentIndex(line.getIndex());
            if (line.isEvenIndex()) {
                playedLine = line;
                toPlayLine = lyric.getLine(currentIndex + 1);
            } else {
                playedLine = lyric.getLine(currentIndex + 1);
                toPlayLine = line;
            }
        }
    }

    private boolean advanceLines(LyricLine line1, LyricLine line2, boolean evenLine) {
        // line1 is the line in the current index's slot and line2 the other one. evenLine says
        // which field line1 came from, so each refill goes into the right field.
        boolean animate = true;
        if (line1.containsTime(currentTime)) {
            setCurrentIndex(line1.getIndex());
            if (line2.getIndex() < line1.getIndex()) {
                // Prepare next line, need 2 lines ahead
                if (!lyric.isLastLine(line1.getIndex())) {
                    if (evenLine) {
                        toPlayLine = lyric.getLineTwoAhead(line2.getIndex());
                    } else {
                        playedLine = lyric.getLineTwoAhead(line2.getIndex());
                    }
                } else {
                    // After the last line the other slot is emptied, so nothing stale stays on
                    // screen.
                    if (evenLine) toPlayLine = new LyricLine();
                    else playedLine = new LyricLine();
                }
            }
        } else if (line1.hasEndedAt(currentTime)) {
            // line1 has finished and line2 is active. The index moves to line2, and line1's slot
            // is refilled if it holds the older line.
            if (line2.containsTime(currentTime)) {
                setCurrentIndex(line2.getIndex());
                if (line1.getIndex() < line2.getIndex()) {
                    // Prepare next line, need 2 lines ahead
                    if (!lyric.isLastLine(line2.getIndex())) {
                        if (evenLine) {
                            playedLine = lyric.getLineTwoAhead(line1.getIndex());
                        } else {
                            toPlayLine = lyric.getLineTwoAhead(line1.getIndex());
                        }
                    }
                }
            } else {
                // In the gap between lines, redraw only within gapThreshold ms of the end. With
                // threshold 40 and end 5000, time 5030 redraws and 5050 does not, so long pauses
                // stop redrawing.
                animate = currentTime - line1.getEndTime() <= gapThreshold;
            }
        } else {
            // line1 has not started yet, so nothing on screen changes.
            animate = false;
        }

        return animate;
    }

    private void doShow() {
        // Layout is recomputed before the fade-in starts, so the dot positions match the current
        // size.
        updateLayout();
        isFadingIn = true;
        isPlaying = true;
        requestRedraw();
    }

    private void doHide() {
        // The controller is stopped before the view is hidden.
        controller.stop();
        setVisibility(GONE);
    }

    private void doPause() {
        isPlaying = false;
        requestRedraw();
    }

    private void doResume() {
        updateLayout();
        isPlaying = true;
        setVisibility(VISIBLE);
        requestRedraw();
    }

    private void doClear() {
        Logger2.info("lyricView clear");
        isPlaying = false;
        // With isPlaying false, the next frame only clears the surface.
        currentTime = 0;
        requestRedraw();
    }

    /* ------------------------------------------- //
     *  - Begin region
     *  - Information: Drawing text methods
     * ------------------------------------------- */

    private void drawDots(Canvas canvas, float alpha) {
        // alpha from 0 to 1 scales the strip width. With a 73 px strip and alpha 0.5 the width is
        // 36, which cuts off the third dot and most of the second.
        int dotsWidth = (int) (this.dotsWidth * alpha);
        // At zero width only the buffer is cleared; the surface was already cleared in drawFrame,
        // so the dots vanish.
        if (dotsWidth == 0) {
            dotCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            return;
        }

        // Narrowing the bitmap keeps the circles only up to dotsWidth.
        dotBitmap.setWidth(dotsWidth);
        dotCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        dotCanvas.setBitmap(dotBitmap);

        dotPaint.setColor(toPlayTextColor);
        dotPaint.setStyle(Paint.Style.FILL);
        dotCanvas.drawCircle(dotX1, dotY, dotRadius, dotPaint);
        dotCanvas.drawCircle(dotX2, dotY, dotRadius, dotPaint);
        dotCanvas.drawCircle(dotX3, dotY, dotRadius, dotPaint);

        canvas.drawBitmap(dotBitmap, 0, 0, dotPaint);
    }

    private void drawFrame() {
        // Cleared on every frame, so a paused or cleared view shows nothing.
        surfaceCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        surfaceCanvas.drawColor(Color.TRANSPARENT);

        if (!isPlaying) return;

        if (viewWidth == 0 || viewHeight == 0) {
            updateLayout();
        }

        // Example: first line at 10000 and time 8500 give diff 1500 and alpha 0.5. More than 3000
        // ms before the line, the strip is full width.
        if (isFadingIn) {
            if (currentTime <= lyric.getFirstLineTime()) {
                long diff = lyric.getFirstLineTime() - currentTime;
                float alpha = diff < 3000 ? (diff / 3000f) : 1f;
                drawDots(surfaceCanvas, alpha);
            } else {
                // Hide dots
                isFadingIn = false;
                drawDots(surfaceCanvas, 0);
            }
        }

        int textWidth;
        textPaint.setColor(playedStrokeColor);
        if (!playedLine.isTextEmpty()) {
            textWidth = (int) textPaint.measureText(playedLine.getText());
            drawLineText(surfaceCanvas, textPadding, line1Y, playedLine);
            // Highlight while the line is active, or after it ends while the other line has not
            // started, so a finished line stays fully coloured through the gap.
            if (playedLine.containsTime(currentTime) ||
                    (playedLine.hasEndedAt(currentTime) && !toPlayLine.containsTime(currentTime))) {
                // Scale the highlighted width by the line progress
                if (lyric.isWordSync()) {
                    // With word sync the width follows progress: 400 px at progress 0.25 gives 100
                    // px. Without it the whole line lights up at once.
                    textWidth *= playedLine.getProgress(currentTime);
                }
                // Capped at the view width, which is the highlight buffer's full width.
                textWidth = textWidth > viewWidth ? viewWidth : textWidth;
                if (textWidth > 0) {
                    drawClippedLine(surfaceCanvas, textWidth, textPadding, line1Y, playedLine);
                }
            }
        }

        if (!toPlayLine.isTextEmpty()) {
            textWidth = (int) textPaint.measureText(toPlayLine.getText());
            // Uses the width measured before scaling, so the line stays right-aligned: a view of
            // 1000, text of 400 and padding of 6 give x 594.
            line2X = viewWidth - textWidth - padding;
            drawLineText(surfaceCanvas, line2X, line2Y, toPlayLine);
            if (toPlayLine.containsTime(currentTime) ||
                    (toPlayLine.hasEndedAt(currentTime) && !playedLine.containsTime(currentTime))) {
                // Scale the highlighted width by the line progress
                if (lyric.isWordSync()) {
                    textWidth *= toPlayLine.getProgress(currentTime);
                }
                textWidth = textWidth > viewWidth ? viewWidth : textWidth;
                if (textWidth > 0) {
                    drawClippedLine(surfaceCanvas, textWidth, line2X, line2Y, toPlayLine);
                }
            }
        }
    }

    private void drawLineText(Canvas canvas, float x, float y, LyricLine line) {
        // The outline is drawn first and the fill over it, so the fill sits inside the stroke.
        textPaint.setColor(toPlayStrokeColor);
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setStyle(Paint.Style.STROKE);
        canvas.drawText(line.getText(), x, y, textPaint);
        // Set text color
        textPaint.setColor(toPlayTextColor);
        textPaint.setStrokeWidth(0);
        textPaint.setStyle(Paint.Style.FILL);
        canvas.drawText(line.getText(), x, y, textPaint);
    }

    private void drawClippedLine(Canvas canvas, int width, float x, float y, LyricLine line) {
        // Clip lyric
        lineBitmap.setWidth(width);
        lineBitmap.setHeight(viewHeight);
        // Clears the previous highlight before drawing.
        lineCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        lineCanvas.setBitmap(lineBitmap);

        textPaint.setColor(playedStrokeColor);
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setStyle(Paint.Style.STROKE);
        lineCanvas.drawText(line.getText(), 0, y, textPaint);
        // Set text color
        textPaint.setColor(playedTextColor);
        textPaint.setStrokeWidth(0);
        textPaint.setStyle(Paint.Style.FILL);
        lineCanvas.drawText(line.getText(), 0, y, textPaint);

        canvas.drawBitmap(lineBitmap, x, 0, textPaint);
    }
    //-- End region - Drawing text methods - Information: --

    private void requestRedraw() {
        // Any pending request is dropped first, so at most one redraw waits in the queue. Without
        // a render handler the request is ignored.
        Message msg = Message.obtain();
        msg.what = 0;
        if (renderHandler != null) {
            renderHandler.removeMessages(0);
            renderHandler.sendMessage(msg);
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> onLayoutChanged();

    private void onLayoutChanged() {
        // Only a width change triggers a relayout.
        if (viewWidth != getWidth()) {
            Logger2.debug("lyricView onGlobalLayout w: %s, h: %s", getWidth(), getHeight());
            updateLayout();
        }
    }

    //---------------------- //
    //  - Begin region      //
    //  - Public methods    //
    //--------------------- //

    /**
     * Set lyric data
     */
    void setLyric(LyricInfo lyricInfo) {
        lyric = lyricInfo;
        timeOffset = lyricInfo.getOffset();
        gapThreshold = lyricInfo.getDisplayTime();
        playedLine = lyricInfo.getLine(0);
        toPlayLine = lyricInfo.getLine(1);
        setCurrentIndex(0);
    }

    void setViewUpdateListener(ViewUpdateListener listener) {
        viewUpdateListener = listener;
        // If the layout is already known, the new listener is called at once.
        if (viewUpdateListener != null && viewWidth != 0) {
            viewUpdateListener.onUpdate(viewWidth, textSize);
        }
    }

    void removeLayoutListener() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Update lyric according to the current time
     */
    void onTimeUpdate(long currentTime) {
        // Ignored while paused, cleared or without a lyric.
        if (!isPlaying || lyric == null || lyric.isEmpty()) return;

        setCurrentTime(currentTime);
        boolean animate = true;

        // An odd index means the current line sits in the bottom slot, so the slots are passed in
        // swapped order.
        if (currentIndex < 0 || needsReset()) {
            pickLines();
        } else if (currentIndex % 2 == 0) {
            animate = advanceLines(playedLine, toPlayLine, true);
        } else {
            animate = advanceLines(toPlayLine, playedLine, false);
        }

        // Redraws while the dots fade even if no line changed.
        if (isFadingIn || animate) {
            requestRedraw();
        }
    }

    //-------------------------- //
    //  - Begin region          //
    //  - Control UI methods    //
    //------------------------- //
    public void updateTime(long time) {
        controller.updatePosition(time);
    }

    public void show() {
        Logger2.info("lyricView show");
        // The show, hide, pause, resume and clear requests are all posted to the UI thread.
        post(() -> doShow());
    }

    public void showLyric(LyricInfo lyricInfo) {
        // Gives the lyric to the controller and starts it; the view becomes visible at once.
        controller.setLyric(lyricInfo);
        controller.start();
        setVisibility(VISIBLE);
    }

    public void hideLyric() {
        post(() -> doHide());
    }

    public void pauseLyric() {
        post(() -> doPause());
    }

    public void resumeLyric() {
        post(() -> doResume());
    }

    void clear() {
        post(() -> doClear());
    }

    public boolean isLyricVisible() {
        return this.getVisibility() == VISIBLE;
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // One render thread for each surface lifetime. The WeakHandler routes its messages to
        // handleMessage on that thread.
        renderThread = new HandlerThread("UserScoreViewThread");
        renderThread.start();
        renderHandler = new WeakHandler(renderThread.getLooper(), this);

        if (viewWidth == 0 || viewHeight == 0) {
            updateLayout();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops playing and quits the thread. The nulled handler turns requestRedraw into a no-op
        // until the surface is created again.
        isPlaying = false;

        if (renderThread != null) {
            renderThread.quit();
            renderThread = null;
            renderHandler = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            if (viewWidth == 0 || viewHeight == 0) {
                updateLayout();
            }

            // lockCanvas can return null, and then the frame is skipped.
            surfaceCanvas = surfaceHolder.lockCanvas();
            if (surfaceCanvas != null) {
                try {
                    // Shares the lock with updateLayout so the buffers stay stable during the
                    // draw.
                    synchronized (this) {
                        drawFrame();
                    }
                } catch (Exception e) {
                    Logger2.error(e, "ScoreView draw error");
                }

                // A separate try, so a locked canvas is posted even when drawing threw.
                try {
                    surfaceHolder.unlockCanvasAndPost(surfaceCanvas);
                } catch (Exception e) {
                    Logger2.error(e, "ScoreView unlockCanvasAndPost error");
                }
            }

            // Only message 0 is handled; any other returns false.
            return true;
        }

        return false;
    }

    /**
     * Receives the view width and text size after each successful layout.
     */
    public interface ViewUpdateListener {
        void onUpdate(int viewWidth, int textSize);
    }
}
