/*
 * Renders a license panel in one of three states, plus a QR code for given content. bind stores
 * the license and the QR text, then refreshState picks activation when the license is not
 * activated, VIP when it is activated with a valid VIP, and charge otherwise. Only the VIP state
 * fills in remaining days, expiry date and remaining downloads, turning them red near expiry or
 * when downloads run out. The QR code is drawn on an io thread and set on the main thread each
 * time the state is refreshed.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.belbevio.muse.desktop.db.entity.License;
import com.huiaichang.sdm.desktop.R;

public class LicenseInfoView2 {
    private Context context;
    private String qrCodeContent;
    private License license;

    private ConstraintLayout rootLayout;
    private ConstraintLayout vipLayout;
    private ConstraintLayout activateLayout;
    private ConstraintLayout chargeLayout;
    private ImageView qrCodeImage;
    private TextView remainDaysText;
    private TextView remainDaysLabel;
    private TextView expiredDateText;
    private TextView nearExpireWarning;
    private TextView remainDownloadText;

    /**
     * Encodes the content into a square bitmap 400 dp wide, converted to pixels, in black, with
     * the logo drawable decoded from resources on every call.
     */
    private Bitmap generateQrCode(String qrCodeContent, String emittedContent) {
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_weixin_logo);
        return BitmapLoader.decodeBitmap(qrCodeContent, DensityUtils.dpToPx(context, 400.0F), ContextCompat.getColor(context, R.color.color_black), logo);
    }

    private void refreshState() {
        if (!license.isActivated()) {
            showActivateState();
        } else if (license.isVipValid()) {
            showVipState();
        } else {
            showChargeState();
        }
        // Runs in every state, including activation and charge.
        showQrCode(qrCodeContent);
    }

    private void showQrCode(String qrCodeContent) {
        // Encoding runs on an io thread so the main thread does not block; the bitmap comes back
        // on the main thread because it is set on an ImageView.
        Observable
                .just(qrCodeContent)
                .subscribeOn(Schedulers.io())
                .map(content -> generateQrCode(qrCodeContent, content))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        qrCodeImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only logs the message, leaving the previous image in place.
                        Logger2.error("LicenseInfo showQrcode error %s", e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showActivateState() {
        activateLayout.setVisibility(View.VISIBLE);
        vipLayout.setVisibility(View.GONE);
        chargeLayout.setVisibility(View.GONE);
        // Activation has its own background, while VIP and charge share the charge background.
        rootLayout.setBackgroundResource(R.drawable.ott_bg_activate_dialog);
    }

    private void showChargeState() {
        activateLayout.setVisibility(View.GONE);
        vipLayout.setVisibility(View.GONE);
        chargeLayout.setVisibility(View.VISIBLE);
        rootLayout.setBackgroundResource(R.drawable.ott_bg_charge_dialog);
    }

    private void showVipState() {
        activateLayout.setVisibility(View.GONE);
        vipLayout.setVisibility(View.VISIBLE);
        chargeLayout.setVisibility(View.GONE);
        rootLayout.setBackgroundResource(R.drawable.ott_bg_charge_dialog);

        remainDaysText.setText(String.valueOf(license.getVipRemainDay()));

        // The expiry is license_to formatted by DateUtils and placed into the string resource's
        // format.
        String expiredDate = String.format(context.getString(R.string.license_vip_expired_date), DateUtils.formatDate(license.license_to));
        expiredDateText.setText(expiredDate);

        // Near expiry, both the day count and its label turn red and the warning shows; otherwise
        // both take the license text colour from the AppConfig styles.
        if (license.isVipNearExpired()) {
            remainDaysText.setTextColor(context.getResources().getColor(R.color.color_red));
            remainDaysLabel.setTextColor(context.getResources().getColor(R.color.color_red));
            nearExpireWarning.setVisibility(View.VISIBLE);
        } else {
            remainDaysText.setTextColor(AppConfig.styleBean.license.getTextColor());
            remainDaysLabel.setTextColor(AppConfig.styleBean.license.getTextColor());
            nearExpireWarning.setVisibility(View.GONE);
        }

        if (license.needShowRemainDownload()) {
            if (license.isVipRemainDownloadEmpty()) {
                remainDownloadText.setTextColor(context.getResources().getColor(R.color.color_red));
            } else {
                remainDownloadText.setTextColor(AppConfig.styleBean.license.getTextColor());
            }
            String remainDownload = String.format(context.getString(R.string.license_remain_download_count), license.getRemainDownloadCount());
            remainDownloadText.setText(remainDownload);
            remainDownloadText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift.
            remainDownloadText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each call redraws the state and starts a new QR encoding; it dereferences the layout and
     * text view fields, which must already hold views.
     */
    public void bind(License license, String qrCodeContent) {
        this.license = license;
        this.qrCodeContent = qrCodeContent;
        refreshState();
    }
}
