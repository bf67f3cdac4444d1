/*
 * Turns a text into a QR bitmap off the main thread and shows it in an inner image, with two fixed
 * frame sizes and show and hide toggles for the whole view. setQrcode cancels any earlier render,
 * builds the bitmap on the io scheduler and posts the result to the UI thread. The size methods
 * resize only the inner frame, not the bitmap.
 */
package com.belbevio.muse.desktop.ui.video.layout.main.view;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.belbevio.muse.desktop.BitmapLoader;
import com.belbevio.muse.desktop.DensityUtils;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.huiaichang.sdm.desktop.R;

public class MobileQrcodeView extends ConstraintLayout {

    /**
     * Frame resized by applyLargeSize and applySmallSize. Its layout params are cast to
     * ConstraintLayout.LayoutParams, so it must sit directly in a ConstraintLayout in the inflated
     * layout.
     */
    private ViewGroup qrcodeLayout;
    private ImageView qrcodeImage;
    /**
     * Handle of the current render, set in onSubscribe. RxJava calls that on the subscribing
     * thread before the io work starts, so it is set by the time setQrcode returns.
     */
    private Disposable qrLoad;

    public MobileQrcodeView(Context context) {
        this(context, null);
    }

    public MobileQrcodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobileQrcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_view_mobile_qrcode, this, true);
        qrcodeLayout = findViewById(R.id.layout_qrcode);
        qrcodeImage = findViewById(R.id.image_qrcode);
    }

    private Bitmap createQrBitmap(String text) {
        // The size is passed as the plain number 300, with no dp conversion.
        return BitmapLoader.decodeBitmap(
                text,
                300,
                ContextCompat.getColor(getContext(), R.color.color_black),
                ContextCompat.getColor(getContext(), R.color.transparent)
        );
    }

    public void applyLargeSize() {
        // The large frame is 120 by 157 dp against 84 by 110 dp for the small one, about 1.43
        // times larger on each side, so the frame keeps its shape.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) qrcodeLayout.getLayoutParams();
        params.height = DensityUtils.dpToPx(getContext(), 157.0F);
        params.width = DensityUtils.dpToPx(getContext(), 120.0F);
        qrcodeLayout.setLayoutParams(params);
    }

    /**
     * GONE, not INVISIBLE, so the hidden view takes no room in its parent.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public void applySmallSize() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) qrcodeLayout.getLayoutParams();
        params.height = DensityUtils.dpToPx(getContext(), 110.0F);
        params.width = DensityUtils.dpToPx(getContext(), 84.0F);
        qrcodeLayout.setLayoutParams(params);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void setQrcode(String qrcode) {
        // There is no observeOn here, so onNext runs on the io thread. postBitmap hands the bitmap
        // to the UI thread through View.post.
        // An older render still running is disposed, so it cannot overwrite the newer code.
        if (qrLoad != null) {
            qrLoad.dispose();
        }
        Observable.just(qrcode)
                .subscribeOn(Schedulers.io())
                .map(this::createQrBitmap)
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        qrLoad = d;
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        postBitmap(bitmap);
                    }

                    private void showBitmap(Bitmap bitmap) {
                        qrcodeImage.setImageBitmap(bitmap);
                    }

                    private void postBitmap(Bitmap bitmap) {
                        // View.post queues the call on the UI thread's message queue. Disposing
                        // qrLoad afterwards does not remove a call that is already queued.
                        post(() -> showBitmap(bitmap));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // do nothing
                    }

                    @Override
                    public void onComplete() {
                        // do nothing
                    }
                });
    }

}
