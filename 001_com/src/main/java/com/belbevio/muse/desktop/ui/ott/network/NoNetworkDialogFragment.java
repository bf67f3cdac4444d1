/*
 * Shows a no-network dialog whose cancel button always dismisses it. When both FeatureFlags checks
 * in initView are true, confirm opens Wi-Fi settings through the injected presenter and then
 * dismisses. Otherwise confirm is relabeled and only dismisses. When AppConfig.flagJ is set,
 * initView also moves focus to the confirm button after a short delay.
 */
package com.belbevio.muse.desktop.ui.ott.network;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.FragmentLoader;
import com.belbevio.muse.desktop.KeyCtrlManager;
import com.belbevio.muse.desktop.SettingsNavigator;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragment;
import com.huiaichang.sdm.desktop.R;

import java.util.concurrent.TimeUnit;

public class NoNetworkDialogFragment extends BaseDialogFragment {

  SettingsNavigator presenter;

  private TextView confirmButton;

  public static void show(FragmentManager fm) {
    FragmentLoader.showFragment(fm, NoNetworkDialogFragment.class, null, true);
  }

  private void onCloseClick(View view) {
    dismiss();
  }

  private void onConfirmClick(View view) {
    // presenter must already be set by NoNetworkDialogBinder before this click, or this line
    // throws a NullPointerException.
    presenter.openWifiSettings(getContext());
    dismiss();
  }

  private void onOutsideClick(View view) {
    dismiss();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public int getLayoutId() {
    return R.layout.ott_dialog_fragment_no_network;
  }

  @Override
  public void initView() {
    findView(R.id.button_cancel).setOnClickListener(this::onCloseClick);
    confirmButton = (TextView) findView(R.id.button_confirm);
    // Both flags must be true for confirm to open settings. If either is false, the button shows
    // the plain confirm text and acts like cancel.
    if (FeatureFlags.songConfig.ui.showNetStatusButton && FeatureFlags.songConfig.network.statusIconSysWifi) {
      confirmButton.setOnClickListener(this::onConfirmClick);
    } else {
      confirmButton.setText(R.string.confirm);
      confirmButton.setOnClickListener(this::onOutsideClick);
    }
    setupKeyListener();
  }

  // Requests focus on the confirm button after a 100 ms delay
  public void setupKeyListener() {
    if (!AppConfig.flagJ) {
      return;
    }
    // Key 21 is sent at once, before the 100 ms wait starts.
    KeyCtrlManager.sendKeyNow(21);
    // The timer emits a single value. Observing on the main thread matters because requestFocus
    // touches the view.
    Observable.timer(100L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
      public void onTick(Long tick) {
        confirmButton.requestFocus();
      }

      @Override
      public void onComplete() {
      }

      @Override
      public void onError(Throwable e) {
        // Focus is requested on error too, so the button gets focus either way.
        confirmButton.requestFocus();
      }

      @Override
      public void onNext(Object o) {
        // The Observer is raw, so the timer's single value arrives as an Object and is cast back
        // to Long.
        onTick((Long) o);
      }

      @Override
      public void onSubscribe(Disposable d) {
      }
    });
  }

  @Override
  public void initData() {
  }
}
