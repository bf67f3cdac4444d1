/*
 * Shows a countdown that turns into a QR code: setCountdown either runs the PaySingTimerView for
 * the given time or, with none left, shows the QR code and starts a second timer of the given
 * duration at once. When the visible countdown finishes its callback does the same QR load and
 * duration timer, and at 60 seconds left it shows an expire-soon tip for 5 seconds. The duration
 * timer reports to the PaySingCallback when it starts and when it ends. setCallback should run
 * first, since both the QR text and the callback come from it.
 */
package com.belbevio.muse.desktop.ui.video.layout.main.countdowntimer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.belbevio.muse.desktop.BitmapLoader;
import io.reactivex.functions.Consumer;
import com.belbevio.muse.desktop.DensityUtils;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.ui.video.layout.main.view.ActiveQrcodeView;
import com.huiaichang.sdm.desktop.R;

import java.util.concurrent.TimeUnit;

public class PaySingLayout extends ConstraintLayout {

    public interface PaySingCallback {
        void onCountdownStart();
        void onCountdownTick();
    }

    /**
     * Text passed on for the QR bitmap; Observable.just rejects null, so it must be set before any
     * load.
     */
    private String qrcodeUrl;
    private PaySingTimerView    countDownTimer;
    private TextView            expireTip;
    private ConstraintLayout    qrcodeLayout;
    private ImageView           qrcodeImage;
    private ActiveQrcodeView    activeQrcode;
    private PaySingCallback     callback;
    /**
     * Kept so a restart can dispose the previous timer of the same kind first.
     */
    private Disposable timerDisposable;
    private Disposable expireDisposable;
    /**
     * Stored by setCountdown and read each time startCountdown runs, including later from the
     * visible countdown's finish.
     */
    private long durationMs;

    public PaySingLayout(Context context) {
        this(context, null);
    }

    public PaySingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaySingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.ott_video_pay_sing_layout, this, true);
        countDownTimer = findViewById(R.id.count_down_timer);
        expireTip = findViewById(R.id.expire_soon_tip);
        qrcodeLayout = findViewById(R.id.layout_charge_qrcode);
        qrcodeImage = findViewById(R.id.charge_qrcode);
        countDownTimer.setCallback(new PaySingTimerView.TimerCallback() {
            @Override
            public void onFinished() {
                loadQrcode();
                startCountdown();
            }

            @Override
            public void onTick2(long seconds) {
                // One minute left: show the expire-soon tip
                if (seconds == 60L) {
                    // seconds is whole seconds left, so this matches while 60000 to 60999 ms
                    // remain; a countdown shorter than that never shows the tip.
                    startExpireTimer();
                }
            }
        });
        activeQrcode = findViewById(R.id.activate_qrcode);
    }

    private void onTimerStarted(Disposable d) {
        if (callback != null) {
            callback.onCountdownStart();
        }
    }

    private void notifyTick(Long tick) {
        if (callback != null) {
            callback.onCountdownTick();
        }
    }

    /**
     * A timer error is reported the same way as a normal end.
     */
    private void notifyError(Throwable t) {
        if (callback != null) {
            callback.onCountdownTick();
        }
    }

    private void showExpireTip(Disposable d) {
        expireTip.setVisibility(VISIBLE);
    }

    private void hideExpireTip(Long tick) {
        expireTip.setVisibility(GONE);
    }

    private void hideExpireTipOnError(Throwable t) {
        expireTip.setVisibility(GONE);
    }

    private Bitmap createQrBitmap(String text) {
        int size = DensityUtils.dpToPx(getContext(), 200.0f);
        int black = ContextCompat.getColor(getContext(), R.color.color_black);
        int white = ContextCompat.getColor(getContext(), R.color.color_white);
        return BitmapLoader.decodeBitmap(text, size, black, white);
    }

    /**
     * Disposing a running tip timer makes a repeat restart the 5-second window instead of stacking
     * two; subscribing shows the tip and the single emission or an error hides it on the main
     * thread.
     */
    private void startExpireTimer() {
        if (expireDisposable != null && !expireDisposable.isDisposed()) {
            expireDisposable.dispose();
        }
        expireDisposable = Observable.timer(5000L, TimeUnit.MILLISECONDS)
                .doOnSubscribe((Consumer<Disposable>) d -> showExpireTip(d))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) tick -> hideExpireTip(tick),
                        (Consumer<Throwable>) t -> hideExpireTipOnError(t));
    }

    /**
     * The QR area becomes visible at once; the bitmap is built on an io thread from the current
     * qrcodeUrl and set on the main thread, and an error leaves the image unchanged.
     */
    private void loadQrcode() {
        qrcodeLayout.setVisibility(VISIBLE);
        Observable.just(qrcodeUrl)
                .subscribeOn(Schedulers.io())
                .map(url -> createQrBitmap(url))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void setBitmap(Bitmap bitmap) {
                        qrcodeImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onComplete() { }

                    @Override
                    public void onError(Throwable e) { }

                    @Override
                    public void onNext(Object o) { setBitmap((Bitmap) o); }

                    @Override
                    public void onSubscribe(Disposable d) { }
                });
    }

    /**
     * INVISIBLE keeps the QR area's layout space, so nearby views do not shift when it returns.
     */
    private void hideQrcode() {
        qrcodeLayout.setVisibility(INVISIBLE);
    }

    /**
     * onCountdownStart fires on subscription on the main thread; with no observeOn,
     * onCountdownTick arrives on the timer's computation thread after durationMs.
     */
    private void startCountdown() {
        cancelCountdown();
        timerDisposable = Observable.timer(durationMs, TimeUnit.MILLISECONDS)
                .doOnSubscribe((Consumer<Disposable>) d -> onTimerStarted(d))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) l -> notifyTick(l),
                        (Consumer<Throwable>) t -> notifyError(t));
    }

    private void cancelCountdown() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    public void setCountdown(long time, long duration) {
        durationMs = duration;
        // Zero or less skips the visible countdown; otherwise the QR area is hidden, the duration
        // timer cancelled and the countdown restarted.
        if (time <= 0L) {
            loadQrcode();
            startCountdown();
        } else {
            cancelCountdown();
            hideQrcode();
            countDownTimer.setDuration(time);
        }
    }

    public void setCallback(String qrUrl, PaySingCallback cb) {
        qrcodeUrl = qrUrl;
        callback = cb;
    }

    public void hideActiveQrcode() {
        activeQrcode.setVisibility(GONE);
    }

    public void updateQrcodeUrl(String url) {
        qrcodeUrl = url;
        // A new URL redraws only a visible QR; otherwise the next load picks it up.
        if (qrcodeLayout.getVisibility() == VISIBLE) {
            loadQrcode();
        }
    }

    public void hideTimer() {
        countDownTimer.setVisibility(GONE);
    }

    public void showTimer() {
        countDownTimer.setVisibility(VISIBLE);
    }

    public void showActiveQrcode(String qrcode) {
        activeQrcode.setQrcode(qrcode);
        activeQrcode.setVisibility(VISIBLE);
    }
}
