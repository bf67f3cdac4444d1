/*
 * Handwriting surface that draws finger strokes on a transparent SurfaceView and records them as a
 * flat list of integer x,y pairs. Each stroke ends with the marker pair -1,0 and is added to a
 * batch. 700 ms after the last finger lift, with no new touch, the handler closes the batch with
 * -1,-1, passes a copy to the listener's onStrokes and clears the board. A new touch inside that
 * window cancels the pending message, so quick successive strokes join one batch. Each touch event
 * redraws the whole path onto the locked surface canvas.
 */
package com.belbevio.keyboard.ui.handwrite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.StrokeCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 画布视图
 *
 */
public class PaintBoardView extends SurfaceView implements SurfaceHolder.Callback, DrawingBoard, Runnable {
    //画笔宽度
    private int strokeWidth = 4;
    //画笔路径
    private Path path;
    //画笔
    private Paint paint;
    //画布监听
    private StrokeCallback drawingListener;

    /**
     * Set on ACTION_DOWN and reset once the handler dispatches; onStrokes is sent only while it is
     * true.
     */
    public boolean drawing = false;
    /**
     * Tells a tap from a drag so that ACTION_UP can draw a dot for a tap.
     */
    public boolean moved = false;

    /**
     * The current stroke, replaced with a new list on each ACTION_DOWN.
     */
    private List<Integer> points = new ArrayList<>();
    /**
     * The batch of finished strokes; hasStrokes depends on whether it is empty, and clear()
     * empties it.
     */
    private List<Integer> allPoints = new ArrayList<>();

    public PaintBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * Rounds dp to pixels; for example, 4 dp at density 2.0 gives (int)(8.0 + 0.5) = 8.
     */
    private int dpToPx(float value) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    /**
     * Wipes the surface to transparent, then draws the whole accumulated path. Drawing exceptions
     * are logged, and the canvas is posted only when one was obtained.
     */
    private void redraw() {
        Canvas canvas = surfaceHolder.lockCanvas();
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawPath(path, paint);
        } catch (Exception e) {
            Logger2.error(e);
        } finally {
            if (canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Resets the path and the surface and empties both point lists, so hasStrokes returns false
     * afterwards.
     */
    @Override
    public void clear() {
        Canvas canvas = surfaceHolder.lockCanvas();
        try {
            path.reset();
            if (canvas != null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
        } catch (Exception e) {
            Logger2.error(e);
        } finally {
            if (canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
        points.clear();
        allPoints.clear();

    }

    private void initialize() {
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // A translucent format and z-order on top let the strokes show over the views beneath the
        // surface.
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);

        setBackground(null);
        setZOrderOnTop(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setKeepScreenOn(true);

        // The stroke width is kept in pixels, so the dot drawn on ACTION_UP scales with screen
        // density.
        strokeWidth = dpToPx(4f);
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);
        paint.setColor(Color.WHITE);
        paint.setPathEffect(new CornerPathEffect(10));
    }

    /**
     * Rendering goes through the SurfaceHolder canvas, not through onDraw.
     */
    @Override
    protected void onDraw(Canvas canvas) {

    }

    private SurfaceHolder surfaceHolder;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        new Thread(this, "PaintBoardView").start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void run() {

    }

    /**
     * Touches are ignored while the view is not visible; otherwise true is returned so the rest of
     * the gesture is delivered here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.getVisibility() != View.VISIBLE) {
            return false;
        }

        final float xpos = event.getX(), ypos = event.getY();
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                moved = false;
                drawing = true;
                if (drawingListener != null) {
                    drawingListener.onClear();
                }
                // Cancels a pending batch submission, so this stroke joins the strokes already
                // collected.
                handler.removeMessages(0);

                path.moveTo(xpos, ypos);
                points = new ArrayList<>();
                points.add(Math.round(xpos));
                points.add(Math.round(ypos));
                redraw();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                moved = true;
                // With the control point equal to the end point, the curve is a straight segment;
                // CornerPathEffect rounds the joints.
                path.quadTo(xpos, ypos, xpos, ypos);
                points.add(Math.round(xpos));
                points.add(Math.round(ypos));
                redraw();
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (!moved) { // A tap without movement draws a dot.
                    // At 8 px stroke width, the segment runs 7 px to the right so that a single
                    // tap is visible.
                    path.quadTo(xpos, ypos, xpos + strokeWidth - 1, ypos);
                    redraw();
                }

                // Schedules the batch submission 700 ms after the finger lifts; a later
                // ACTION_DOWN cancels it.
                handler.sendEmptyMessageDelayed(0, 700);

                points.add(Math.round(xpos));
                points.add(Math.round(ypos));
                // The pair -1,0 ends a stroke. Example: down at (10,20), move to (12,22), up there
                // gives 10,20,12,22,12,22,-1,0.
                points.add(-1);
                points.add(0);
                allPoints.addAll(points);
                break;
            }
            default:
                break;
        }

        return true;
    }

    @Override
    public void setOnDrawingListener(StrokeCallback listener) {
        this.drawingListener = listener;
    }

    @Override
    public boolean hasStrokes() {
        return allPoints.size() > 0;
    }

    /**
     * Message 0 closes the batch with -1,-1 and sends a copy, which is needed because clear()
     * empties allPoints right after. Message 1 forwards onClear to the listener.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    allPoints.add(-1);
                    allPoints.add(-1);
                    if (drawingListener != null && drawing) {
                        drawingListener.onStrokes(new ArrayList<>(allPoints));
                    }
                    drawing = false;
                    clear();
                    break;
                case 1:
                    if (drawingListener != null) {
                        drawingListener.onClear();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
