/*
 * Composes APNG frames incrementally on one shared canvas bitmap. load reads the file once through
 * ApngReader, taking the frame and play counts; createFrameBitmap then applies each earlier
 * frame's dispose op and each frame's blend op in order up to the requested index and hands out a
 * copy, restarting on a blank canvas when asked for a frame at or before the last composed one.
 * Frames given to putFrame are cached and recycle leaves them alone.
 */
package com.pelmezo.ktv;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.pelmezo.android.stb.util.log.Logger;

import java.io.File;
import java.util.HashMap;

/**
 * Makes an APNG drawable's frames: reads the file (ApngReader) and composes frame after frame on
 * the animation's canvas as each frame's dispose and blend ops say; frames handed in are cached.
 */
class FrameLoader {
    private static final int DISPOSE_BACKGROUND = 1;
    private static final int DISPOSE_PREVIOUS = 2;
    private static final int BLEND_SOURCE = 0;

    private final ApngDrawable drawable;
    private final HashMap<Integer, Bitmap> frames = new HashMap<>();
    private final Paint clear = new Paint();
    private ApngReader reader;
    private Bitmap canvasBitmap;
    /**
     * Region under the current frame saved before drawing it, so DISPOSE_PREVIOUS can restore it.
     */
    private Bitmap previous;
    /**
     * Index of the last frame drawn onto canvasBitmap; -1 means a blank canvas.
     */
    private int composed = -1;
    private long startTime;

    boolean started;
    boolean dirty;
    int frameCount;
    int loopLimit;

    FrameLoader(ApngDrawable drawable) {
        this.drawable = drawable;
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    private boolean load() {
        // The file is read once; later calls reuse the reader, and a failed read is tried again on
        // the next call.
        if (reader != null) return true;
        String path = drawable.getFilePath();
        if (path == null) return false;
        try {
            ApngReader apng = new ApngReader(new File(path));
            apng.read();
            frameCount = apng.getFrameCount();
            loopLimit = apng.getNumPlays();
            reader = apng;
            return true;
        } catch (Exception e) {
            Logger.error("FrameLoader", "read " + path + ": " + e);
            return false;
        }
    }

    void start() {
        started = load();
    }

    void stop() {
        started = false;
    }

    /** Delay of frame index in ms (0 before the file is read). */
    int getFrameTime(int index) {
        if (reader == null || frameCount == 0) return 0;
        // The index is clamped into range: with 4 frames, index 10 gives frame 3's delay.
        return reader.frames.get(Math.max(0, Math.min(index, frameCount - 1))).delayMillis;
    }

    void resetTime(long time) {
        startTime = time;
    }

    void putFrame(int index, Bitmap frame) {
        frames.put(index, frame);
    }

    Bitmap getFrame(int index) {
        Bitmap frame = frames.get(index);
        // Only frame 0 is built on demand here; any other index comes only from the cache.
        if (frame == null && index == 0 && load() && frameCount > 0) {
            frame = createFrameBitmap(0);
            if (frame != null) frames.put(0, frame);
        }
        return frame;
    }

    /** Frame index as the whole picture, composed over the frames before it; null on a read error. */
    Bitmap createFrameBitmap(int index) {
        if (!load() || index < 0 || index >= frameCount) return null;
        try {
            // Composition only moves forward: asking for frame 1 after frame 3 starts a new canvas
            // and redraws frames 0 and 1.
            if (index <= composed || canvasBitmap == null) {
                ChunkInput header = reader.getHeader();
                canvasBitmap = Bitmap.createBitmap(header.width, header.height, Bitmap.Config.ARGB_8888);
                composed = -1;
            }
            Canvas canvas = new Canvas(canvasBitmap);
            while (composed < index) {
                // Before the next frame is drawn, the previous one's region is disposed; going
                // from composed 2 to index 5 this runs for frames 2, 3 and 4.
                if (composed >= 0) dispose(canvas, reader.frames.get(composed));
                composed++;
                ApngReader.Frame frame = reader.frames.get(composed);
                Rect rect = new Rect(frame.x, frame.y, frame.x + frame.width, frame.y + frame.height);
                previous = frame.disposeOp == DISPOSE_PREVIOUS && composed > 0
                        ? Bitmap.createBitmap(canvasBitmap, frame.x, frame.y, frame.width, frame.height) : null;
                byte[] png = reader.framePng(composed);
                Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
                if (image == null) return null;
                // BLEND_SOURCE replaces the region, so it is cleared first; otherwise the frame is
                // drawn over what is already there.
                if (frame.blendOp == BLEND_SOURCE) canvas.drawRect(rect, clear);
                canvas.drawBitmap(image, null, rect, null);
                image.recycle();
            }
            dirty = true;
            // A copy is handed out so the canvas can go on composing later frames.
            return canvasBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } catch (Exception e) {
            Logger.error("FrameLoader", "frame " + index + ": " + e);
            return null;
        }
    }

    private void dispose(Canvas canvas, ApngReader.Frame frame) {
        Rect rect = new Rect(frame.x, frame.y, frame.x + frame.width, frame.y + frame.height);
        // DISPOSE_PREVIOUS with no snapshot, as for frame 0, falls back to clearing like
        // DISPOSE_BACKGROUND.
        if (frame.disposeOp == DISPOSE_BACKGROUND || (frame.disposeOp == DISPOSE_PREVIOUS && previous == null)) {
            canvas.drawRect(rect, clear);
        } else if (frame.disposeOp == DISPOSE_PREVIOUS) {
            canvas.drawRect(rect, clear);
            canvas.drawBitmap(previous, frame.x, frame.y, null);
        }
    }

    /** Frees a frame that is not cached. */
    void recycle(Bitmap frame) {
        if (!frames.containsValue(frame)) frame.recycle();
    }
}
