/*
 * Shows a non-cancelable dialog saying the license has expired, with a charge button that closes
 * it and opens the simple recharge screen. The force argument decides whether a continue option
 * also appears; in force mode, charging is the only button offered. On isML builds, focus is
 * pinned to the charge button by a 100 ms polling loop.
 */
package com.belbevio.muse.desktop.ui.ott.license;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.FragmentLoader;
import com.belbevio.muse.desktop.KeyCtrlManager;
import com.belbevio.muse.desktop.Logger2;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.SettingsNavigator;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragment;
import com.huiaichang.sdm.desktop.R;

import java.util.concurrent.TimeUnit;

public class OttExpiredFragment extends BaseDialogFragment {
  private boolean forceMode = false;
  private View chargeButton;
  private View continueButton;

  SettingsNavigator chargeController;

  public static void show(FragmentManager manager, boolean force) {
    Logger2.info("show OttActivateFragment");
    Bundle bundle = new Bundle();
    bundle.putBoolean("force", force);
    FragmentLoader.showFragment(manager, OttExpiredFragment.class, bundle, true);
  }

  private void onChargeClicked(View view) {
    dismiss();
    chargeController.openRechargeSimple(false, null);
  }

  private void onOutsideClick(View view) {
    dismiss();
  }

  private void setupKeyListener() {
    if (!AppConfig.isML) return;
    KeyCtrlManager.sendKeyNow(KeyEvent.KEYCODE_DPAD_LEFT);
    // Every 100 ms, on the main thread, focus is pulled back to the charge button, and an error
    // does the same.
    Observable.interval(100L, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Long>() {
          @Override public void onComplete() {}

          @Override public void onSubscribe(Disposable disposable) {}

          @Override public void onError(Throwable e) {
            chargeButton.requestFocus();
          }

          @Override public void onNext(Long integer) {
            chargeButton.requestFocus();
          }
        });
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setCancelable(false);
    setCancelable(false);
    if (getArguments() != null) {
      // If arguments exist but lack the force key, force defaults to true; with no arguments at
      // all, forceMode keeps its false default and continue is shown.
      forceMode = getArguments().getBoolean("force", true);
    }
  }

  @Override public int getLayoutId() { return R.layout.ott_dialog_fragment_expired; }

  @Override public void initView() {
    chargeButton = findView(R.id.button_charge);
    chargeButton.setOnClickListener(this::onChargeClicked);
    continueButton = findView(R.id.text_continue_use);
    if (!forceMode) {
      continueButton.setVisibility(View.VISIBLE);
      continueButton.setOnClickListener(this::onOutsideClick);
    }
    // Pressing down from charge moves to continue when it is visible. Otherwise the charge button
    // points at itself, so down-focus stays put.
    if (continueButton.getVisibility() == View.VISIBLE) {
      chargeButton.setNextFocusDownId(R.id.text_continue_use);
    } else {
      chargeButton.setNextFocusDownId(R.id.button_charge);
    }
    // Runs after both buttons are found, since each polling tick calls chargeButton.requestFocus.
    setupKeyListener();
  }

  @Override public void initData() {}
}
