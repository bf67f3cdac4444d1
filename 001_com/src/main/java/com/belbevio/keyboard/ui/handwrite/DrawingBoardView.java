/*
 * Captures handwriting strokes. Touch events extend a Path that onDraw paints, and sampled points
 * are appended to a list. Each ACTION_UP starts a 750 ms timer on a single-thread executor, and
 * each ACTION_DOWN cancels it. Strokes drawn in quick succession are therefore delivered together
 * as one batch. When the timer fires, the points are flattened into an integer list with stroke
 * and end markers and handed to the StrokeCallback on the main thread, and then the board is
 * cleared. The executor is shut down on detach and recreated on attach if needed.
 */
package com.belbevio.keyboard.ui.handwrite;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belbevio.muse.desktop.Logger2;
import io.reactivex.Observable;
import com.belbevio.muse.desktop.StrokeCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class DrawingBoardView extends View implements DrawingBoard {
    private int defaultColor = Color.WHITE;
    /**
     * Width is in dp; setPaintWidth converts it to pixels.
     */
    private final int defaultWidth = 6;
    private int paintWidth;
    private int paintColor;

    private Paint paint = new Paint();
    private Path path = new Path();
    /**
     * Holds every recorded point of every stroke since the last clear, in touch order. Touch
     * handling and the timer's map and subscribe steps all run on the main thread.
     */
    private List<StrokePoint> strokes = new ArrayList<>();
    private StrokeCallback drawingListener;

    private Executor executor = Executors.newSingleThreadExecutor();
    private Disposable strokeDisposable;

    /**
     * The last accepted point. After clear both are 0, which moveStroke reads as "no point yet".
     */
    private float lastX, lastY;

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 6 dp at density 2.75 gives 16.5
     * + 0.5 = 17.
     */
    private int dpToPx(float paramFloat) {
        return (int) (0.5F + paramFloat * getResources().getDisplayMetrics().density);
    }

    public DrawingBoardView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DrawingBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        setPaintColor(defaultColor);
        setPaintWidth(defaultWidth);
    }

    private void startStroke(float x, float y) {
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
        addPoint(x, y, MotionEvent.ACTION_DOWN);
    }

    /**
     * Moves under 10 px on both axes are dropped: from (100,100), (105,108) is ignored but
     * (112,104) is accepted. quadTo uses the last point as the control point and the midpoint as
     * the end, which smooths the curve. The (0,0) branch restarts the path without recording a
     * point.
     */
    private void moveStroke(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        if (lastX == 0 && lastY == 0) {
            path.moveTo(x, y);
            lastX = x;
            lastY = y;
        } else if (dx >= 10 || dy >= 10) {
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
            addPoint(x, y, MotionEvent.ACTION_MOVE);
        }
    }

    /**
     * The path ends at the last accepted point, but the recorded UP point uses the actual lift-off
     * position.
     */
    private void endStroke(float x, float y) {
        path.lineTo(lastX, lastY);
        addPoint(x, y, MotionEvent.ACTION_UP);
    }

    /**
     * Any earlier timer is disposed first, so at most one recognition is pending. The timer ticks
     * on the executor, while map and subscribe run on the main thread, and errors go to
     * Logger2.error.
     */
    private void scheduleRecognition() {
        disposeRecognition();
        strokeDisposable = Observable.timer(750, TimeUnit.MILLISECONDS, Schedulers.from(executor))
            .observeOn(AndroidSchedulers.mainThread())
            .map(l -> snapshotStrokes(l))
            .subscribe(list -> onStrokesReady(list), Logger2::error);
    }

    private void disposeRecognition() {
        if (strokeDisposable != null && !strokeDisposable.isDisposed()) {
            strokeDisposable.dispose();
        }
    }

    private void cancelRecognition() {
        disposeRecognition();
    }

    // returns false when action is invalid
    private boolean isValidAction(int action) {
        if (action == MotionEvent.ACTION_DOWN
            || MotionEvent.ACTION_MOVE == action
            || MotionEvent.ACTION_UP == action) {
            return true;
        }
        return false;
    }

    /**
     * MOVE points are only appended; DOWN and UP points also start or cancel the recognition
     * timer.
     */
    private void addPoint(float x, float y, int motionEvent) {
        if (!isValidAction(motionEvent)) {
            return;
        }

        StrokePoint p = new StrokePoint();
        p.x = x;
        p.y = y;
        p.touchEvent = motionEvent;

        if (MotionEvent.ACTION_MOVE == motionEvent) {
            strokes.add(p);
        } else {
            strokes.add(p);
            onRecognitionState(motionEvent);
        }
    }

    /**
     * A new touch-down within 750 ms of the last lift cancels the timer, so that stroke joins the
     * same batch.
     */
    private void onRecognitionState(int motionEvent) {
        if (motionEvent == MotionEvent.ACTION_DOWN) {
            cancelRecognition();
        } else if (MotionEvent.ACTION_UP == motionEvent) {
            scheduleRecognition();
        }
    }

    /**
     * The callback is skipped when no points exist, but clear runs either way, so each timer
     * firing empties the board.
     */
    private void onStrokesReady(List strokes) {
        if (hasStrokes() && drawingListener != null) {
            drawingListener.onStrokes(strokes);
        }
        clear();
    }

    private List snapshotStrokes(Long l) {
        return getStrokes();
    }

    /**
     * Coordinates are truncated to int and then parsed as short, so 123.9 becomes 123. A value
     * outside -32768..32767 makes Short.parseShort throw NumberFormatException.
     */
    class StrokePoint {
        float x, y;
        int touchEvent;

        short getX() {
            return toShort(x);
        }

        short toShort(float f) {
            return Short.parseShort(String.valueOf( (int) f));
        }

        short getY() {
            return toShort(y);
        }

        public String toString() {
            return "{ 'x' : " + x + ", 'y' : " + y + ", 'touchEvent': " + touchEvent + "}";
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view detached earlier has a shut-down executor, so a new one is created to let timers
        // run again after reattaching.
        if (((ExecutorService) executor).isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The pending timer is disposed before the executor is shut down, so nothing stays
        // scheduled on it.
        disposeRecognition();
        ((ExecutorService) executor).shutdown();
    }

    //region touch
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Only DOWN, MOVE and UP are handled; other actions, such as cancel, fall through. true is
        // returned in every case so the view keeps receiving the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                moveStroke(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                endStroke(x, y);
                invalidate();
                break;
        }
        return true;

    }
    //endregion

    //region strokes
    private List<Integer> getStrokes() {
        // Each point adds x,y; an UP point adds (-1,0) after it, and the last point adds (-1,-1).
        // For example, down(10,20) then up(30,40) gives [10,20,30,40,-1,0,-1,-1], and no points
        // gives an empty list.
        List<Integer> arr = new ArrayList<>();
        if (strokes.size() == 0) {
            return arr;
        }

        for (int i = 0; i < strokes.size(); ++i) {
            StrokePoint point = strokes.get(i);
            arr.add((int) point.getX());
            arr.add((int) point.getY());
            // UP event meaning A stroke has been finished.
            if (point.touchEvent == MotionEvent.ACTION_UP) {
                arr.add(Integer.valueOf(-1));
                arr.add(Integer.valueOf(0));
            }

            if (i == strokes.size() - 1) {
                arr.add(Integer.valueOf(-1));
                arr.add(Integer.valueOf(-1));
            }
        }
        return arr;
    }
    //endregion

    //region painter
    private int getPaintColor() {
        return paintColor;
    }
    private int getPaintWidth() {
        return paintWidth;
    }

    private void setPaintColor(int paramInt) {
        paintColor = paramInt;
        paint.setColor(paramInt);
    }

    /**
     * Zero or negative widths become 1 dp before the pixel conversion.
     */
    private void setPaintWidth(int paramInt) {
        if (paramInt <= 0)
            paramInt = 1;
        paintWidth = paramInt;
        paint.setStrokeWidth(dpToPx(paramInt));
    }
    //endregion

    @Override
    public boolean hasStrokes() {
        return strokes.size() > 0;
    }

    @Override
    public void clear() {
        // The point list, last point and path are all reset. invalidate then erases the drawing,
        // and the next move is treated as a fresh start.
        strokes = new ArrayList<>();
        lastX = 0;
        lastY = 0;
        path.reset();
        invalidate();
    }

    @Override
    public void setOnDrawingListener(StrokeCallback drawingListener) {
        this.drawingListener = drawingListener;
    }
}
