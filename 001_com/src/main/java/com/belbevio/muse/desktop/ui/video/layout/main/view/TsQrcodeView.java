/*
 * Shows a rotating series of backgrounds from a MobileQrcode, with a QR bitmap laid over each one
 * at the size and offset that background gives. show() stores the data and starts building one QR
 * bitmap per background key on a single worker thread. Those bitmaps go into a synchronized cache,
 * and then show() starts the rotation on the main thread. Each step shows the background at
 * bgIndex only if its file exists and its QR bitmap is cached; it decodes the file on the worker
 * and sets both images on the main thread. It then advances the index and re-arms a one-shot
 * timer.
 */
package com.belbevio.muse.desktop.ui.video.layout.main.view;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FileUtil2;
import com.belbevio.muse.desktop.BitmapLoader;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.common.bean.MobileQrcode;
import com.belbevio.muse.desktop.common.bean.TsMobileQrcodeBg;
import com.huiaichang.sdm.desktop.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class TsQrcodeView extends FrameLayout {

    private ImageView bgImageView;
    private ImageView qrImageView;

    private MobileQrcode qrcodeData;
    private TsMobileQrcodeBg currentBg;

    /**
     * One worker thread runs both QR generation and background decoding, so those jobs run one at
     * a time, in submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(TsQrcodeView::newThread);

    /**
     * Index the next rotation step will show; show() resets it to 0.
     */
    private int bgIndex = 0;
    /**
     * Scale used whenever layout is applied: true means 0.75 of the dp values, false means 0.5.
     */
    private boolean enlarged = false;

    /**
     * Built on the first applyCurrentBackground and reused; each subscription runs decodeBgBitmap
     * again and reads currentBg as it is at that moment.
     */
    private Observable<String> bgLoadObservable;


    /**
     * Keyed by bg.bg; written on the worker and read on the main thread, hence synchronized;
     * cleared only when show() gets a different qrcode string.
     */
    private final Map<String, Bitmap> bitmapCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

    /**
     * The one pending rotation timer, if any.
     */
    private Disposable timerDisposable;


    public TsQrcodeView(Context context) {
        this(context, null);
    }

    public TsQrcodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TsQrcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_view_ts_qrcode, this, true);
        bgImageView = findViewById(R.id.bg_qrcode);
        qrImageView = findViewById(R.id.image_qrcode);
    }

    /**
     * Decodes currentBg.path once per bean and stores the bitmap and its pixel size on it, so the
     * layout sizes become known only after this runs; if decoding yields null, the sizes keep
     * their earlier values.
     */
    private String decodeBgBitmap(String m) {

        if (currentBg.bitmap == null) {
            currentBg.bitmap = BitmapFactory.decodeFile(currentBg.path);
            if (currentBg.bitmap != null) {
                currentBg.bg_width = currentBg.bitmap.getWidth();
                currentBg.bg_height = currentBg.bitmap.getHeight();
            }
        }

        return "";
    }

    private static Thread newThread(final Runnable r) {
        return new Thread(r, "TsQrcodeView");
    }

    /**
     * Runs on the main thread when the timer fires, continuing the rotation.
     */
    private void onTimerTick(final Long l) {
        showNextBackground();
    }

    /**
     * Builds QR bitmaps only for keys missing from the cache; for qrcode "X" and key "b1" the
     * source is "X?bg=b1", rendered with 300, black and transparent. Backgrounds sharing a key
     * share one bitmap.
     */
    private String generateQrcodes(final String m) {

        for (final TsMobileQrcodeBg bg : qrcodeData.bgs) {
            if (bitmapCache.get(bg.bg) == null) {
                bitmapCache.put(bg.bg,
                        BitmapLoader.decodeBitmap(qrcodeData.qrcode + "?" + "bg=" + bg.bg, 300,
                                ContextCompat.getColor(getContext(), R.color.color_black),
                                ContextCompat.getColor(getContext(), R.color.transparent)));
            }
        }

        return "";
    }

    /**
     * The result is not used; showNextBackground instead polls the cache on each step until the
     * bitmap appears.
     */
    private void loadBackgrounds() {
        Observable.just("")
                .subscribeOn(Schedulers.from(executor))
                .map(this::generateQrcodes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void onResult(final String m) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(final Throwable e) {

                    }

                    @Override
                    public void onNext(final Object o) {
                        onResult((String) o);
                    }

                    @Override
                    public void onSubscribe(final Disposable disposable) {

                    }
                });
    }

    /**
     * Precondition: qrcodeData.bgs is non-empty. The timer is cancelled first so that at most one
     * step is ever pending.
     */
    private void showNextBackground() {
        cancelTimer();
        // retry after one second while the background file or its qrcode is not ready
        long nextTime = 1;
        currentBg = qrcodeData.bgs.get(bgIndex);

        if (FileUtil2.fileExists(currentBg.path)) {
            if (bitmapCache.get(currentBg.bg) != null) {
                applyCurrentBackground();
                // show_time is passed to the timer as seconds.
                nextTime = currentBg.show_time;
            }
        }

        // Wraps around, so with 3 backgrounds the index runs 0, 1, 2, 0. It also advances past a
        // background that was not ready, so that background is retried only on a later pass.
        if (bgIndex == qrcodeData.bgs.size() - 1) {
            bgIndex = 0;
        }
        else {
            bgIndex++;
        }

        // The timer fires once; the rotation continues because each tick calls this method again,
        // which schedules the next tick.
        timerDisposable = Observable.timer(nextTime, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .forEach(this::onTimerTick);
    }

    /**
     * Decoding runs on the worker; sizing and setting the images happen afterwards on the main
     * thread.
     */
    private void applyCurrentBackground() {

        if (bgLoadObservable == null) {
            bgLoadObservable = Observable.just("")
                    .subscribeOn(Schedulers.from(executor))
                    .map(this::decodeBgBitmap)
                    .observeOn(AndroidSchedulers.mainThread());
        }

        bgLoadObservable.subscribe(new Observer() {
            public void onResult(final String m) {
                // Background size is applied after decoding because bg_width and bg_height are
                // filled in by decodeBgBitmap.
                setBgParams(enlarged);

                if (currentBg.bitmap != null) {
                    bgImageView.setImageBitmap(currentBg.bitmap);
                }

                setQrcodeParams(enlarged);

                qrImageView.setImageBitmap(bitmapCache.get(currentBg.bg));
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(final Throwable e) {

            }

            @Override
            public void onNext(final Object o) {
                onResult((String) o);
            }

            @Override
            public void onSubscribe(final Disposable disposable) {

            }
        });
    }

    private void cancelTimer() {

        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Does nothing before any background has been chosen. For example, bg_width 800 gives 400 dp
     * normally or 600 dp enlarged, then converted to pixels.
     */
    private void setBgParams(boolean large) {
        if (currentBg == null) return;

        final FrameLayout.LayoutParams param = (LayoutParams)bgImageView.getLayoutParams();

        if (!large) {
            param.width = DensityUtils.dpToPx(getContext(), currentBg.bg_width * 0.5F);
            param.height = DensityUtils.dpToPx(getContext(), currentBg.bg_height * 0.5F);
        }
        else {
            param.width = DensityUtils.dpToPx(getContext(), currentBg.bg_width * 0.75F);
            param.height = DensityUtils.dpToPx(getContext(), currentBg.bg_height * 0.75F);
        }

        bgImageView.setLayoutParams(param);
    }

    /**
     * Size and top-left margins use the same factor as the background, keeping the QR code at the
     * same relative spot; qr_posx 100 gives a left margin of 50 dp or 75 dp.
     */
    private void setQrcodeParams(boolean large) {
        if (currentBg == null) return;

        final FrameLayout.LayoutParams param = (LayoutParams)qrImageView.getLayoutParams();

        if (!large) {
            param.width = DensityUtils.dpToPx(getContext(), currentBg.qr_width * 0.5F);
            param.height = DensityUtils.dpToPx(getContext(), currentBg.qr_height * 0.5F);

            param.topMargin = DensityUtils.dpToPx(getContext(), currentBg.qr_posy * 0.5F);
            param.leftMargin = DensityUtils.dpToPx(getContext(), currentBg.qr_posx * 0.5F);

        }
        else {
            param.width = DensityUtils.dpToPx(getContext(), currentBg.qr_width * 0.75F);
            param.height = DensityUtils.dpToPx(getContext(), currentBg.qr_height * 0.75F);

            param.topMargin = DensityUtils.dpToPx(getContext(), currentBg.qr_posy * 0.75F);
            param.leftMargin = DensityUtils.dpToPx(getContext(), currentBg.qr_posx * 0.75F);

        }

        qrImageView.setLayoutParams(param);
    }

    /**
     * Resizes the current background right away; later steps pick up the flag.
     */
    public void enlarge() {
        enlarged = true;
        setBgParams(true);
        setQrcodeParams(true);
    }

    /**
     * TextUtils.equals treats two nulls as equal; the cache survives when the same qrcode string
     * is shown again, so existing bitmaps are reused.
     */
    public void show(MobileQrcode data, boolean landscape) {

        if (qrcodeData != null && !TextUtils.equals(qrcodeData.qrcode, data.qrcode)) {
            bitmapCache.clear();
        }

        qrcodeData = data;

        // Generation is asynchronous, so the first step may find no cached QR yet and fall back to
        // the one-second retry.
        loadBackgrounds();

        this.enlarged = landscape;
        bgIndex = 0;

        showNextBackground();
    }

    public void shrink() {
        enlarged = false;
        setBgParams(false);
        setQrcodeParams(false);
    }

    public void showView() {
        setVisibility(VISIBLE);
    }

    /**
     * Stops the rotation; showView only restores visibility, so rotation resumes only through
     * another show().
     */
    public void hideView() {
        setVisibility(GONE);
        cancelTimer();
    }

}
