/*
 * Shows a cancelable notice that the license is close to expiry, with the remaining days from
 * LicenseViewModel formatted into the tip text and a confirm button that dismisses it. On builds
 * where AppConfig.isML is set, it also injects a left key press and keeps moving focus onto the
 * confirm button.
 */
package com.belbevio.muse.desktop.ui.ott.license;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.FragmentLoader;
import com.belbevio.muse.desktop.KeyCtrlManager;
import com.belbevio.muse.desktop.LicenseViewModel;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragment;
import com.huiaichang.sdm.desktop.R;

import java.util.concurrent.TimeUnit;

public class OttConnectAgentNearExpiredFragment extends BaseDialogFragment {
  private View confirmButton;
  LicenseViewModel agentInfo;

  public static void show(FragmentManager manager) {
    FragmentLoader.showFragment(manager, OttConnectAgentNearExpiredFragment.class);
  }

  private void onOutsideClick(View view) {
    dismiss();
  }

  public void setupKeyListener() {
    // Other builds get neither key injection nor focus polling.
    if (!AppConfig.isML) return;
    KeyCtrlManager.sendKeyNow(KeyEvent.KEYCODE_DPAD_LEFT);
    // interval emits every 100 ms on the computation scheduler without end, and each tick is
    // observed on the main thread, where requesting focus is allowed. Focus therefore returns to
    // the confirm button within about 100 ms of leaving it.
    Observable.interval(100L, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Long>() {
          @Override public void onComplete() {}

          @Override public void onSubscribe(Disposable disposable) {}

          @Override public void onError(Throwable e) {
            confirmButton.requestFocus();
          }

          @Override public void onNext(Long integer) {
            confirmButton.requestFocus();
          }
        });
  }

  @Override public int getLayoutId() { return R.layout.ott_dialog_fragment_connect_agent_near_expired; }

  @Override public void initView() {
    setCancelable(true);
    setCancelable(true);
    TextView textTip = (TextView) findView(R.id.text_tip);
    textTip.setText(
        getString(R.string.license_near_expired_connect_agent, agentInfo.getRemainDay()));
    // Assigned before setupKeyListener runs, because every polling tick dereferences it.
    confirmButton = findView(R.id.button_confirm);
    confirmButton.setOnClickListener(this::onOutsideClick);
    setupKeyListener();
  }

  @Override public void initData() {}
}
