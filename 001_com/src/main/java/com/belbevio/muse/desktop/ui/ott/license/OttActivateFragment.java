/*
 * Shows a dialog with a QR code for the payment URL held by RechargeViewModel, then waits for the
 * license to become activated. Arguments given to show travel through the Bundle into the view
 * model in onViewCreated. That is also where activateViewModel is first assigned, so every other
 * method that uses it depends on onViewCreated having run. The QR bitmap is built off the main
 * thread and applied on it. The license observer then closes the dialog, reports the purchase and
 * switches the main view to splash mode, on some devices only after a scene is chosen.
 */
package com.belbevio.muse.desktop.ui.ott.license;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.belbevio.muse.desktop.BitmapLoader;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.FragmentLoader;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.MainCtrlView;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.RechargeViewModel;
import com.belbevio.muse.desktop.SceneSelectDialog;
import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.db.entity.License;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragment;
import com.belbevio.muse.desktop.ui.video.VideoController;
import com.huiaichang.sdm.desktop.R;

public class OttActivateFragment extends BaseDialogFragment {
  private ImageView qrcodeImage;
  private View qrcodeLogo;
  private RechargeViewModel activateViewModel;

  VideoController videoPlayer;
  MainCtrlView navigator;

  /**
   * Renders text as a square bitmap 400 dp wide, converted to pixels for this context, drawn in
   * the color_black resource; it uses getContext(), so the fragment must be attached.
   */
  private Bitmap createQrcodeBitmap(String text, String info) {
    Context context = getContext();
    int size = DensityUtils.dpToPx(context, 400.0F);
    int color = ContextCompat.getColor(context, R.color.color_black);
    return BitmapLoader.decodeBitmap(text, size, color);
  }

  public static void show(FragmentManager manager, boolean autoRenew, OpData opData) {
    Logger2.info("show OttActivateFragment");
    Bundle bundle = new Bundle();
    bundle.putBoolean("is_auto", autoRenew);
    // op_data is stored only when non-null, which is why onViewCreated checks containsKey before
    // reading it.
    if (opData != null) { bundle.putParcelable("op_data", opData); }
    FragmentLoader.showFragment(manager, OttActivateFragment.class, bundle, true);
  }

  private void handleLicense(License license) {
    // The observer runs on every license update, and nothing happens until an activated license
    // arrives.
    if (!license.isActivated()) return;
    dismiss();
    activateViewModel.reportPurchase("auto", "activate_success");
    // On these devices splash mode waits for the SceneSelectDialog confirm callback, which passes
    // the chosen source to applyActivationCode.
    if (FeatureFlags.isOnePlusDevice()) {
      SceneSelectDialog dialog = new SceneSelectDialog(getContext());
      dialog.setOnConfirmListener(this::applyActivationCode);
      dialog.show();
      return;
    }
    navigator.setSplashMode(true);
  }

  private void showQrcode(String text) {
    Observable.just(text)
        .subscribeOn(Schedulers.newThread())
        .map(value -> {
          return OttActivateFragment.this.createQrcodeBitmap(text, value);
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Bitmap>() {
          @Override public void onSubscribe(Disposable disposable) {}

          @Override public void onNext(Bitmap bitmap) {
            // Delivered on the main thread, where views may be touched. The logo appears only once
            // a bitmap exists, and on error both views keep their previous state.
            qrcodeImage.setImageBitmap(bitmap);
            qrcodeLogo.setVisibility(View.VISIBLE);
          }

          @Override public void onError(Throwable e) {
            Logger2.warn("LicenseInfo showQrcode error %s", e.getLocalizedMessage());
          }

          @Override public void onComplete() {}
        });
  }

  private void applyActivationCode(int source) {
    // The source comes from the scene dialog's confirm callback and is recorded before splash mode
    // is set.
    activateViewModel.setSource(source);
    navigator.setSplashMode(true);
  }

  @Override public int getLayoutId() { return R.layout.ott_dialog_fragment_activate; }

  @Override public void initView() {
    qrcodeImage = (ImageView) findView(R.id.image_qrcode);
    qrcodeLogo = findView(R.id.image_qrcode_logo);
  }

  @Override public void dismissByUser() {
    activateViewModel.reportPurchase("click_button", "activate_close");
    super.dismissByUser();
  }

  @Override public void initData() {
    // Any running payment is stopped before the payment URL is read and turned into a QR code.
    activateViewModel.stopPay();
    showQrcode(activateViewModel.getPayUrl());
    activateViewModel.getLicenseState().observe(this, this::handleLicense);
  }

  @Override public void onAfterShow() {
    activateViewModel.reportPurchase("click_button", "activate_close");
    super.onAfterShow();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Undoes the setStatusMessage call that onViewCreated makes only for auto-renew launches.
    if (activateViewModel.isAutoRenew()) {
      videoPlayer.hideScore();
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    activateViewModel =
        getViewModel(RechargeViewModel.class);
    if (getArguments() != null) {
      // A missing is_auto means a manual launch, so the report below sends "click_button" instead
      // of "auto".
      activateViewModel.setAutoRenew(getArguments().getBoolean("is_auto", false));
      if (getArguments().containsKey("op_data")) {
        OpData opData = getArguments().getParcelable("op_data");
        activateViewModel.setOpData(opData);
      }
    }
    activateViewModel.reportPurchase(
        activateViewModel.isAutoRenew() ? "auto" : "click_button", "activate_show");
    if (activateViewModel.isAutoRenew()) {
      videoPlayer.setStatusMessage(activateViewModel.getPayUrl());
    }
  }
}
