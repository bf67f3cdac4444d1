/*
 * Fills a license panel from a License and a QR content string. bind stores both and refreshes the
 * view: an activated license gets the charge background and title, otherwise the activate ones.
 * Both states set the free-download text and the canDownloadFree flag from whether remaining
 * downloads are empty. Each bind then builds the QR bitmap on a new background thread and sets it
 * on the image view on the main thread.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.db.entity.License;
import com.huiaichang.sdm.desktop.R;

import skin.support.widget.SkinCompatImageView;

public class LicenseInfoView {

    public interface LicenseActionListener {
        void onAction();

        void onMediaAction(Media media, boolean isBook);
    }

    private Context context;
    private License license;
    private TextView titleText;
    private TextView downloadText;
    private SkinCompatImageView qrcodeImage;
    /**
     * True only while remaining downloads are not empty; reset by each state method.
     */
    private boolean canDownloadFree;
    private String qrcodeContent;
    private ConstraintLayout container;

    private Bitmap createQrcode(String content, String item) {
        // The ic_weixin_logo drawable is decoded here and handed to BitmapLoader.decodeBitmap with
        // the content, a 400 dp size in pixels and a black color.
        Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_weixin_logo);
        return BitmapLoader.decodeBitmap(
                content,
                DensityUtils.dpToPx(context, 400),
                ContextCompat.getColor(context, R.color.color_black), b);
    }

    private void updateView() {
        if (license.isActivated()) {
            showChargeState();
        } else {
            showActivateState();
        }
        // Runs after the state is applied, so text and background change at once while the bitmap
        // arrives later.
        loadQrcode(qrcodeContent);
    }

    private void loadQrcode(String content) {
        // Builds the bitmap on a new thread and delivers it on the main thread, where the view can
        // be changed. The map lambda uses content, which is the same value as item.
        Observable.just(content)
                .subscribeOn(Schedulers.newThread())
                .map(item -> createQrcode(content, item))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap value) {
                        showQrcode(value);
                    }

                    private void showQrcode(Bitmap bitmap) {
                        qrcodeImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed build is only logged and the image view keeps its previous
                        // bitmap.
                        Logger2.e("LicenseInfo showQrcode error %s", e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showActivateState() {
        container.setBackgroundResource(R.drawable.ott_bg_activate_dialog);
        titleText.setText(R.string.license_wx_activate_hint);

        if (license.isRemainDownloadEmpty()) {
            canDownloadFree = false;
            downloadText.setText(R.string.license_vip_none_free_download);
            // The disabled text is dimmed to 0.6 here, while the charge state dims it to 0.4.
            downloadText.setAlpha(0.6f);
        } else {
            canDownloadFree = true;
            downloadText.setText(R.string.license_vip_free_download);
            downloadText.setAlpha(1.f);
        }
    }

    private void showChargeState() {
        container.setBackgroundResource(R.drawable.ott_bg_charge_dialog);
        titleText.setText(R.string.license_wx_charge_hint);

        if (license.isRemainDownloadEmpty()) {
            canDownloadFree = false;
            downloadText.setText(R.string.license_vip_none_free_download);
            downloadText.setAlpha(0.4f);
        } else {
            canDownloadFree = true;
            downloadText.setText(R.string.license_vip_free_download);
            downloadText.setAlpha(1.f);
        }
    }

    /**
     * Call again whenever the license changes; each call restyles the panel and rebuilds the QR
     * bitmap.
     */
    public void bind(License license, String qrcodeContent) {
        this.license = license;
        this.qrcodeContent = qrcodeContent;
        updateView();
    }
}
