package com.belbevio.muse.desktop.ui.video.layout.main.view;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.belbevio.muse.desktop.BitmapLoader;
import com.belbevio.muse.desktop.DensityUtils;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.huiaichang.sdm.desktop.R;

/**
 * Shows an activation QR code.
 */
public class ActiveQrcodeView extends ConstraintLayout {

    private ImageView qrcodeImage;
    private Disposable qrLoad;

    public ActiveQrcodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActiveQrcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_view_active_qrcode, this, true);
        qrcodeImage = findViewById(R.id.image_qrcode);
    }

    /**
     * The bitmap is rendered at 300 dp converted to pixels, so its pixel size follows screen
     * density. It is drawn black on transparent.
     */
    private Bitmap createQrBitmap(String text) {
        return BitmapLoader.decodeBitmap(
                text,
                DensityUtils.dpToPx(getContext(), 300.0F),
                ContextCompat.getColor(getContext(), R.color.color_black),
                ContextCompat.getColor(getContext(), R.color.transparent)
        );
    }

    public void setQrcode(String qrcode) {
        // The bitmap is built on the io scheduler and applied on the main thread, because the
        // ImageView must only be touched from the UI thread. Errors are ignored, so a failed
        // render leaves the previous image in place.
        // An older render still running is disposed, so it cannot overwrite the newer code.
        if (qrLoad != null) {
            qrLoad.dispose();
        }
        Observable.just(qrcode)
                .subscribeOn(Schedulers.io())
                .map(this::createQrBitmap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        qrLoad = d;
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        qrcodeImage.setImageBitmap(bitmap);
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
