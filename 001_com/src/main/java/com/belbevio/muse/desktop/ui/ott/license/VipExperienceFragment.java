/*
 * A dialog that describes the user's VIP trial, driven by LicenseViewModel2 and a
 * SettingsNavigator injected into rechargeHelper. show passes the auto flag and optional OpData as
 * arguments, and onViewCreated copies them into the view model before calling submitGiftCode with
 * "activate_show". initData refreshes the license and observes it: during the trial the dialog
 * shows the end date and any speed or daily download limits; otherwise it opens the settings, gift
 * code or recharge screen and dismisses itself. The charge button opens gift code or recharge, and
 * when AppConfig.flagJ is set, focus moves to that button after a short delay.
 */
package com.belbevio.muse.desktop.ui.ott.license;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.FragmentLoader;
import com.belbevio.muse.desktop.KeyCtrlManager;
import com.belbevio.muse.desktop.LicenseViewModel2;
import com.belbevio.muse.desktop.Logger2;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.SettingsNavigator;
import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.db.entity.License;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragment;
import com.huiaichang.sdm.desktop.R;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VipExperienceFragment extends BaseDialogFragment {

    private LicenseViewModel2 viewModel;

    private TextView experienceToText;

    private TextView experienceInfoText;

    private TextView experienceContentText;

    private View chargeButton;

    /**
     * Package-visible so VipExperienceFragmentInjector can assign it; it must be set before the
     * license observer runs or the charge button is pressed.
     */
    SettingsNavigator rechargeHelper;

    public static void show(FragmentManager fm,
                            boolean isAutoRenew,
                            OpData opData) {
        Logger2.debug("show VipExperienceFragment");
        Bundle arguments = new Bundle();
        arguments.putBoolean("is_auto", isAutoRenew);
        if (opData != null) arguments.putParcelable("op_data", opData);
        FragmentLoader.showFragment(fm, VipExperienceFragment.class, arguments);
    }

    /**
     * The speed limit is divided by 1024 before it is formatted. The remaining-count text is
     * appended right after the day-limit text with no separator, and a newline is placed before
     * the day-limit text only when a speed line already exists.
     */
    private void showExperience(License license) {
        if (license.isInVipExperience()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            experienceToText.setText(getString(R.string.experience_to,sdf.format(license.experience_to)));
            StringBuilder builder = new StringBuilder();
            if (license.isSpeedLimited())
                builder.append(getString(R.string.experience_download_speed,
                        (license.experience_dl_limit / 1024)));
            String remainDlCountText = null;
            if (license.isDownloadCountLimited()) {
                if (builder.length() > 0)
                    builder.append("\n");
                builder.append(getString(R.string.experience_download_day_limit,
                        license.experience_day_dl_count_limit));
                remainDlCountText = getString(R.string.experience_download_day_remain,
                        license.experience_day_remain_dl_count);
                builder.append(remainDlCountText);
            }
            SpannableString spannableString = new SpannableString(builder);
            // The color covers the remaining-count text from its second character to one short of
            // the end of the whole text, which that string ends, so its first and last characters
            // keep the default color. The color is blue while downloads remain and red at zero or
            // below.
            if (remainDlCountText != null) {
                int color = license.experience_day_remain_dl_count > 0 ?
                        getResources().getColor(R.color.color_blue) :
                        getResources().getColor(R.color.color_red);
                spannableString.setSpan(new ForegroundColorSpan(color),
                        builder.indexOf(remainDlCountText) + 1,
                        builder.length() - 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // With neither limit present, the info label and the content are both hidden and the
            // content is cleared.
            if (builder.length() > 0) {
                experienceInfoText.setVisibility(View.VISIBLE);
                experienceContentText.setText(spannableString);
                experienceContentText.setVisibility(View.VISIBLE);
            } else {
                experienceInfoText.setVisibility(View.GONE);
                experienceContentText.setText("");
                experienceContentText.setVisibility(View.GONE);
            }

        } else {
            // The trial is over: hideRechargeOption sends the user to settings, otherwise to gift
            // code when it is supported, otherwise to the simple recharge screen. The dialog is
            // dismissed in every branch.
            if (license.hideRechargeOption()) {
                rechargeHelper.showSettings();
            } else {
                if (viewModel.supportsGiftCode()) {
                    rechargeHelper.openGiftCodeLicense();
                } else {
                    rechargeHelper.openRechargeSimple(true, null);
                }
            }
            dismiss();
        }
    }

    /**
     * Click handler for the charge button, set in initView; it opens gift code or the simple
     * recharge screen but leaves this dialog open.
     */
    private void onOutsideClick(View v) {
        if (viewModel.supportsGiftCode()) {
            rechargeHelper.openGiftCodeLicense();
        } else {
            rechargeHelper.openRechargeSimple(true, null);
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        viewModel = getViewModel(LicenseViewModel2.class);
        if (getArguments() != null) {
            viewModel.setDialogActive(getArguments().getBoolean("is_auto", false));
            if (getArguments().containsKey("op_data"))
                viewModel.setOpData(getArguments().getParcelable("op_data"));
        }
        // Passes "auto" or "click_button", according to the flag stored just above, together with
        // "activate_show" to submitGiftCode.
        viewModel.submitGiftCode(viewModel.isDialogActive() ? "auto" : "click_button",
                "activate_show");
    }

    /**
     * Acts only when AppConfig.flagJ is set: it sends a DPAD_LEFT key at once, then requests focus
     * for chargeButton on the main thread after 100 ms, and an error ends in the same focus
     * request. initView calls it after chargeButton has been found, which the delayed callback
     * needs.
     */
    public void setupKeyListener() {
        if (!AppConfig.flagJ)return;
        KeyCtrlManager.sendKeyNow(KeyEvent.KEYCODE_DPAD_LEFT);
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        focusChargeButton(aLong);
                    }

                    @Override
                    public void onError(Throwable e) {
                        chargeButton.requestFocus();
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void focusChargeButton(Long aLong){
                        chargeButton.requestFocus();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ott_dialog_fragment_vip_experience;
    }

    @Override
    public void initView() {
        experienceToText = (TextView) findView(R.id.text_experience_to);
        experienceInfoText = (TextView) findView(R.id.text_experience_info);
        experienceContentText = (TextView) findView(R.id.text_experience_content);
        chargeButton = findView(R.id.button_charge);
        chargeButton.setOnClickListener(v -> onOutsideClick(v));
        setupKeyListener();
    }

    @Override
    public void initData() {
        // The refresh is requested before the observer is attached; LiveData then delivers the
        // current license and each later change to showExperience.
        viewModel.refreshLicense();
        viewModel.getLicenseLiveData().observe(this, license -> showExperience(license));
    }
}
