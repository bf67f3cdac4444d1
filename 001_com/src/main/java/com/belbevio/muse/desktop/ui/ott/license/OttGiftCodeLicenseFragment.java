/*
 * Dialog for redeeming a gift code against the license. It can also briefly show a panel with the
 * license's expiry date and download counts. onViewCreated obtains the RechargeViewModel, and
 * initView wires the views and reads viewModel.getPayUrl(), so it relies on viewModel already
 * being assigned. Confirm sends the typed code through viewModel.requestOrder on an io thread and
 * handles the reply on the main thread. The button_vip click fills the panel from
 * viewModel.getLicense() and starts a three-second timer, held in refreshDisposable, that hides
 * the panel again.
 */
package com.belbevio.muse.desktop.ui.ott.license;
import androidx.core.content.ContextCompat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbevio.muse.desktop.FragmentLoader;
import com.belbevio.muse.desktop.KeyboardUtils;
import com.belbevio.muse.desktop.Logger2;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.RechargeViewModel;
import com.belbevio.muse.desktop.SettingsNavigator;
import com.belbevio.muse.desktop.SingerAvatarManager;
import com.belbevio.muse.desktop.ToastUtils;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragment;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.huiaichang.sdm.desktop.R;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class OttGiftCodeLicenseFragment extends BaseDialogFragment {
    /**
     * Used after a successful redemption to move on to the settings screen.
     */
    SettingsNavigator navigator;
    /**
     * Pending hide timer for the panel, null until the first refresh; kept so a later refresh can
     * cancel it.
     */
    private Disposable refreshDisposable;

    private RechargeViewModel viewModel;

    private EditText codeInput;
    private ImageView guideImage;
    private View vipContent;
    private TextView countPerMonthText;
    private TextView monthText;
    private TextView countText;
    private TextView totalDownloadText;

    public static void show(androidx.fragment.app.FragmentManager fm) {
        FragmentLoader.showFragment(fm, OttGiftCodeLicenseFragment.class);
    }

    /**
     * The Long is the value the timer emits and is ignored; the method only hides the panel.
     */
    private void hideVipContent(Long aLong) {
        vipContent.setVisibility(View.GONE);
    }

    /**
     * The four listed IME actions hide the keyboard and return true to consume the event; any
     * other action returns false so the EditText keeps its default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_DONE
        ) {
            KeyboardUtils.hideKeyboardDelayed(getActivity(), codeInput);
            return true;
        }
        return false;
    }

    /**
     * Confirm starts the redemption in setupKeyListener.
     */
    private void onConfirmClick(View v) {
        setupKeyListener();
    }

    /**
     * The button_vip click fills and shows the license panel.
     */
    private void onOutsideClick(View v) {
        refreshVipInfo();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * The text is taken as typed with no trimming, so only a truly empty field is rejected
     * locally; a field of spaces is still sent to requestOrder.
     */
    private void setupKeyListener() {
        String code = codeInput.getText().toString();
        if (code.isEmpty()) {
            ToastUtils.showLong(getActivity(), getActivity().getString(R.string.recharge_license_gift_code_exchange_error));
            return;
        }
        // The request runs on the io scheduler, but results come back on the main thread because
        // onNext touches views and dismisses the dialog.
        viewModel
                .requestOrder(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // On success settings is opened, payment is stopped and the dialog closes;
                        // any other response shows the same error toast as an empty code.
                        if (baseResponse.isOK()) {
                            navigator.enterSettings();
                            viewModel.stopPay();
                            dismiss();
                        } else {
                            ToastUtils.showLong(getActivity(), getActivity().getString(R.string.recharge_license_gift_code_exchange_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Every call re-reads getLicense() and rewrites all texts. A valid VIP shows the expiry date
     * and remaining count, otherwise the expired strings; the total download count is shown in
     * both cases.
     */
    private void refreshVipInfo() {
        vipContent.setVisibility(View.VISIBLE);

        countPerMonthText.setText(getString(
                R.string.recharge_license_vip_count_per_month, viewModel.getLicense().display_dl_count_per_month)
        );

        if (viewModel.getLicense().isVipValid()) {

            // Produces a four-digit year and two-digit month and day separated by " / ", using the
            // device's default locale.
            String month = new SimpleDateFormat("yyyy / MM / dd", Locale.getDefault())
                    .format(viewModel.getLicense().license_to);

            monthText.setText(getString(R.string.recharge_license_vip_month, month));

            countText.setText(getString(
                    R.string.recharge_license_vip_count, viewModel.getLicense().getRemainDownloadCount()
            ));
        } else {
            monthText.setText(getString(R.string.recharge_license_vip_month_expired));

            countText.setText(getString(R.string.recharge_license_vip_count_expired));
        }

        totalDownloadText.setText(getString(
                R.string.recharge_license_vip_total_download, viewModel.getLicense().getTotalDownloadCount()
        ));

        // Cancelling the earlier timer restarts the countdown on each refresh: clicks at 0 s and 2
        // s hide the panel at 5 s, not 3 s.
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }

        // hide the VIP panel again after three seconds
        refreshDisposable = Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::hideVipContent, Logger2::logError);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ott_dialog_fragment_gift_code_license;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = getViewModel(RechargeViewModel.class);
    }

    @Override
    public void initView() {
        // Back and outside touches do not close the dialog; only cancel or a successful redemption
        // does.
        setCancelable(false);

        codeInput = (EditText) findView(R.id.edittext_view);

        codeInput.setOnEditorActionListener(this::onEditorAction);

        guideImage = (ImageView) findView(R.id.image_guide);

        vipContent = findView(R.id.vip_content);

        countPerMonthText = (TextView) findView(R.id.text_vip_content_count_per_month);

        monthText = (TextView) findView(R.id.text_vip_content_month);
        countText = (TextView) findView(R.id.text_vip_content_count);
        totalDownloadText = (TextView) findView(R.id.text_vip_content_total_download);

        findView(R.id.button_cancel).setOnClickListener(this::onCancelClick);
        findView(R.id.button_confirm).setOnClickListener(this::onConfirmClick);
        findView(R.id.button_vip).setOnClickListener(this::onOutsideClick);

        // The dialog opens with focus on button_vip rather than on the code field.
        findView(R.id.button_vip).requestFocus();

        // This placeholder is shown in the guide image until the image from getPayUrl() loads.
        Drawable d = ContextCompat.getDrawable(
                getActivity(), R.drawable.ott_bg_gift_code_guide_default
        );

        SingerAvatarManager.getInstance().getDisplayInfo()
                .load(viewModel.getPayUrl())
                .placeholder(d)
                .into(guideImage);

        // Hides any keyboard raised when the dialog opened.
        KeyboardUtils.hideKeyboardDelayed(getActivity(), codeInput);
    }

    @Override
    public void initData() {

    }
}
