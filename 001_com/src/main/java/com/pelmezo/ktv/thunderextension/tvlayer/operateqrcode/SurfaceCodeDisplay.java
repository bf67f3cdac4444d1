/*
 * Builds one bitmap from a background image and a generated QR code and hands it to registered
 * frame listeners for a set time. show starts the background decode and the QR rendering on io
 * threads and zips both results into a single frame. That frame is posted to a handler on its own
 * thread, which delivers it; after the bean's showTime seconds, the handler sends each listener an
 * empty frame and calls the completion listener. stop cancels queued messages and clears the
 * handler's listeners. The handler works on its own copy of the listener list, refreshed only by
 * addFrameListener or show.
 */
package com.pelmezo.ktv.thunderextension.tvlayer.operateqrcode;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.ktv.ApngUtil;
import com.pelmezo.ktv.QrCodeBitmap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class SurfaceCodeDisplay {
    private static final String TAG = "SurfaceCodeDisplay";

    private SurfaceCodeHandler codeHandler;
    /**
     * While false, addFrameListener only logs and registers nothing, so frames from show find no
     * listener and are recycled.
     */
    public static boolean surfaceSupported = false;

    /**
     * The holder class is initialized on the first call, which the JVM performs only once even
     * when several threads call at the same time.
     */
    public static SurfaceCodeDisplay getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Created on the first accepted addFrameListener; a copy-on-write list can be changed while
     * the handler takes its snapshot.
     */
    CopyOnWriteArrayList<FrameListener> frameListeners;

    /**
     * Each instance starts its own HandlerThread named surface_qr, and all listener callbacks run
     * on that thread's looper.
     */
    public SurfaceCodeDisplay() {
        if (codeHandler == null) {
            HandlerThread handlerThread = new HandlerThread("surface_qr");
            handlerThread.start();
            codeHandler = new SurfaceCodeHandler(handlerThread.getLooper());
        }
    }

    /**
     * QR positions in the bean are relative to the background: for bg (100, 50) and qr_pos (20,
     * 30) the absolute QR origin is (120, 80), which the zip step turns back into the offset (20,
     * 30) inside the composite.
     */
    private void showCode(OperateCodeBean bean) {
        int bgX = bean.getBg_posx();
        int bgY = bean.getBg_posy();

        // showTime is in seconds; 5 becomes 5000 ms, the delay before COMPLETE is handled.
        int showTimeMs = bean.getShowTime() * 1000;
        Logger.info(TAG, "parseCodeBean: " + showTimeMs);

        int qrX = bgX + bean.getQr_posx();
        int qrY = bgY + bean.getQr_posy();

        float scale = bean.scale;
        // The frame size is the decoded bitmap size times scale; a 400x300 file at scale 0.5 gives
        // a 200x150 frame, and the composite later takes this size.
        Observable<BitmapFrame> decodeObservable = Observable.create(new ObservableOnSubscribe<BitmapFrame>() {
                    @Override
                    public void subscribe(ObservableEmitter<BitmapFrame> emitter) {
                        String bg_url = bean.getBg_url();
                        Bitmap bitmap = ApngUtil.decodeBitmap(ApngUtil.Scheme.FILE.resolve(bg_url), null);
                        int scaledWidth = (int) (bitmap.getWidth() * scale);
                        int scaledHeight = (int) (bitmap.getHeight() * scale);
                        emitter.onNext(new BitmapFrame(bitmap, bgX, bgY, scaledWidth, scaledHeight));
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                ;
        // Renders the QR bitmap on its own io thread, in parallel with the background decode.
        Observable<BitmapFrame> bitmap2Observabe = Observable.create(new ObservableOnSubscribe<BitmapFrame>() {
            @Override
            public void subscribe(ObservableEmitter<BitmapFrame> emitter) throws Exception {


                String qr_url = bean.getQr_url();
                int qr_width = bean.getQr_width();
                // The code is square: qr_width sizes both sides, as on the VGA path (addQrCode).
                int qr_height = bean.getQr_width();
                Bitmap bitmap2 = new QrCodeBitmap(qr_url, qr_width, qr_height, 0).toBitmap();


                emitter.onNext(new BitmapFrame(bitmap2, qrX, qrY, qr_width, qr_height));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
        // zip waits for one item from each source, so the composite is built only after both
        // bitmaps exist; an error in either source goes to onError instead.
        Observable
                .zip(decodeObservable, bitmap2Observabe, new BiFunction<BitmapFrame, BitmapFrame, BitmapFrame>() {

                    @Override
                    public BitmapFrame apply(BitmapFrame e1, BitmapFrame e2) {
                        // Draw the background and the QR code, placed relative to the background, onto one canvas
                        RectF bgRectf = new RectF(0, 0, e1.width, e1.height);
                        // Subtracting the background origin makes the QR rectangle relative to the
                        // composite's top-left corner.
                        int qrLeft = e2.left - e1.left;
                        int qrTop = e2.top - e1.top;
                        RectF qrRectf = new RectF(qrLeft, qrTop, qrLeft + e2.width, qrTop + e2.height);

                        // The composite has the scaled background's size; drawing into a
                        // destination RectF stretches each source to fit, and any part of the QR
                        // rectangle outside the canvas is clipped.
                        Bitmap bitmap = Bitmap.createBitmap(e1.width, e1.height, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.TRANSPARENT);

                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawBitmap(e1.bitmap,null,bgRectf,null);
                        canvas.drawBitmap(e2.bitmap,null,qrRectf,null);

                        return new BitmapFrame(bitmap,e1.left,e1.top,e1.width == 0 ? (int) (e1.bitmap.getWidth() * scale) : e1.width,e1.height == 0 ? (int) (e1.bitmap.getHeight() * scale) : e1.height);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BitmapFrame>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d(TAG, "onSubscribe: ");
                    }

                    @Override
                    public void onNext(BitmapFrame result) {
                        // The frame is queued to the handler first, then COMPLETE follows after
                        // showTimeMs, so listeners hold the image for that long before an empty
                        // frame replaces it.
                        Message obtain = Message.obtain();
                        obtain.what = SurfaceCodeHandler.SEND_BITMAP;
                        obtain.obj = result;
                        codeHandler.sendMessage(obtain);
                        Logger.info(TAG, "onNext" + result.bitmap.getWidth() + "..." + result.bitmap.getHeight());

                        codeHandler.sendEmptyMessageDelayed(SurfaceCodeHandler.COMPLETE, showTimeMs);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.info(TAG, "onError: ");
                        // On a decode or QR failure no frame is sent, but COMPLETE is still
                        // scheduled after the same delay, so the CompletionListener still runs.
                        codeHandler.sendEmptyMessageDelayed(SurfaceCodeHandler.COMPLETE, showTimeMs);
                    }

                    @Override
                    public void onComplete() {

                    }


                });
    }


    public static void setSurfaceSupported(boolean surfaceSupport) {
        surfaceSupported = surfaceSupport;

    }


    /**
     * showCode only subscribes to asynchronous work and returns without the frame; the listener
     * snapshot and the completion listener are then set, and the new completion listener replaces
     * any earlier one.
     */
    public void show(OperateCodeBean bean, CompletionListener listener) {
        showCode(bean);
        if (frameListeners != null) {
            codeHandler.setListeners(frameListeners);
        }
        codeHandler.setCompletionListener(listener);
    }

    /**
     * Removes the listener only from the display's list; the handler keeps its own copy until show
     * or addFrameListener copies the list again.
     */
    public void removeFrameListener(FrameListener frameListener) {
        if (frameListeners != null) {
            frameListeners.remove(frameListener);
        }
    }

    /**
     * Clearing the completion listener and all queued messages first drops any pending frame or
     * COMPLETE, so the caller is not notified; STOP_BITMAP then sends each listener an empty frame
     * and removes it from the handler's copy.
     */
    public void stop() {
        Message msg = Message.obtain();
        codeHandler.setCompletionListener(null);
        codeHandler.removeCallbacksAndMessages(null);
        msg.what = SurfaceCodeHandler.STOP_BITMAP;
        msg.obj = new BitmapFrame();
        codeHandler.sendMessage(msg);
    }

    /**
     * surfaceSupported must be set first; each accepted listener pushes a fresh snapshot of the
     * whole list to the handler.
     */
    public void addFrameListener(FrameListener listener) {
        if (surfaceSupported) {
            if (frameListeners == null) {
                frameListeners = new CopyOnWriteArrayList<>();
            }
            frameListeners.add(listener);
            Logger.info(TAG, "setOnChangeBitmapCallBack: ");
            codeHandler.setListeners(frameListeners);
        } else {
            Logger.info(TAG, "not support surface code");
        }
    }


    private static class InstanceHolder {
        private final static SurfaceCodeDisplay INSTANCE = new SurfaceCodeDisplay();
    }

    /**
     * A bitmap with its screen placement; the no-argument form, with a null bitmap and zero size,
     * is what listeners receive on completion or stop.
     */
    public static class BitmapFrame {
        public Bitmap bitmap;
        public int left;
        public int top;
        public int width;
        public int height;

        public BitmapFrame() {

        }

        public BitmapFrame(Bitmap bitmap, int left, int top, int width, int height) {
            this.bitmap = bitmap;
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }

        /**
         * Frees the bitmap's pixels and zeroes every field; the handler calls this only when a new
         * frame has no listener to receive it.
         */
        public void recycle() {
            if (bitmap != null) {
                bitmap.recycle();

                this.bitmap = null;
            }
            left = 0;
            top = 0;
            width = 0;
            height = 0;
        }

        /**
         * Turns width and height into right and bottom edges: left 100, top 50, width 200 and
         * height 150 give Rect(100, 50, 300, 200).
         */
        public Rect toRect(){
            return new Rect(left,top,left + width,top + height);
        }
    }


    /**
     * Called on the surface_qr thread with each new composite, and with an empty frame on
     * completion or stop.
     */
    public interface FrameListener {
        void onFrame(BitmapFrame bitmap);
    }

    /**
     * Called on the handler thread once the showTime delay has passed, unless stop has cleared it
     * first.
     */
    public interface CompletionListener {
        void onComplete();
    }


    private static class SurfaceCodeHandler extends Handler {

        /**
         * setListeners replaces this plain ArrayList copy whole, and handleMessage reads it;
         * volatile makes each new copy visible to the handler thread.
         */
        volatile ArrayList<FrameListener> listeners;
        private final static int SEND_BITMAP = 2;
        private final static int STOP_BITMAP = 3;
        private final static int COMPLETE = 1;

        public SurfaceCodeHandler(Looper looper) {
            super(looper);
        }

        /**
         * Replaced on each show and set to null by stop.
         */
        CompletionListener completionListener;

        public void setCompletionListener(CompletionListener completionListener) {
            this.completionListener = completionListener;
        }

        public void setListeners(CopyOnWriteArrayList<FrameListener> list) {
            listeners = new ArrayList<>(list);
        }

        @Override
        public void handleMessage(Message msg) {
            // COMPLETE gives each listener an empty frame and then runs the completion listener;
            // the listeners stay registered for the next show.
            if (msg.what == COMPLETE) {
                if (listeners != null && listeners.size() > 0) {
                    for (FrameListener l : listeners) {
                        l.onFrame(new BitmapFrame());
                    }
                }
                if (completionListener != null) {
                    Logger.info(TAG, "handleMessage: onComplete");
                    completionListener.onComplete();
                }
            } else if (msg.what == SEND_BITMAP) {
                // The same frame object goes to every listener; with none registered, its bitmap
                // is recycled here so its pixels are freed.
                BitmapFrame frame = (BitmapFrame) msg.obj;
                Logger.info(TAG, "handleMessage: " + frame.bitmap + "..");
                if (listeners != null && listeners.size() > 0) {
                    for (FrameListener l : listeners)
                        l.onFrame(frame);
                } else {
                    frame.recycle();
                }
            } else if (msg.what == STOP_BITMAP) {
                // Each listener gets an empty frame and is removed from this copy, so later frames
                // reach no one until the list is copied again.
                if (listeners != null && listeners.size() > 0) {
                    Iterator<FrameListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().onFrame(new BitmapFrame());
                        iterator.remove();
                    }
                }
            }
        }
    }

}
