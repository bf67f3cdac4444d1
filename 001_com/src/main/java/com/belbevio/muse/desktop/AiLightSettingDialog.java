/*
 * Builds a full-screen dialog that shows MAC, IP and connection-status strings and offers a rebind
 * button. The dialog and its views are built once in the constructor. show displays the dialog and
 * fills the fields, and bindStatus can refresh them while it stays open. The last IP bound gates
 * rebinding: the listener is called only after a non-empty IP has been bound.
 */
package com.belbevio.muse.desktop;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.huiaichang.sdm.desktop.R;

public class AiLightSettingDialog {
    private Context context;
    private OnRebindListener rebindListener;
    private Dialog dialog;
    private MuseTextView ipText;
    /**
     * Empty until bindStatus runs, so a rebind click before any show gets the not-initialised
     * toast.
     */
    private String currentIp = "";
    private MuseTextView macText;
    private TextView infoText;
    private MuseTextView statusText;

    public interface OnRebindListener {
        void onRebind();
    }

    public AiLightSettingDialog(Context context, OnRebindListener listener) {
        this.context = context;
        this.rebindListener = listener;
        dialog = createDialog();
    }

    public	void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        if(dialog != null) {
            dialog.setOnDismissListener(dismissListener);
        }
    }

    /**
     * infoText is assigned in createDialog, which the constructor runs, so this works before show.
     */
    public void setInfo(String  str) {
        infoText.setText(str);
    }

    public	void	show(String macStr, String ipStr, boolean connStatus) {
        dialog.show();
        bindStatus(macStr,ipStr,connStatus);
    }

    public	void bindStatus(String macStr, String ipStr, boolean connStatus) {
        currentIp = ipStr;
        macText.setText(String.format(context.getString(R.string.setting_ai_light_cc_mac), macStr));
        ipText.setText(String.format(context.getString(R.string.setting_ai_light_cc_ip), ipStr));
        statusText.setText(String.format(context.getString(R.string.setting_ai_light_status), connStatus));
    }

    private void onRebindClick(View view) {
        // TextUtils.isEmpty treats null and "" alike, so a null ipStr also blocks rebinding.
        if(TextUtils.isEmpty(currentIp)) {
            ToastUtils.showLong(context,  context.getString(R.string.setting_ai_light_not_init));
            return;
        }

        if(	rebindListener	!=	null)  {
            rebindListener.onRebind();
        }
    }

    private	void dismissDialog()  {
        dialog.dismiss();
    }

    private	void onBackgroundClick(View view)  {
        // A tap on layout_background dismisses the dialog.
        dismissDialog();
    }

    private Dialog createDialog() {
        View view =  LayoutInflater.from(context).inflate(R.layout.dialog_ai_light_setting, null);
        view.findViewById(R.id.layout_background).setOnClickListener(view1 -> onBackgroundClick(view1));
        view.findViewById(R.id.layout_container).setOnClickListener(view1 -> onContainerClick(view1));
        macText = view.findViewById(R.id.text_mac);
        ipText = view.findViewById(R.id.text_ip);
        statusText = view.findViewById(R.id.text_ai_light_status);
        infoText = view.findViewById(R.id.text_info);
        view.findViewById(R.id.button_rebind).setOnClickListener(view1 -> onRebindClick(view1));

        Dialog dialog =  new FullScreenDialog(context);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Does nothing. Only the background's listener dismisses the dialog.
     */
    private	static	void onContainerClick(View view)  {
    }
}
