/*
 * Draws an animated PNG as an Android Drawable, scaling the current frame bitmap into a rectangle
 * chosen from the ImageView scale type. The constructor reads only the image bounds from the file
 * at the uri and hands itself to ApngFrameScheduler. Frame bitmaps, frame times, the loop limit
 * and the started flag come from the shared FrameLoader. nextFrame advances frameIndex and swaps
 * currentFrame, calling nextLoop when the index passes the frame count. nextLoop then either
 * reports the new loop to frame listeners or, at the loop limit, posts stop() to the main thread,
 * while draw paints whatever currentFrame holds.
 */
package com.pelmezo.ktv;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.widget.ImageView;

import com.pelmezo.android.stb.util.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class ApngDrawable extends Drawable {
    /**
     * When true, the next draw that paints a frame clears it and rebases the loader's frame times
     * on lastInvalidateTime.
     */
    boolean pendingReset = false;
    private RectF drawRect;
    int width, height, frameIndex;
    private int loopCount;
    private Paint paint;
    /**
     * Updated by invalidateSelf and used as the base time when draw handles pendingReset.
     */
    private Long lastInvalidateTime = SystemClock.uptimeMillis();
    /**
     * Stamped at the end of every draw call.
     */
    AtomicLong lastDrawTime = new AtomicLong(SystemClock.uptimeMillis());

    protected final Uri uri;
    String cacheDir;

    private Disposable disposable;

    private final ImageView.ScaleType scaleType;
    private ArrayList<ApngCallback> callbacks = new ArrayList<>();
    private ArrayList<FrameListener> frameListeners = new ArrayList<>();

    FrameLoader frameLoader = new FrameLoader(this);

    private boolean finished = false;
    private boolean paused = false;

    Bitmap currentFrame;

    /**
     * Milliseconds until the current frame's scheduled time: a frame time of 5000 at now 4960
     * gives 40, and the result is negative once that time has passed.
     */
    int getDelay(long now) {
        return (int) (frameLoader.getFrameTime(frameIndex) - now);
    }

    /**
     * Returns a path to a copy of the uri's file in cacheDir, named by the uri's last path
     * segment. The copy is made only when no file of that name exists yet, so an existing file is
     * reused as is; null when uri is null or any step throws.
     */
    String getFilePath() {
        if (uri == null) {
            return null;
        }
        try {
            String filename = uri.getLastPathSegment();
            File cloneFile = new File(cacheDir, filename);
            if (!cloneFile.exists()) {
                ApngUtil.copyFile(uri.getPath(), cloneFile.getPath(), false);
            }
            return cloneFile.getPath();
        } catch (Exception e) {
            Log.e("ApngDrawable2", "Error: " + e.toString());
            return null;
        }
    }

    /**
     * For a 200x100 canvas and a 100x100 image, wRatio is 2 and hRatio is 1, so CENTER_INSIDE
     * yields (50,0,150,100) and CENTER_CROP yields (0,-50,200,150). CENTER and every other scale
     * type fill the whole canvas.
     */
    private RectF computeDrawRect(Canvas canvas) {
        final int canvasWidth = canvas.getWidth();
        final int canvasHeight = canvas.getHeight();
        float drawWidth = canvasWidth;
        float drawHeight = canvasHeight;
        float x = 0f;
        float y = 0f;
        float wRatio = (float) canvasWidth / width;
        float hRatio = (float) canvasHeight / height;
        switch (scaleType) {
            case CENTER_INSIDE:
                if (wRatio > hRatio) {
                    final float w = width * hRatio;
                    x = 0.5f * (canvasWidth - w);
                    drawWidth = w;
                } else {
                    final float h = height * wRatio;
                    y = 0.5f * (canvasHeight - h);
                    drawHeight = h;
                }
                break;
            case CENTER_CROP:
                if (wRatio > hRatio) {
                    final float h = height * wRatio;
                    y = 0f - 0.5f * (h - canvasHeight);
                    drawHeight = h;
                } else {
                    final float w = width * hRatio;
                    x = 0f - 0.5f * (w - canvasWidth);
                    drawWidth = w;
                }
                break;
            case CENTER:
                break;
        }
        return new RectF(x, y, x + drawWidth, y + drawHeight);
    }

    private void notifyFrameListeners(int loopCount) {
        for (FrameListener frameListener : frameListeners) {
            frameListener.onLoop(loopCount);
        }
    }

    /**
     * frameIndex starts at -1 so draw shows the loader's frame 0 until nextFrame has moved past
     * it. The first frame is kept in the loader only when its bitmap is mutable.
     */
    public ApngDrawable(Bitmap firstFrame, final Uri uri, ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        frameIndex = -1;
        loopCount = 0;
        paint = new Paint();
        paint.setAntiAlias(true);
        cacheDir = ApngUtil.getCacheDir();
        this.uri = uri;
        if (firstFrame != null && firstFrame.isMutable()) {
            frameLoader.putFrame(0, firstFrame);
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixel memory for
        // the image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri.getPath(), options);
        width = options.outWidth;
        height = options.outHeight;
        new ApngFrameScheduler(this);
    }

    private void drawFrame(Canvas canvas, Bitmap frame) {
        // The rectangle is computed once, from the first canvas drawn on, and reused afterwards
        // even if later canvases differ in size.
        if (drawRect == null) {
            drawRect = computeDrawRect(canvas);
        }
        canvas.drawBitmap(frame, null, drawRect, paint);
    }

    /**
     * Pausing repaints once if the loader is marked dirty, then tells each callback playback
     * stopped; unpausing only clears the flag.
     */
    private void setPaused(boolean paused) {
        this.paused = paused;
        if (paused) {
            if (frameLoader.dirty) {
                invalidateSelf();
            }
            notifyCallbacks();
        }
    }

    /**
     * Valid only when the reader parses the file and finds more than one frame; any exception
     * gives false.
     */
    public static boolean isValidApng(File apngFile) {
        try {
            ApngReader ar = new ApngReader(apngFile);
            ar.read();
            return ar.getFrameCount() > 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Listener notifications are suppressed while paused.
     */
    private void notifyLoop(int currentLoop) {
        if (!paused) {
            notifyFrameListeners(currentLoop);
        }
    }

    private void notifyCallbacks() {
        for (ApngCallback callback : callbacks) {
            // onStopped is only delivered on API level 23 (M) and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                callback.onStopped(this);
            }
        }
    }

    public void start() {
        if (!frameLoader.started) {
            frameLoader.start();
        }
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Increments loopCount and decides whether playback continues; a loopLimit of 0 means endless.
     * With a limit of 3, the first two calls return true and notify listeners with 2 and 3, while
     * the third makes loopCount 3, schedules the stop and returns false.
     */
    boolean nextLoop() {
        final int loopCount = ++this.loopCount;

        final int limit = frameLoader.loopLimit;
        final boolean endless = limit == 0;

        if (loopCount < limit || endless) {
            Logger.info("ApngDrawable2", "currentLoop is " + this.loopCount);
            notifyLoop(this.loopCount + 1);
        } else {
            // stop() runs on the main thread; finished is set before it because stop() returns
            // early unless isFinished() is true.
            Observable.just("stop")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        public void handleNext(String s) {
                            finished = true;
                            ApngDrawable.this.stop();
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onNext(Object o) {
                            handleNext((String) o);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                    });
            return false;
        }

        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        // While frameIndex is -1 or 0 the loader's frame 0 is drawn, which also covers
        // currentFrame being null before nextFrame first runs.
        if (frameIndex <= 0) {
            currentFrame = frameLoader.getFrame(0);
        }

        if (currentFrame != null) {
            drawFrame(canvas, currentFrame);

            if (pendingReset) {
                pendingReset = false;
                frameLoader.resetTime(lastInvalidateTime);
            }
        }
        lastDrawTime.set(SystemClock.uptimeMillis());
    }

    /**
     * Acts only after nextLoop has marked the drawable finished. It then resets loopCount and
     * finished so playback can begin again, disposes the subscription, pauses and stops the
     * loader.
     */
    public void stop() {
        if (!isFinished()) {
            return;
        }
        loopCount = 0;
        finished = false;
        if (disposable != null) {
            disposable.dispose();
        }
        setPaused(true);
        frameLoader.stop();
    }

    /**
     * Returns false when the loop limit ends playback or the next bitmap cannot be built. On
     * wrap-around frameIndex is set to -1 so the increment below lands on 0, and the old bitmap
     * goes back to the loader for recycling unless the loader returned that same object.
     */
    boolean nextFrame() {
        int nextIndex = frameIndex + 1;

        if (nextIndex >= frameLoader.frameCount) {
            if (!nextLoop()) return false;
            nextIndex = 0;
            frameIndex = -1;
        }

        Bitmap nextFrame = frameLoader.createFrameBitmap(nextIndex);
        if (nextFrame == null) {
            Logger.d("createFrameBitmap error");
            return false;
        }

        Bitmap frame = currentFrame;
        if (frame != null && frame != nextFrame) {
            frameLoader.recycle(frame);
        }

        currentFrame = nextFrame;
        ++frameIndex;

        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public void invalidateSelf() {
        super.invalidateSelf();
        // The timestamp is taken after the base call and is later consumed by draw when
        // pendingReset is set.
        lastInvalidateTime = SystemClock.uptimeMillis();
    }
}
