/*
 * Draws a single line of text on a transparent SurfaceView and scrolls it from right to left on a
 * background thread, calling a listener after each full pass. initAttributes reads the XML text,
 * color, size and shadow into the paint and creates an unstarted thread; the surface callbacks
 * only flip surfaceReady. setScrollText stores the text and calls startScroll, which does nothing
 * until the surface exists; otherwise it measures the text, resets the offset and starts a fresh
 * thread if the last one has ended. The thread repeatedly locks the canvas, draws a frame and
 * sleeps 16 ms until running or surfaceReady turns false, then clears the surface.
 */
package com.belbevio.muse.desktop.common.view.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.huiaichang.sdm.desktop.R;

/**
 * 使用SurfaceView绘制的滚动文字
 */
public class ScrollTextView extends SurfaceView implements SurfaceHolder.Callback {
    //传入的文字内容
    private String text = "";
    private OnScrollCompleteListener listener;
    //滚动速度
    private int speed = 2;
    //播放文字 x坐标轨迹
    private int scrollOffset = 0;
    private int textWidth = 36, textHeight = 36;
    private SurfaceHolder holder;
    private Paint paint;
    private int textColor = Color.WHITE;
    //px单位
    private int textSize = 36;
    private int surfaceWidth = 0, surfaceHeight;
    /**
     * Text baseline y, set on the first frame that reads the surface size.
     */
    float baseline = 0; // 基线
    /**
     * Written by the surface callbacks on the UI thread and read by the draw thread.
     */
    private volatile boolean surfaceReady = false;
    /**
     * How far the text must travel left of x 0 before a pass counts as finished; recomputed on
     * each frame.
     */
    private int maxOffset = 100;
    private volatile ScrollThread drawThread;

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void drawFrame(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // Clears the canvas to transparent so each frame starts empty.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // The surface size is read once, and later frames and later texts reuse it together with
        // the baseline derived from it.
        if (surfaceWidth == 0 || surfaceHeight == 0) {
            surfaceWidth = holder.getSurfaceFrame().width();
            surfaceHeight = holder.getSurfaceFrame().height();
            //计算基线坐标
            baseline = (surfaceHeight + textHeight) / 2f;
        }
        // With a surface 800 wide, text 300 wide and speed 2, this gives 800 + 20 = 820. Starting
        // from 800, the pass ends once the offset drops below -820, after about 811 frames.
        maxOffset = (surfaceWidth > textWidth ? surfaceWidth : textWidth) + speed * 10;

        //绘制
        canvas.drawText(text, scrollOffset, baseline, paint);

        // The callback fires on the draw thread, so listener code runs off the UI thread.
        if (scrollOffset < (-maxOffset)) {
            //播放一遍后回调
            onScrollFinished();
        } else {
            scrollOffset -= speed;
        }
    }

    //清理surface界面
    private void clearSurface() {
        Canvas canvas = null;
        try {
            //停止播放，重置位置
            scrollOffset = 0;
            canvas = holder.lockCanvas();
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        } catch (Exception e) {
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    private void onScrollFinished() {
        if (listener != null) {
            listener.onComplete(text);
        }
        // After stopScroll, the draw loop sees running false on its next check, exits and clears
        // the surface.
        stopScroll();
    }

    public void startScroll() {
        if (!surfaceReady) {
            return;
        }
        //计算文字宽高
        Rect rect = new Rect();
        // Measures the current text with the current paint, so a text size set afterwards takes
        // effect only on the next start.
        paint.getTextBounds(text.toCharArray(), 0, text.length(), rect);
        textWidth = rect.width();
        textHeight = rect.height();

        synchronized (this) {
            // Sets the flag on the current thread object; if that thread has ended, the new thread
            // created below starts with its flag already true.
            drawThread.running = true;
            //每次开始都从头播放
            scrollOffset = surfaceWidth != 0 ? surfaceWidth : getWidth();
            // A Thread cannot be started twice, so an ended thread is replaced with a new one.
            if (!drawThread.isAlive() || drawThread.finished) {
                drawThread = new ScrollThread(holder);
                drawThread.start();
            }
        }
    }

    public void initAttributes(AttributeSet attrs) {
        // Puts the surface above its window so the transparent text layer is drawn over the views
        // beneath it.
        setZOrderOnTop(true);
        holder = getHolder();
        holder.addCallback(this);
        //初始化线程
        drawThread = new ScrollThread(holder);
        // 安卓默认是不透明的,必须设置为透明,不然没有效果.默认黑色
        holder.setFormat(PixelFormat.TRANSPARENT);

        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ScrollTextView);
        // Shadow defaults used when the attributes are absent.
        int shadowColor = Color.BLACK, dx = 2, dy = 2, radius = 4;
        // Cases are indices into R.styleable.ScrollTextView.
        for (int i = 0, count = a.getIndexCount(); i < count; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 4:
                    text = a.getString(attr);
                    break;
                case 5:
                    textColor = a.getColor(attr, Color.WHITE);
                    break;
                case 6:
                    textSize = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP, 26, getResources().getDisplayMetrics()));
                    break;
                case 0:
                    shadowColor = a.getColor(attr, Color.BLACK);
                    break;
                case 2:
                    dy = a.getInteger(attr, 2);
                    break;
                case 1:
                    dx = a.getInteger(attr, 2);
                    break;
                case 3:
                    radius = a.getInteger(attr, 2);
                    break;

                default:
                    break;
            }
        }
        a.recycle();

        paint = new Paint();
        //影响（包括图片等）设置为抗锯齿.
        paint.setAntiAlias(true);
        //防抖动
        paint.setDither(true);
        //字体大小
        paint.setTextSize(textSize);
        //字体颜色
        paint.setColor(textColor);
        //字体阴影
        paint.setShadowLayer(radius, dx, dy, shadowColor);
    }

    public void stopScroll() {
        // Only clears the flag; the thread stops at its next loop check, within about one frame.
        drawThread.running = false;
        scrollOffset = 0;
    }

    /**
     * 外部方法
     */
    public void setListener(OnScrollCompleteListener listener) {
        this.listener = listener;
    }

    public void setScrollText(String text) {
        if (TextUtils.isEmpty(text)) {
            stopScroll();
            return;
        }
        this.text = text;
        startScroll();
    }

    public void setSpeed(int speed) {
        //速度在1-4之间
        if (speed < 1 || speed > 4) {
            // Out-of-range values are ignored and the previous speed stays.
            return;
        }
        this.speed = speed;
    }

    public void setTextSize(int textSize) {
        // Takes a dimension resource id, not a pixel value; the new width is measured on the next
        // startScroll.
        this.textSize = getContext().getResources().getDimensionPixelSize(textSize);
        paint.setTextSize(this.textSize);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Fixes the surface buffer at the size just reported.
        holder.setFixedSize(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Once this is false, the draw thread exits at its next check; nothing here restarts
        // scrolling when a new surface is created.
        surfaceReady = false;
    }

    public interface OnScrollCompleteListener {

        void onComplete(String content);
    }

    class ScrollThread extends Thread {
        private volatile boolean running = true;
        /**
         * Set under the view lock when the loop exits; startScroll reads it to decide whether to
         * build a new thread.
         */
        private boolean finished = false;
        private SurfaceHolder surfaceHolder;

        ScrollThread(SurfaceHolder surfaceHolder) {
            this.surfaceHolder = surfaceHolder;
        }

        @Override
        public void run() {
            Canvas canvas = null;

            while (true) {
                // Checked under the same lock that startScroll holds. A start therefore either
                // reaches this thread before the check or finds it finished and replaces it.
                synchronized (ScrollTextView.this) {
                    if (!running || !surfaceReady) {
                        finished = true;
                        clearSurface();
                        break;
                    }
                }
                try {
                    // lockCanvas can return null when the surface is gone, and drawFrame returns
                    // early in that case.
                    canvas = surfaceHolder.lockCanvas();
                    drawFrame(canvas);
                } catch (Exception e) {
                } finally {
                    if (canvas != null) {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }

                try {
                    // Gives roughly 60 frames per second, less the time spent drawing.
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
