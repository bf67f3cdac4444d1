/*
 * Full-screen dialog that shows a QR code for the string handed to setQrcodeContent, plus a scan
 * tip and a box name line. setQrcodeContent only stores the string unless the dialog is showing.
 * Each show then runs onShown, which fills in the name, starts the render and sets the tip.
 * Rendering runs through RxJava: the bitmap is built on an IO thread and set on the main thread,
 * and the previous render is disposed first. Tapping the background closes the dialog.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huiaichang.sdm.desktop.R;

public class MobileQrcodeDialog extends FullScreenDialog {
    private ImageView qrcodeImage;
    private TextView scanTipText;
    private TextView boxNameText;

    /**
     * Picks which of two scan tip strings updateScanTip shows.
     */
    private boolean goodTip;

    /**
     * Last string from setQrcodeContent; a null or empty value skips rendering.
     */
    private String qrcodeUrl;
    private String qrcodeContent;
    /**
     * Disposable of the render in flight, kept so a newer request can cancel it.
     */
    private Disposable qrcodeLoad;

    public MobileQrcodeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are found only after this inflate, so every view field is null before onCreate;
        // setQrcodeContent renders only while isShowing, which comes after this.
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.main_ctrl_mobile_dialog, null));

        findViewById(R.id.layout_background).setOnClickListener(v -> onBackgroundClick(v));

        qrcodeImage = findViewById(R.id.image_qrcode);
        scanTipText = findViewById(R.id.text_scan_tip);
        boxNameText = findViewById(R.id.text_box_name);
        // Low-end devices hide the box name line; updateBoxName still sets its text.
        if (FeatureFlags.isLowEndDevice()) {
            boxNameText.setVisibility(View.GONE);
        }

        // Registered once here, the listener runs on every show, so a code set while the dialog
        // was hidden appears when it next opens.
        setOnShowListener(dialog -> onShown(dialog));

    }

    private void onShown(DialogInterface dialog) {
        updateBoxName();
        requestQrcode();
        updateScanTip();
    }

    private void onBackgroundClick(View view) {
        dismiss();
    }


    private Bitmap buildQrcodeBitmap(String content) {
        // The size is 200 dp converted to pixels for this screen, with colours from the
        // color_black and transparent resources.
        return BitmapLoader.decodeBitmap(
                content,
                DensityUtils.dpToPx(getContext(), 200.0F),
                ContextCompat.getColor(getContext(), R.color.color_black),
                ContextCompat.getColor(getContext(), R.color.transparent));
    }

    private void requestQrcode() {
        // Nothing to render yet; the image keeps whatever it showed before.
        if (TextUtils.isEmpty(qrcodeUrl)) {
            return;
        }
        // The bitmap is built off the main thread. The view is touched only on the main thread.
        // An older render still running is disposed, so it cannot overwrite the newer code.
        if (qrcodeLoad != null) {
            qrcodeLoad.dispose();
        }
        Observable.just(qrcodeUrl)
                .subscribeOn(Schedulers.io())
                .map(item -> buildQrcodeBitmap(item))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored before any item arrives, so a call that starts another render can
                        // dispose this one.
                        qrcodeLoad = d;
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        Logger2.info("generate qrcode");
                        qrcodeImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only logged; the image keeps its previous bitmap, and no retry follows.
                        Logger2.error("generate qrcode err! %s", e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void updateBoxName() {
        // Null before onCreate inflates the layout.
        if (boxNameText != null) {
            boxNameText.setText(qrcodeContent);
        }
    }

    private void updateScanTip() {
        scanTipText.setText(goodTip ? R.string.mobile_order_good_tip : R.string.mobile_order_song_tip);
    }

    public void setQrcodeContent(String content) {
        qrcodeUrl = content;
        // While hidden, the string waits for onShown; while showing, it renders at once, replacing
        // any render still running.
        if (isShowing()) {
            requestQrcode();
        }
    }


}
