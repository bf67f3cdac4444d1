/*
 * Runs the recharge dialog. It shows the license state, a list of recharge options, the price of
 * the chosen option and a QR code built from a URL that the view model publishes, plus a countdown
 * to the pay deadline. Arguments from the static show methods are read in onViewCreated and handed
 * to the shared RechargeViewModel. initData then routes each LiveData stream to a handler here.
 * Several exits set the dismissed flag before closing, so that later option callbacks are not
 * reported. Two Rx timers, one for the VIP panel and one for the QR code, are disposed again when
 * the dialog is dismissed.
 */
package com.belbevio.muse.desktop.ui.ott.license;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.BitmapLoader;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.FragmentLoader;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.MainCtrlView;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.PreloadManager;
import com.belbevio.muse.desktop.RechargeViewModel;
import com.belbevio.muse.desktop.SettingsNavigator;
import com.belbevio.muse.desktop.ToastUtils;
import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.common.bean.RechargeOption;
import com.belbevio.muse.desktop.common.view.button.OttRechargeVipButton;
import com.belbevio.muse.desktop.db.entity.License;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragment;
import com.belbevio.muse.desktop.ui.video.VideoController;
import com.huiaichang.sdm.desktop.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 充值Fragment
 *
 */

public class OttRechargeFragment extends BaseDialogFragment {
    private RechargeViewModel viewModel;
    private OttRechargeVipButton vipButton;
    private OttRechargeVipButton giftCodeButton;
    private OttRechargeVipButton agreementButton;
    private View vipContentView;
    private TextView vipCountPerMonthText;
    private TextView vipMonthText;
    private TextView vipCountText;
    private TextView vipTotalDownloadText;
    private ImageView headerImage;
    private TextView licenseToText;
    private RechargeTimerView timerView;
    private TextView addMonthText;
    private TextView licenseCountText;
    private TextView priceText;
    private TextView addCountText;
    private RecyclerView optionList;
    private RechargeOptionAdapter optionAdapter;
    private ImageView qrcodeImage;
    private Disposable refreshDisposable;
    private Disposable qrcodeDisposable;
    /**
     * Prints at most two decimals and drops trailing zeros, so 19.90 prints as 19.9 and 20.00 as
     * 20.
     */
    private DecimalFormat priceFormat = new DecimalFormat("#.##");
    /**
     * Set before every self-close and by the close paths; once true, onOptionSelected stops
     * sending purchase reports but still posts the option.
     */
    private boolean dismissed = false;

    /**
     * Opens the recharge agreement when the agreement button is clicked.
     */
    MainCtrlView agreementHandler;

    VideoController videoPresenter;

    PreloadManager viewPoolProvider;

    SettingsNavigator navigator;

    /**
     * False until the first reported option selection, so the first report is tagged "auto" and
     * later ones "click_button".
     */
    private boolean userInteracted = false;

    /**
     * payTime is an absolute epoch-millisecond deadline. With a payTime 90000 ms ahead, the
     * countdown runs for 90 s and then calls onExpireTimerEnd to restart payment. A deadline that
     * has passed cancels the timer and hides it.
     */
    private void showExpireTimer(long payTime) {
        if (payTime > System.currentTimeMillis()) {
            timerView.startCountdown(payTime - System.currentTimeMillis(), this::onExpireTimerEnd);
            timerView.start();
            timerView.setVisibility(View.VISIBLE);
        } else {
            timerView.cancel();
            timerView.setVisibility(View.GONE);
        }
    }

    /**
     * Registered in initView as the dialog's dismiss listener. It clears the selected option,
     * refreshes the pay state and hides the VIP panel. It also disposes both timers, so neither
     * the 3 s hide nor the 3 min dismiss fires after the dialog closes.
     */
    private void onDialogShown(DialogInterface dialogInterface) {
        Logger2.d("onDismiss");
        viewModel.postOption(null);
        viewModel.refreshPayState();
        vipContentView.setVisibility(View.GONE);
        if (null != refreshDisposable && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
        if (null != qrcodeDisposable && !qrcodeDisposable.isDisposed()) {
            qrcodeDisposable.dispose();
        }
    }

    /**
     * Packs the arguments that onViewCreated reads back: "is_auto" always, and "op_data" only when
     * data is non-null.
     */
    public static void show(androidx.fragment.app.FragmentManager fragmentManager, boolean autoOpen, OpData data) {
        Bundle args = new Bundle();
        args.putBoolean("is_auto", autoOpen);
        if (null != data) {
            args.putParcelable("op_data", data);
        }
        FragmentLoader.showFragment(fragmentManager, OttRechargeFragment.class, args, true);
    }

    /**
     * Adds "toast" to the arguments. onViewCreated stores it through setSongId, and initView shows
     * it as a long toast when it is non-empty.
     */
    public static void showWithToast(androidx.fragment.app.FragmentManager fragmentManager, boolean autoOpen, OpData data, String toast) {
        Bundle args = new Bundle();
        args.putBoolean("is_auto", autoOpen);
        if (null != data) {
            args.putParcelable("op_data", data);
        }
        args.putString("toast", toast);
        FragmentLoader.showFragment(fragmentManager, OttRechargeFragment.class, args, true);
    }

    /**
     * Fed by the selected-option LiveData. A null option, as posted on dismiss, is ignored.
     * Otherwise the option is bought and its added-month count is displayed.
     */
    private void selectOption(RechargeOption selectedOption) {
        if (null != selectedOption) {
            viewModel.buyOption(selectedOption);
            showAddMonth(selectedOption.add_month_count);
        }
    }

    /**
     * Chooses one of three texts. An invalid VIP shows an expired message with the expired word in
     * orange. A near-expiry VIP shows the end date plus a tip, with orange starting one character
     * after the tip begins and stopping one character before the end. Otherwise only the formatted
     * date is shown.
     */
    private void showLicenseStatus(License state) {
        if (!state.isVipValid()) {
            String expired = getString(R.string.recharge_license_expired);
            String content = getString(R.string.recharge_license_expried_prefix, expired);
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.color_orange_2)),
                    content.indexOf(expired),
                    content.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
            licenseToText.setText(spannableString);
        } else if (state.isVipNearExpired()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            String date = format.format(state.license_to);
            String tips = getString(R.string.recharge_license_expires_soon);
            String license = getString(R.string.recharge_license_to, date);
            String content = license + tips;
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.color_orange_2)),
                    content.indexOf(tips) + 1,
                    content.length() - 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
            licenseToText.setText(spannableString);
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            String date = format.format(state.license_to);
            licenseToText.setText(getString(R.string.recharge_license_to, getString(R.string.recharge_license_to_date, date)));
        }
    }

    /**
     * Only a true value acts: it reports a successful purchase, opens settings and closes the
     * dialog.
     */
    private void onRechargeResult(Boolean finish) {
        if (finish) {
            dismissed = true;
            viewModel.reportPurchase("auto", "recharge_success");
            navigator.enterSettings();
            dismiss();
        }
    }

    /**
     * Receives the 3 s timer tick from setupKeyListener; the tick value is unused.
     */
    private void hideVipContent(Long v) {
        vipContentView.setVisibility(View.GONE);
    }

    private void showOptions(List<RechargeOption> options) {
        optionAdapter.setOptions(options);
    }

    /**
     * Runs only when VIP downloads are not limited. The remaining count is enlarged 1.8x and
     * struck through at its first occurrence in the formatted text. If the same digits appear
     * earlier in the text, the spans land there instead.
     */
    private void showDownloadCount(License state) {
        if (!state.isVipDownloadLimited()) {
            String text = getString(R.string.recharge_license_count, state.remain_download_count);
            String finalText = String.valueOf(state.remain_download_count);
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new RelativeSizeSpan(1.8f), text.indexOf(finalText), text.indexOf(finalText) + finalText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StrikethroughSpan(), text.indexOf(finalText), text.indexOf(finalText) + finalText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            licenseCountText.setText(spannableString);
        }
    }

    /**
     * Fired 180 s after initView by qrcodeDisposable, closing the dialog.
     */
    private void onQrcodeTimeout(Long timeout) {
        dismiss();
    }

    /**
     * Runs on the io scheduler from loadQrcode. It passes the URL, a 200 dp size converted to
     * pixels, black and transparent to BitmapLoader.decodeBitmap.
     */
    private Bitmap generateQrcode(String url) {
        int size = DensityUtils.dpToPx(getContext(), 200f);
        return BitmapLoader.decodeBitmap(
                url,
                size,
                androidx.core.content.ContextCompat.getColor(getContext(), R.color.color_black),
                androidx.core.content.ContextCompat.getColor(getContext(), R.color.transparent)
        );
    }

    /**
     * Errors from the QR timeout timer are ignored.
     */
    private static void onTimeoutError(Throwable throwable) {
    }

    /**
     * Clicking the QR image submits the currently selected option.
     */
    private void onQrcodeClick(View v) {
        viewModel.submitSelectedOption();
    }

    /**
     * The VIP button shows only while VIP downloads are limited. An unactivated license opens
     * activation, and a license that hides recharge options opens settings; both close the dialog.
     * The status texts below are still refreshed in every case.
     */
    private void onLicenseChanged(License state) {
        if (state.isVipDownloadLimited()) {
            vipButton.setVisibility(View.VISIBLE);
        } else {
            vipButton.setVisibility(View.GONE);
        }
        if (!state.isActivated()) {
            dismissed = true;
            navigator.openActivate(true, null);
            dismiss();
        } else if (state.hideRechargeOption()) {
            dismissed = true;
            navigator.showSettings();
            dismiss();
        }
        showLicenseStatus(state);
        showDownloadCount(state);
        showAddCountHint(state);
    }

    /**
     * Attached to the refresh-QR-code text; it submits the selected option again.
     */
    private void onOutsideClick(View v) {
        viewModel.submitSelectedOption();
    }

    /**
     * All four conditions must hold to reveal the hint and the count text. Nothing here hides them
     * again when the license changes.
     */
    private void showAddCountHint(License state) {
        if (!state.isExpired() && state.isActivatedDownloadLimited() && !state.isVipDownloadLimited() && !state.isConsumed()) {
            addCountText.setText(R.string.recharge_license_add_count_infinite);
            addCountText.setVisibility(View.VISIBLE);
            licenseCountText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the bitmap off the main thread and applies it on the main thread. On error only a log
     * line is written and the previous image stays. The subscription is not stored, so dismissing
     * does not cancel it.
     */
    private void loadQrcode(String url) {
        Observable.just(url)
                .subscribeOn(Schedulers.io())
                .map(this::generateQrcode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        showQrcode(bitmap);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger2.e("generate qrcode err! %s", throwable.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    void showQrcode(Bitmap qrcode) {
                        Logger2.i("generate qrcode");
                        qrcodeImage.setImageBitmap(qrcode);
                    }
                });

    }

    private void showAddMonth(int addMonth) {
        addMonthText.setText(getString(R.string.recharge_license_add_month, addMonth));
    }

    /**
     * Marks the dialog dismissed before reporting, so a selection callback during teardown is not
     * reported.
     */
    private void onCloseClick(View v) {
        dismissed = true;
        viewModel.reportPurchase("click_button", "recharge_close");
        dismiss();
    }

    /**
     * Wired to the pay-error stream, whose value is used as the QR URL. The QR code is rebuilt
     * and, when an option is selected, its fee is shown.
     */
    private void onQrUrlChanged(String qrcodeUrl) {
        loadQrcode(qrcodeUrl);
        if (null != viewModel.getSelectedOption()) {
            showPrice(viewModel.getSelectedOption().fee);
        }
    }

    /**
     * The price arrives in hundredths: 1990 becomes 19.9f and prints as "¥19.9". The span starting
     * at index 1 enlarges the digits but not the currency sign.
     */
    private void showPrice(int price) {
        String sprice = "¥" + priceFormat.format(price / 100f);
        SpannableString spannableString = new SpannableString(sprice);
        spannableString.setSpan(new RelativeSizeSpan(1.8f), 1, sprice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceText.setText(spannableString);
    }

    private void onAgreementClick(View v) {
        agreementHandler.showRechargeAgreement();
    }

    private void showHeaderImage(String url) {
        headerImage.setImageURI(Uri.parse(url));
    }

    private void onGiftCodeClick(View v) {
        viewModel.reportPurchase("click_button", "recharge_gift_code_button");
        navigator.openGiftCodeExchange();
    }

    /**
     * Reports the VIP click and opens the VIP detail panel.
     */
    private void onVipClick(View v) {
        setupKeyListener();
    }

    /**
     * Fills the VIP panel from the current license. A valid VIP shows the end date and remaining
     * count; otherwise expired texts are shown. Any earlier hide timer is disposed first, so each
     * click restarts the full 3 s before the panel hides.
     */
    private void setupKeyListener() {
        viewModel.reportPurchase("click_button", "recharge_vip_button");
        vipContentView.setVisibility(View.VISIBLE);
        vipCountPerMonthText.setText(getString(R.string.recharge_license_vip_count_per_month, viewModel.getLicense().display_dl_count_per_month));
        if (viewModel.getLicense().isVipValid()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy / MM / dd", Locale.getDefault());
            String date = format.format(viewModel.getLicense().license_to);
            vipMonthText.setText(getString(R.string.recharge_license_vip_month, date));
            vipCountText.setText(getString(R.string.recharge_license_vip_count, viewModel.getLicense().getRemainDownloadCount()));
        } else {
            vipMonthText.setText(getString(R.string.recharge_license_vip_month_expired));
            vipCountText.setText(getString(R.string.recharge_license_vip_count_expired));
        }
        vipTotalDownloadText.setText(getString(R.string.recharge_license_vip_total_download, viewModel.getLicense().getTotalDownloadCount()));
        if (null != refreshDisposable && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
        refreshDisposable = Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::hideVipContent, Logger2::d);
    }

    /**
     * Called when the countdown from showExpireTimer reaches zero.
     */
    private void onExpireTimerEnd() {
        viewModel.startPay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ott_dialog_fragment_recharge;
    }

    /**
     * Marks the dialog dismissed and reports a close before delegating to the base class.
     */
    @Override
    public void onAfterShow() {
        dismissed = true;
        viewModel.reportPurchase("click_button", "recharge_close");
        super.onAfterShow();
    }

    /**
     * Looks up views and wires click handlers. The gift-code button is visible only when the
     * feature flag allows it and the user is not VIP. The option list reuses a shared view pool,
     * and item animations are disabled. Any earlier QR timeout is replaced by a fresh 180 s timer,
     * after which the dialog closes.
     */
    @Override
    public void initView() {
        headerImage = (ImageView) findView(R.id.image_header);
        vipButton = (OttRechargeVipButton) findView(R.id.button_vip);
        giftCodeButton = (OttRechargeVipButton) findView(R.id.button_gift_code);
        agreementButton = (OttRechargeVipButton) findView(R.id.button_agreement);
        vipContentView = findView(R.id.vip_content);
        vipCountPerMonthText = (TextView) findView(R.id.text_vip_content_count_per_month);
        vipMonthText = (TextView) findView(R.id.text_vip_content_month);
        vipCountText = (TextView) findView(R.id.text_vip_content_count);
        vipTotalDownloadText = (TextView) findView(R.id.text_vip_content_total_download);
        vipButton.setOnClickListener(this::onVipClick);
        timerView = (RechargeTimerView) findView(R.id.timer_valid_to);
        giftCodeButton.setOnClickListener(this::onGiftCodeClick);
        giftCodeButton.setVisibility(FeatureFlags.songConfig.license.supportGiftCode && !viewModel.isVip() ? View.VISIBLE : View.GONE);
        agreementButton.setVisibility(FeatureFlags.isOnePlusDevice() ? View.VISIBLE : View.GONE);
        agreementButton.setOnClickListener(this::onAgreementClick);
        findView(R.id.image_close).setOnClickListener(this::onCloseClick);
        licenseToText = (TextView) findView(R.id.text_license_to);
        addMonthText = (TextView) findView(R.id.text_license_to_add_month);
        licenseCountText = (TextView) findView(R.id.text_license_count);
        addCountText = (TextView) findView(R.id.text_license_to_add_count);
        priceText = (TextView) findView(R.id.text_price);
        optionList = (RecyclerView) findView(R.id.list_options);
        optionAdapter = new RechargeOptionAdapter(new RechargeOptionAdapter.OnOptionActionListener() {
            @Override
            public RechargeOption getSelectedOption() {
                return viewModel.getSelectedOption();
            }

            @Override
            public void onOptionSelected(RechargeOption option) {
                // Only selections made before dismissal are reported; the first one counts as
                // automatic.
                if (!dismissed) {
                    viewModel.reportPurchaseWithOption(userInteracted ? "click_button" : "auto", "recharge_option", option.id);
                    userInteracted = true;
                }
                // Posting always happens, which triggers selectOption through the selected-option
                // observer.
                viewModel.postOption(option);
            }
        });
        LinearLayoutManager linear = new LinearLayoutManager(getContext());
        linear.setRecycleChildrenOnDetach(true);
        optionList.setLayoutManager(linear);
        optionList.setHasFixedSize(true);
        optionList.setItemAnimator(null);
        optionList.setRecycledViewPool(viewPoolProvider.getViewPool());
        optionList.setAdapter(optionAdapter);
        qrcodeImage = (ImageView) findView(R.id.image_qrcode);
        qrcodeImage.setOnClickListener(this::onQrcodeClick);
        findView(R.id.text_refresh_qrcode).setOnClickListener(this::onOutsideClick);
        getDialog().setOnDismissListener(this::onDialogShown);
        if (null != qrcodeDisposable && !qrcodeDisposable.isDisposed()) {
            qrcodeDisposable.dispose();
        }
        qrcodeDisposable = Observable.timer(3 * 60, TimeUnit.SECONDS)
                .subscribe(this::onQrcodeTimeout, OttRechargeFragment::onTimeoutError);
        if (!TextUtils.isEmpty(viewModel.getSongIdValue())) {
            ToastUtils.showLong(getContext(), viewModel.getSongIdValue());
        }
    }

    /**
     * Marks the dialog dismissed and reports a user close before delegating.
     */
    @Override
    public void dismissByUser() {
        dismissed = true;
        viewModel.reportPurchase("click_button", "recharge_close");
        super.dismissByUser();
    }

    /**
     * Stops any running payment, then binds each view model stream to its handler for this
     * fragment's lifecycle.
     */
    @Override
    public void initData() {
        viewModel.stopPay();
        viewModel.getLicenseState().observe(this, this::onLicenseChanged);
        viewModel.getPayMessage().observe(this, this::showHeaderImage);
        viewModel.getPayTime().observe(this, t -> showExpireTimer(t));
        viewModel.getOptions().observe(this, this::showOptions);
        viewModel.getSelectedOptionState().observe(this, this::selectOption);
        viewModel.getPayError().observe(this, this::onQrUrlChanged);
        viewModel.getPayFinished().observe(this, this::onRechargeResult);
    }

    /**
     * The root view is made non-focusable. Payment starts as soon as the view model is obtained.
     * Without a "toast" argument the song id is set to empty, so initView shows no toast. Without
     * arguments at all, auto-renew is left unchanged. The show event is tagged by the auto-renew
     * flag.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setFocusable(false);
        viewModel = getViewModel(RechargeViewModel.class);
        viewModel.startPay();
        if (getArguments() != null) {
            viewModel.setAutoRenew(getArguments().getBoolean("is_auto", false));
            if (getArguments().containsKey("op_data")) {
                viewModel.setOpData(getArguments().getParcelable("op_data"));
            }
            if (getArguments().containsKey("toast")) {
                viewModel.setSongId(getArguments().getString("toast"));
            } else {
                viewModel.setSongId("");
            }
        }
        viewModel.reportPurchase(viewModel.isAutoRenew() ? "auto" : "click_button", "recharge_show");
        videoPresenter.onShowSubMenu();
    }

    /**
     * Refreshes the pay state and hides the lyric tools when the view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.i("onDestroyView");
        viewModel.refreshPayState();
        videoPresenter.hideLyricTools();
    }

}
