/*
 * Shows a calibration overlay on a translucent SurfaceView placed on top of its window. Other
 * threads set the hint text, progress percent and cross point, each under its own lock. A
 * DrawThread started in surfaceCreated repaints every 100 ms: it clears the surface, fills it
 * black, then draws the hint, a progress bar and the cross. An interrupt from surfaceDestroyed
 * stops that thread, and the optional Listener hears each surface create, change and destroy.
 */
package com.belbevio.muse.desktop.feature.correct.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.TouchCorrectManager;

public class TouchCorrectView extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder holder;
    private Listener listener;
    private DrawThread drawThread;

    /**
     * Passed to TouchCorrectManager.isPortrait to choose the progress bar's y position and the
     * hint's x position and text size.
     */
    private String touchType = "landscape";
    private String hint = null;
    private final Object hintLock = new Object();
    /**
     * -1 is outside 0..100, so no progress bar is drawn until setPercent gives a value in range.
     */
    private int percent = -1;
    private final Object percentLock = new Object();
    /**
     * Null means no cross is drawn.
     */
    private CrossPoint crossPoint = null;
    private final Object crossLock = new Object();

    public TouchCorrectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchCorrectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initSurface();
    }

    private void initSurface() {
        holder = getHolder();

        this.setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSLUCENT);
        holder.addCallback(this);

        setOnTouchListener((view, event) -> handleTouch(view, event));
    }

    /**
     * Always returns false, so touch events are not consumed by this listener.
     */
    private static boolean handleTouch(View view, MotionEvent event) {
        event.getAction();

        return false;
    }

    public CrossPoint getCross() {
        synchronized (crossLock) {
            return crossPoint;
        }
    }

    public String getHint() {
        synchronized (hintLock) {
            return hint;
        }
    }

    public int getPercent() {
        synchronized (percentLock) {
            return percent;
        }
    }

    public void setCrossPoint(CrossPoint crossPoint) {
        synchronized (crossLock) {
            this.crossPoint = crossPoint;
        }
    }

    public void setHint(String hint) {
        synchronized (hintLock) {
            this.hint = hint;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPercent(int percent) {
        synchronized (percentLock) {
            this.percent = percent;
        }
    }

    public void setTouchType(String type) {
        touchType = type;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger2.logInfo("correctTest width: %s, height: %s", width, height);
        if (listener != null) {
            listener.onChanged();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new thread is made for each surface creation, and it is already running when the
        // listener's onCreated is called.
        drawThread = new DrawThread();
        drawThread.start();

        if (listener != null) {
            listener.onCreated();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The surface's next creation starts a new draw thread.
        drawThread.interrupt();
        if (listener != null) {
            listener.onDestroyed();
        }
    }

    public interface Listener {
        void onCreated();
        void onChanged();
        void onDestroyed();
    }

    class DrawThread extends Thread {
        int width = 0;
        int height = 0;

        /**
         * Skips a null canvas or a percent outside 0..100. The local width shadows the field and
         * is the bar's left edge. With a 1280-px view, (1250 - 30) / 100 = 12 by integer division,
         * so 50 percent gives a left edge of 630 and a bar from 630 to 1250, 10 px tall.
         */
        void drawProgress(Canvas canvas, int percent, int color) {
            if (canvas == null || percent < 0 || percent > 100) {
                return;
            }

            int start = 30;
            int end = width - 30;
            // A fixed y of 1100 in portrait and 642 in landscape, not derived from the view
            // height.
            int y = TouchCorrectManager.isPortrait(touchType) ? 1100 : 642;
            Paint paint = new Paint();
            paint.setColor(color);
            int width = (end - start) / 100 * percent + start;
            canvas.drawRect(new Rect(width, y, end, y + 10), paint);
        }

        /**
         * Draws two 80-px strokes crossing at (x, y); color is a packed ARGB int.
         */
        void drawCross(Canvas canvas, int x, int y, int color) {
            if (canvas == null) {
                return;
            }

            Paint paint = new Paint();
            paint.setColor(color);
            canvas.drawLine(x - 40, y, x + 40, y, paint);
            canvas.drawLine(x, y - 40, x, y + 40, paint);
        }

        /**
         * A null hint draws nothing. Text sits at y 160, with size 30 at x 160 in landscape or
         * size 20 at x 10 in portrait.
         */
        void drawHint(Canvas canvas, String hint, int color) {
            if (canvas == null || hint == null) {
                return;
            }

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(color);
            paint.setTextSize(30);
            int y = 160;
            int x;
            if (TouchCorrectManager.isPortrait(touchType)) {
                x = 10;
                paint.setTextSize(20);
            } else {
                x = 160;
            }
            canvas.drawText(hint, x, y, paint);
        }

        @Override
        public void run() {
            super.run();
            SurfaceHolder holder = TouchCorrectView.this.holder;
            // Width and height are read once when the thread starts and are used for every frame's
            // lock and fill rectangle.
            width = TouchCorrectView.this.getWidth();
            height = TouchCorrectView.this.getHeight();
            int percent = 0;
            // The loop ends on interrupt, either when the flag is seen here or when sleep throws
            // and the loop breaks.
            while (!isInterrupted()) {
                percent += 10;
                if (percent > 100) {
                    percent = 0;
                }

                try {
                    // Gives roughly ten frames a second.
                    sleep(100);
                } catch (InterruptedException error) {
                    Logger2.logInfo(error);
                    break;
                }

                // Serializes the lock, draw and post steps with any other code synchronized on the
                // same holder.
                synchronized (TouchCorrectView.this.holder) {
                    // lockCanvas can return null, for example when the surface is not ready, and
                    // then the frame is skipped.
                    Canvas canvas = holder.lockCanvas(new Rect(0, 0, width, height));
                    if (canvas != null) {
                        // The CLEAR mode wipes the previous frame's pixels before the black fill
                        // and the overlays are drawn.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                        Paint paint = new Paint();
                        paint.setARGB(255, 0, 0, 0);
                        canvas.drawRect(new Rect(0, 0, width, height), paint);
                        // Each getter reads its value under its own lock, so a setter on another
                        // thread takes effect whole between frames.
                        drawHint(canvas, TouchCorrectView.this.getHint(), Color.WHITE);
                        drawProgress(canvas, TouchCorrectView.this.getPercent(), Color.WHITE);
                        CrossPoint point = TouchCorrectView.this.getCross();
                        if (point != null) {
                            // The CrossPoint's angle is passed as the cross color.
                            drawCross(canvas, point.getPoint().x, point.getPoint().y, point.getAngle());
                        }

                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    }
}
