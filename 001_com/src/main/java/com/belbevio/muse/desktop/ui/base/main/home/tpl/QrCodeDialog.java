/*
 * Full-screen dialog that shows a QR code image with a tip line and closes when its background is
 * tapped. showQrCode sets the tip text, then renders the code bitmap off the main thread and puts
 * it in the image view. It keeps the Disposable of the latest render so that a new call can cancel
 * the old one. The views are looked up in onCreate, so showQrCode must only be called after the
 * dialog has been created, usually after show.
 */
package com.belbevio.muse.desktop.ui.base.main.home.tpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belbevio.muse.desktop.BitmapLoader;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FullScreenDialog;
import com.belbevio.muse.desktop.Logger2;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.huiaichang.sdm.desktop.R;

public class QrCodeDialog extends FullScreenDialog {
    private ImageView qrImageView;
    private TextView scanTipView;
    private Disposable qrLoad;

    public QrCodeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.main_tpl_banner_dialog, null));
        findViewById(R.id.layout_background).setOnClickListener(this::onCloseClick);
        qrImageView = findViewById(R.id.image_qrcode);
        scanTipView = findViewById(R.id.text_scan_tip);
    }

    private Bitmap createQrBitmap(String contents, String source) {
        // Builds the bitmap through BitmapLoader from contents, at 200 dp converted to pixels for
        // the current screen density, using the black and transparent color resources.
        return BitmapLoader.decodeBitmap(contents,
                DensityUtils.dpToPx(getContext(), 200.0F),
                ContextCompat.getColor(getContext(), R.color.color_black),
                ContextCompat.getColor(getContext(), R.color.transparent));
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    public void showQrCode(final String contents, final String desc) {
        scanTipView.setText(desc);
        // The bitmap is built on the io scheduler and set on the main thread. The tip text changes
        // at once, before the image.
        // An older render still running is disposed, so it cannot overwrite the newer code.
        if (qrLoad != null) {
            qrLoad.dispose();
        }
        // Observable.just emits contents once, so the map callback receives that same string as
        // value.
        Observable.just(contents)
                .subscribeOn(Schedulers.io())
                .map(value -> createQrBitmap(contents, value))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that a later showQrCode call can dispose this render.
                        qrLoad = d;
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        Logger2.info("generate qrcode");
                        qrImageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a log line is written, and the image view keeps whatever
                        // it showed before.
                        Logger2.error("generate qrcode err! %s", e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
