/*
 * Shows a dialog telling the user to contact an agent, and its behavior depends on the can_hide
 * argument passed by show. When hiding is allowed, the dialog is cancelable and shows a confirm
 * button that dismisses it. Otherwise it cannot be cancelled and shows the device MAC address
 * instead.
 */
package com.belbevio.muse.desktop.ui.ott.license;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.FragmentLoader;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragment;
import com.huiaichang.sdm.desktop.R;

public class OttConnectAgentFragment extends BaseDialogFragment {
  private boolean canHide = true;

  public static void show(FragmentManager manager, boolean canHide) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("can_hide", canHide);
    FragmentLoader.showFragment(manager, OttConnectAgentFragment.class, bundle, true);
  }

  private void onOutsideClick(View view) {
    dismiss();
  }

  @Override public int getLayoutId() { return R.layout.ott_dialog_fragment_connect_agent; }

  @Override public void initView() {
    // canHide must already hold the argument value here; onViewCreated reads it, and without
    // arguments it stays at its true default.
    setCancelable(false);
    setCancelable(canHide);
    if (canHide) {
      View buttonConfirm = findView(R.id.button_confirm);
      buttonConfirm.setVisibility(View.VISIBLE);
      buttonConfirm.setOnClickListener(this::onOutsideClick);
    } else {
      TextView textMac = (TextView) findView(R.id.text_device_mac);
      textMac.setText("MAC: " + AppConfig.macAddress);
      textMac.setVisibility(View.VISIBLE);
    }
  }

  @Override public void initData() {}

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (getArguments() != null) {
      canHide = getArguments().getBoolean("can_hide", true);
    }
  }
}
