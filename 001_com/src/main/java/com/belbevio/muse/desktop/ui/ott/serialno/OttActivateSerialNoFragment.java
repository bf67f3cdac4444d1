/*
 * Lets the user activate the device either by typing a serial number or through a QR code shown
 * beside the input. initViews fetches the ActivationViewModel, and initData then wires the input
 * and activate button and subscribes to the view model's QR URL and activation state before it
 * starts QR polling and the status check. A typed number goes out through checkSerialNo, which
 * only reports a wrong number. The success path comes from the activated observer, which shows a
 * toast, posts ActivateSerialNoSuccessEvent and closes the dialog.
 */
package com.belbevio.muse.desktop.ui.ott.serialno;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belbevio.muse.desktop.ActivateSerialNoSuccessEvent;
import com.belbevio.muse.desktop.ActivationViewModel;
import com.belbevio.muse.desktop.BitmapLoader;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.KeyboardUtils;
import com.belbevio.muse.desktop.Logger2;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.ToastUtils;
import com.belbevio.muse.desktop.network.http.response.GetActivateCheckSerialNoResponse;
import com.belbevio.muse.desktop.ui.base.BaseFragment;
import com.huiaichang.sdm.desktop.R;

public class OttActivateSerialNoFragment extends BaseFragment {

  private EditText serialNoEdit;
  private ImageView qrCodeView;
  /**
   * Assigned in initViews; initData and submitSerialNo dereference it, so initViews must run
   * before either of them.
   */
  private ActivationViewModel viewModel;

  public static OttActivateSerialNoFragment newInstance() {
    return new OttActivateSerialNoFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.ott_activate_serial_no_fragment;
  }

  @Override
  protected int getTitleResId() {
    return 0;
  }

  @Override
  protected void initData() {
    // The input takes focus first, so typing can start without navigating to it.
    serialNoEdit = findView(R.id.edittext_serial_no);
    serialNoEdit.requestFocus();
    serialNoEdit.setOnEditorActionListener(this::onEditorAction);
    serialNoEdit.setOnFocusChangeListener(this::onEditFocusChanged);
    findView(R.id.button_activate).setOnClickListener(this::onActivateClick);

    qrCodeView = findView(R.id.qrcode);

    // Both observers are registered before polling and the status check start, so the first values
    // they publish reach these handlers.
    viewModel.getQrcodeUrl().observe(this, this::loadQrCode);
    viewModel.getActivated().observe(this, this::onActivateSucceeded);

    viewModel.startQrcodePolling();
    viewModel.startStatusCheck();
  }

  /**
   * Builds the bitmap for each new URL on the computation scheduler, off the main thread, then
   * sets it on the main thread; an error ends the stream and leaves the previous image in place.
   */
  private void loadQrCode(String url) {
    Observable.just(url)
        .subscribeOn(Schedulers.computation())
        .map(this::createQrBitmap)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Bitmap>() {
          @Override public void onNext(Bitmap bitmap) {
            qrCodeView.setImageBitmap(bitmap);
          }

          @Override public void onComplete() {
          }

          @Override public void onError(Throwable e) {
          }

          @Override public void onSubscribe(Disposable d) {
          }
        });
  }

  @Override
  protected void initViews() {
    videoStore.get().onShowSubMenu();
    viewModel = getViewModel(ActivationViewModel.class);
  }

  @Override
  protected void initLazyViews() {
  }

  private Bitmap createQrBitmap(String url) {
    // The QR image is 200 dp square converted to pixels for the screen density, drawn in black on
    // a transparent background.
    return BitmapLoader.decodeBitmap(url,
        DensityUtils.dpToPx(getContext(), 200.0F),
        ContextCompat.getColor(getContext(), R.color.color_black),
        ContextCompat.getColor(getContext(), R.color.transparent));
  }

  /**
   * Any of the GO, DONE, SEARCH or NEXT keyboard actions counts as submit; returning true consumes
   * it, while other actions return false and get default handling.
   */
  private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_GO ||
        actionId == EditorInfo.IME_ACTION_DONE ||
        actionId == EditorInfo.IME_ACTION_SEARCH ||
        actionId == EditorInfo.IME_ACTION_NEXT) {
      KeyboardUtils.hideKeyboardDelayed(getContext(), serialNoEdit);
      submitSerialNo();
      return true;
    }
    return false;
  }

  private void onEditFocusChanged(View view, boolean hasFocus) {
    // The keyboard follows focus: it appears when the field gains focus and is hidden after a
    // delay when it loses it.
    if (hasFocus) {
      KeyboardUtils.showKeyboard(getContext(), serialNoEdit);
    } else {
      KeyboardUtils.hideKeyboardDelayed(getContext(), serialNoEdit);
    }
  }

  private void onActivateClick(View view) {
    submitSerialNo();
  }

  private void submitSerialNo() {
    String serialNo = serialNoEdit.getText().toString();
    // Only a null or zero-length string is rejected here, so a number made only of spaces is still
    // sent to checkSerialNo.
    if (TextUtils.isEmpty(serialNo)) {
      ToastUtils.showShort(getContext(), R.string.activate_serial_no_tip_empty);
      return;
    }

    viewModel.checkSerialNo(serialNo)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<GetActivateCheckSerialNoResponse>() {
          @Override public void onNext(GetActivateCheckSerialNoResponse response) {
            // Status 0 means the number was rejected; any other status does nothing here, because
            // success is reported through the activated observer instead.
            if (response.status == 0) {
              ToastUtils.showShort(application, R.string.activate_serial_no_tip_wrong);
            }
          }

          @Override public void onComplete() {
          }

          @Override public void onError(Throwable e) {
          }

          @Override public void onSubscribe(Disposable d) {
          }
        });
  }

  private void onActivateSucceeded(Boolean activated) {
    // A false value, for example before activation, does nothing.
    if (!activated) return;
    Logger2.debug("serial number activate succeed");
    ToastUtils.showShort(getContext(), R.string.activate_serial_no_tip_success);
    org.greenrobot.eventbus.EventBus.getDefault().post(new ActivateSerialNoSuccessEvent());
    dismissDialog();
  }
}
