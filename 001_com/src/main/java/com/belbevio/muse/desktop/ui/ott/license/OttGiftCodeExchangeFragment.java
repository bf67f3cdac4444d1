/*
 * Lets the user type a gift code and redeem it through RechargeViewModel. The confirm button calls
 * setupKeyListener, which rejects an empty code with a toast. Otherwise it sends requestOrder on
 * the io scheduler and handles the response on the main thread. A successful response opens
 * settings, stops any payment and closes the dialog, while a failure response keeps the dialog
 * open and shows the same error toast. The dialog is not cancelable, so back presses do not close
 * it.
 */
package com.belbevio.muse.desktop.ui.ott.license;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belbevio.muse.desktop.FragmentLoader;
import com.belbevio.muse.desktop.KeyboardUtils;
import com.belbevio.muse.desktop.Logger2;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.RechargeViewModel;
import com.belbevio.muse.desktop.SettingsNavigator;
import com.belbevio.muse.desktop.ToastUtils;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragment;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.huiaichang.sdm.desktop.R;

public class OttGiftCodeExchangeFragment extends BaseDialogFragment {
  private EditText codeInput;
  private RechargeViewModel giftCodeViewModel;
  SettingsNavigator rewardController;

  public static void show(FragmentManager manager) {
    FragmentLoader.showFragment(manager, OttGiftCodeExchangeFragment.class);
  }

  private boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
    // Any of these four IME actions hides the keyboard and returns true to consume the event,
    // while other actions return false so the editor handles them itself; the code is not
    // submitted from here.
    if ((i == EditorInfo.IME_ACTION_DONE) || (i == EditorInfo.IME_ACTION_NEXT) || (i
        == EditorInfo.IME_ACTION_GO) || (i == EditorInfo.IME_ACTION_SEARCH)) {
      KeyboardUtils.hideKeyboardDelayed(getContext(), codeInput);
      return true;
    }
    return false;
  }

  private void onCancelClicked(View view) {
    dismiss();
  }

  private void onOutsideClick(View view) {
    setupKeyListener();
  }

  private void setupKeyListener() {
    // Only an empty string is rejected, so a code of spaces is sent as is.
    String code = codeInput.getText().toString();
    if (code.isEmpty()) {
      Logger2.error("exchangeGiftCode error: code empty");
      ToastUtils.showLong(getContext(),
                           getContext().getString(R.string.recharge_license_gift_code_exchange_error));
      return;
    }
    giftCodeViewModel.requestOrder(code)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<BaseResponse>() {
          @Override public void onSubscribe(Disposable disposable) {}

          @Override public void onNext(BaseResponse response) {
            // isOK decides success. On failure errmsg is only logged, and the user sees a generic
            // message.
            if (response.isOK()) {
              Logger2.error("exchangeGiftCode success");
              rewardController.enterSettings();
              giftCodeViewModel.stopPay();
              dismiss();
            } else {
              Logger2.error("exchangeGiftCode error: %s", response.getErrmsg());
              ToastUtils.showLong(getContext(),
                                   getContext().getString(R.string.recharge_license_gift_code_exchange_error));
            }
          }

          @Override public void onError(Throwable e) {}

          @Override public void onComplete() {}
        });
  }

  @Override public int getLayoutId() { return R.layout.ott_dialog_fragment_gift_code_exchange; }

  @Override public void initView() {
    setCancelable(false);
    codeInput = (EditText) findView(R.id.edittext_view);
    // Focus goes to the input before the keyboard is shown for it.
    codeInput.requestFocus();
    codeInput.setOnEditorActionListener(this::onEditorAction);
    KeyboardUtils.showKeyboard(getContext(), codeInput);
    View cancelBtn = findView(R.id.button_cancel);
    cancelBtn.setOnClickListener(this::onCancelClicked);
    View verifyBtn = findView(R.id.button_confirm);
    verifyBtn.setOnClickListener(this::onOutsideClick);
  }

  @Override public void initData() {}

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Assigned here, so setupKeyListener relies on onViewCreated having run first.
    giftCodeViewModel =
        getViewModel(RechargeViewModel.class);
  }
}
