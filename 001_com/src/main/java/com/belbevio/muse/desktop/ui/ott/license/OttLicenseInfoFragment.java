/*
 * Dialog showing the license expiry date, which may redirect to another screen once the license
 * state arrives. initView cancels payment and initData stops it, then observes getLicenseState
 * with this fragment as owner. Each update either opens activation, gift-code or simple recharge
 * and dismisses, or stays open, and the date text is rebound in every case.
 */
package com.belbevio.muse.desktop.ui.ott.license;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.FragmentLoader;
import com.belbevio.muse.desktop.RechargeViewModel;
import com.belbevio.muse.desktop.SettingsNavigator;
import com.belbevio.muse.desktop.db.entity.License;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragment;
import com.huiaichang.sdm.desktop.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class OttLicenseInfoFragment extends BaseDialogFragment {
    SettingsNavigator navigator;

    private RechargeViewModel viewModel;
    private TextView monthText;
    private TextView countText;

    public static void show(androidx.fragment.app.FragmentManager fm) {
        FragmentLoader.showFragment(fm, OttLicenseInfoFragment.class);
    }

    /**
     * The date is always formatted; when hideRechargeOption() is true a generic tip is shown
     * instead of it.
     */
    private void bindLicenseInfo(License license) {
        String to = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(license.license_to);

        if (license.hideRechargeOption()) {
            monthText.setText(R.string.recharge_license_tip);
        } else {
            monthText.setText(getString(R.string.recharge_license_to, getString(R.string.recharge_license_to_date, to)));
        }
    }

    /**
     * An inactive license goes to activation. Otherwise, if recharge is not hidden, gift code wins
     * when renewable and the flag is on; simple recharge is used only when payment is enabled.
     * With neither, the dialog stays open.
     */
    private void onLicenseUpdated(License license) {
        if (!license.isActivated()) {
            navigator.openActivate(true, null);
            dismiss();
        } else if (!license.hideRechargeOption()) {
            if (viewModel.isRenewable() && FeatureFlags.songConfig.license.supportGiftCode) {
                navigator.openGiftCodeLicense();
                dismiss();
            } else if (viewModel.isPayEnabled()) {
                navigator.openRechargeSimple(true, null);
                dismiss();
            }
        }

        // Runs even after dismiss() above, so the text is bound whatever branch was taken.
        bindLicenseInfo(license);
    }

    /**
     * The close image dismisses without any other action.
     */
    private void onOutsideClick(View v) {
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = getViewModel(RechargeViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ott_dialog_fragment_license_info;
    }

    @Override
    public void initView() {

        findView(R.id.image_close).setOnClickListener(this::onOutsideClick);
        monthText = (TextView) findView(R.id.text_vip_content_month);
        countText = (TextView) findView(R.id.text_vip_content_count);

        viewModel.cancelPay();
    }

    @Override
    public void initData() {
        viewModel.stopPay();

        viewModel.getLicenseState().observe(this, this::onLicenseUpdated);
    }
}
