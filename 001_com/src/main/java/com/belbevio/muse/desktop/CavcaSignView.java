/*
 * Shows a QR code built from a string: setQrcode encodes it with BitmapLoader on an RxJava IO
 * thread and posts the resulting bitmap to this view's single ImageView.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.huiaichang.sdm.desktop.R;

public class CavcaSignView extends FrameLayout {
    private final ImageView qrcodeImage;

    public CavcaSignView(Context context) {
        this(context,null);
    }

    public CavcaSignView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CavcaSignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_view_cavca_sign,this,true);
        qrcodeImage=findViewById(R.id.image_qrcode);
    }

    /**
     * If decodeBitmap returns null, RxJava's map turns that into an error, so onError runs and
     * clears the image.
     */
    private Bitmap createQrBitmap(String url) {
        return BitmapLoader.decodeBitmap(url, 300, ContextCompat.getColor(getContext(), R.color.color_black), ContextCompat.getColor(getContext(), R.color.transparent));
    }

    public void setQrcode(String cenc){
        // cenc must not be null, because Observable.just throws on null before anything is
        // scheduled. No observeOn is set, so onNext and onError run on the IO thread, and both go
        // through showBitmap's post to touch the view.
        Observable.just(cenc)
                .subscribeOn(Schedulers.io())
                .map(this::createQrBitmap)

                .subscribe(new Observer<Bitmap>() {
                    private void setBitmap(Bitmap bitmap){
                        qrcodeImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    public void showBitmap(Bitmap bitmap){
                        post(()-> setBitmap(bitmap));
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        showBitmap(bitmap);
                    }

                    // On error the previous QR image is cleared and the failure is logged.
                    @Override
                    public void onError(Throwable e) {
                        Logger2.error(e, "CavcaSignView QR encoding failed");
                        showBitmap(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
