/*
 * A dialog that cannot be cancelled and shows a payment QR code and price text, driven by a
 * RechargeViewModel. show packs the auto-renew flag and optional OpData into arguments, and
 * onViewCreated copies them into the view model and reports a show event. initData observes four
 * LiveData streams: the pay message sets the background image, the option rebuilds the price text
 * and renders a new QR bitmap off the main thread when its URL changes, a valid VIP license
 * dismisses the dialog, and a finished flag stops payment. Dismissing the dialog refreshes pay
 * state and cancels payment.
 */
package com.belbevio.muse.desktop.ui.ott.license;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.belbevio.muse.desktop.BitmapLoader;
import com.belbevio.muse.desktop.FragmentLoader;
import com.belbevio.muse.desktop.Logger2;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.RechargeViewModel;
import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.common.bean.PaysingRechargeOption;
import com.belbevio.muse.desktop.db.entity.License;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragment;
import com.huiaichang.sdm.desktop.R;

import java.text.DecimalFormat;

public class PaysingRechargeFragment extends BaseDialogFragment {

    private RechargeViewModel viewModel;

    private ImageView bgImage;

    private TextView rechargeText;

    private ImageView qrcodeImage;

    /**
     * URL of the QR code on screen, set only after its bitmap arrives; it starts null, so the
     * first non-null code_url always triggers a render and repeats of the same URL are skipped.
     */
    private String qrcodeUrl;

    /**
     * Registered in initView as the dismiss listener, so despite its name it runs when the dialog
     * closes: pay state is refreshed first, then the pending payment is cancelled.
     */
    private void onDialogShown(DialogInterface dialog) {
        viewModel.refreshPayState();
        viewModel.cancelPay();
    }

    /**
     * Builds the bundle that onViewCreated reads back: "is_auto" is always set, "op_data" only
     * when opData is non-null.
     */
    public static void show(FragmentManager fm, boolean isAutoRenew, OpData opData) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("is_auto", isAutoRenew);
        if (opData != null) arguments.putParcelable("op_data", opData);
        FragmentLoader.showFragment(fm, PaysingRechargeFragment.class, arguments);
    }

    /**
     * Drops trailing zeros: a fee of 1990 hundredths prints as 19.9, 2000 as 20 and 1999 as 19.99.
     */
    private DecimalFormat priceFormat = new DecimalFormat("#.##");

    /**
     * Example: fee 1990 and text "Pay%s" give feeStr " ¥19.9" and "Pay ¥19.9"; with feeStr at
     * index 3, the space and ¥ in [3,5) grow by 1.4 and the digits in [5,9) by 2. A null option
     * leaves the view unchanged.
     */
    private void showRechargeOption(PaysingRechargeOption option) {
        if (option != null) {
            String feeStr = " ¥" + priceFormat.format((float) option.fee / 100);
            String visibleText = option.text.replace("%s", feeStr);
            SpannableString builder = new SpannableString(visibleText);
            builder.setSpan(new RelativeSizeSpan(1.4f),
                    visibleText.indexOf(feeStr),
                    visibleText.indexOf(feeStr) + 2,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(2.f),
                    visibleText.indexOf(feeStr) + 2,
                    visibleText.indexOf(feeStr) + feeStr.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            rechargeText.setText(builder);
            // The QR code is re-rendered only when code_url differs from the one on screen;
            // qrcodeUrl itself is updated in setQrcode after the bitmap arrives.
            if (!TextUtils.equals(option.code_url, qrcodeUrl)) {
                loadQrcode(option.code_url);
            }
        }
    }

    /**
     * Closes the dialog as soon as the observed license reports a valid VIP; otherwise the dialog
     * stays open.
     */
    private void onLicenseChanged(License license) {
        if (license.isVipValid()) {
            dismiss();
        }
    }

    /**
     * On true, tells the view model to stop payment; false leaves payment running.
     */
    private void onAutoRechargeChanged(Boolean finished) {
        if (finished) {
            viewModel.stopPay();
        }
    }

    /**
     * Passes the url, the size 300 and the black and white color resources to
     * BitmapLoader.decodeBitmap; it runs on the io scheduler when called from loadQrcode.
     */
    private Bitmap createQrBitmap(String url){
        return BitmapLoader.decodeBitmap(url, 300,
                ContextCompat.getColor(getContext(), R.color.color_black),
                ContextCompat.getColor(getContext(),R.color.color_white));
    }

    /**
     * The bitmap is built on the io scheduler and delivered on the main thread. Errors are dropped
     * without touching qrcodeUrl, so a later option carrying the same URL tries the render again.
     */
    private void loadQrcode(final String url) {
        Observable.just(url).subscribeOn(Schedulers.io())
                .map(imgUrl -> createQrBitmap(imgUrl))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Bitmap imgUrl) {
                        setQrcode(imgUrl);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Runs on the main thread because of observeOn, which lets it set the
                    // ImageView; it records url only now, once the render has succeeded.
                    private void setQrcode(Bitmap qrBitmap){
                        Logger2.debug("setQrcode %s",qrBitmap.getWidth());
                        qrcodeUrl = url;
                        qrcodeImage.setImageBitmap(qrBitmap);
                    }
                });
    }

    /**
     * Called for each pay message value; the string is parsed as a URI and loaded straight into
     * the background ImageView.
     */
    private void loadBackground(String url) {
        bgImage.setImageURI(Uri.parse(url));
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        viewModel = getViewModel(RechargeViewModel.class);
        // Arguments are optional; without them the view model keeps its own auto-renew and OpData
        // values.
        if (getArguments() != null) {
            viewModel.setAutoRenew(getArguments().getBoolean("is_auto", false));
            if (getArguments().containsKey("op_data"))
                viewModel.setOpData(getArguments().getParcelable("op_data"));
        }
        // The source is "auto" or "click_button" according to the auto-renew flag set just above,
        // sent together with the event "recharge_show".
        viewModel.reportPurchase(viewModel.isAutoRenew() ? "auto" : "click_button", "recharge_show");
        // Back and outside touches cannot close the dialog; it closes through dismiss, for example
        // in onLicenseChanged.
        setCancelable(false);
        setCancelable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.paysing_dialog_fragment_paysing_recharge;
    }

    @Override
    public void initView() {
        bgImage = (ImageView) findView(R.id.bg_image);
        rechargeText = (TextView) findView(com.player.sc.R.id.text);
        qrcodeImage = (ImageView) findView(R.id.image_qrcode);
        // Needs getDialog() to be non-null when initView runs, because the dismiss listener is set
        // on the dialog itself.
        getDialog().setOnDismissListener(dialog -> onDialogShown(dialog));
    }

    @Override
    public void initData() {
        viewModel.getPayMessage().observe(this, this::loadBackground);
        viewModel.getPaysingOption().observe(this, this::showRechargeOption);
        viewModel.getLicenseState().observe(this, license -> onLicenseChanged(license));
        viewModel.getPayFinished().observe(this, finished -> onAutoRechargeChanged(finished));
        viewModel.stopPolling();
    }
}
