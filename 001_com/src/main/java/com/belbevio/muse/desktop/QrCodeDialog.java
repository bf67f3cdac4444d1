/*
 * Shows a code image built from a string and closes itself after twenty seconds. showQrCode stores
 * the content and shows the dialog. The show listener registered in onCreate then starts the image
 * load if the content is not empty and restarts the auto-hide timer, and the dismiss listener
 * cancels that timer. The image is built off the main thread and set on it. A tap on the
 * background dismisses, while the container's empty listener keeps taps there from doing so.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.huiaichang.sdm.desktop.R;

import java.util.concurrent.TimeUnit;

public class QrCodeDialog extends FullScreenDialog {
    /**
     * Auto-hide subscription, replaced on each show and disposed on dismissal, so a timer from an
     * earlier show cannot close a later one.
     */
    private Disposable timer;
    private ImageView qrImage;
    private String content;
    private Disposable qrLoad;

    public QrCodeDialog(Context context) {
        super(context);
    }

    private void cancelAutoHide() {
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
    }

    private void onDismissed(DialogInterface dialog) {
        cancelAutoHide();
    }

    private void onBackgroundClick(View view) {
        this.dismiss();
    }

    /**
     * Having any listener makes the container clickable, so taps inside it are consumed here
     * instead of closing the dialog.
     */
    private static void onContainerClick(View view) {
        // do nothing
    }

    /**
     * The image size is 164dp converted to pixels, drawn in the black color resource.
     */
    private Bitmap encodeQrCode(String url, String mode) {
        return BitmapLoader.decodeBitmap(
                url,
                DensityUtils.dpToPx(getContext(), 164.0F),
                ContextCompat.getColor(getContext(), R.color.color_black)
        );
    }

    /**
     * Encoding runs on the io scheduler and the bitmap is set on the main thread. The subscription
     * is kept only so a newer load disposes an older one; a result arriving after dismissal still
     * sets qrImage. Errors are only logged, and the previous image stays.
     */
    private void loadQrCode(String url) {
        if (qrLoad != null) {
            qrLoad.dispose();
        }
        Observable.just(url)
                .subscribeOn(Schedulers.io())
                .map(s -> encodeQrCode(url, s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        qrLoad = d;
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        qrImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error("qrcodeDialog showQrcode error %s", e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void startAutoHide() {
        cancelAutoHide();
        // Observable.timer emits once after 20 seconds on RxJava's computation scheduler;
        // observeOn moves that emission to the main thread so dismiss runs there.
        timer = Observable.timer(20L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAutoHide, QrCodeDialog::logTimerError);
    }

    private void onAutoHide(Long tick) {
        dismiss();
    }

    private static void logTimerError(Throwable ignored) {
        Logger2.error(ignored, "qrcodeDialog hideTimer error.");
    }

    private void onShown(DialogInterface dialog) {
        // With null or empty content no load starts and qrImage keeps whatever it showed before,
        // but the timer still starts.
        if (!TextUtils.isEmpty(content)) {
            loadQrCode(content);
        }
        startAutoHide();
    }

    /**
     * Content is stored before show because the show listener reads it.
     */
    public void showQrCode(String content) {
        this.content = content;
        this.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_qrcode, null));
        findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClick);
        findViewById(R.id.layout_container).setOnClickListener(QrCodeDialog::onContainerClick);
        qrImage = findViewById(R.id.image_qrcode);
        View qrcodeLogoView = findViewById(R.id.image_qrcode_logo);
        if (!FeatureFlags.isLogoHidden()) {
            qrcodeLogoView.setVisibility(View.VISIBLE);
        } else {
            qrcodeLogoView.setVisibility(View.GONE);
        }
        setOnShowListener(this::onShown);
        setOnDismissListener(this::onDismissed);
    }

}
