/*
 * Shows the recharge-success dialog with the license end date formatted as yyyy/MM/dd. initView
 * cancels any payment in progress on the shared RechargeViewModel. initData then updates the date
 * whenever the license state changes. The close icon dismisses the dialog.
 */
package com.belbevio.muse.desktop.ui.ott.license;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belbevio.muse.desktop.FragmentLoader;
import com.belbevio.muse.desktop.RechargeViewModel;
import com.belbevio.muse.desktop.db.entity.License;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragment;
import com.huiaichang.sdm.desktop.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 充值成功Fragment
 */

public class OttRechargeSuccessFragment extends BaseDialogFragment {
    private RechargeViewModel viewModel;
    private TextView licenseToText;

    public static void show(androidx.fragment.app.FragmentManager fragmentManager) {
        FragmentLoader.showFragment(fragmentManager, OttRechargeSuccessFragment.class);
    }

    /**
     * Reformats the date on every license-state change.
     */
    private void showLicenseTo(License state) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        licenseToText.setText(format.format(state.license_to));
    }

    private void onOutsideClick(View v) {
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ott_dialog_fragment_recharge_success;
    }

    @Override
    public void initView() {
        findView(R.id.image_close).setOnClickListener(this::onOutsideClick);
        licenseToText = (TextView) findView(R.id.text_license_to_date);
        // Cancels payment on the shared view model as soon as the success view is set up.
        viewModel.cancelPay();
    }

    @Override
    public void initData() {
        viewModel.getLicenseState().observe(this, this::showLicenseTo);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = getViewModel(RechargeViewModel.class);
    }

}
