/*
 * Shows a dialog with an upgrade pack's version and description and reports the user's choice
 * through SimpleCallback. Confirm calls onStart, while the cancel button and a tap on the
 * background both call onStop. None of these clicks dismiss the dialog; dismiss() must be called
 * separately. show() fills in the pack before displaying it and then focuses the confirm button.
 */
package com.belbevio.muse.desktop;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belbevio.muse.desktop.common.bean.Pack;
import com.huiaichang.sdm.desktop.R;

import skin.support.widget.SkinCompatTextView;

public class UpgradeInfoDialog {

    private Dialog dialog;

    /**
     * Optional; while null, button and background clicks do nothing.
     */
    private SimpleCallback listener;

    private Context context;
    private TextView versionView;
    private TextView descView;
    private SkinCompatTextView confirmButton;

    public UpgradeInfoDialog(Context context) {
        this.context = context;
        dialog = createDialog();
    }

    private void onConfirmClick(View v) {
        notifyConfirm();
    }

    private void notifyConfirm() {
        if (listener != null) {
            listener.onStart();
        }
    }

    private void bindPack(Pack pack) {
        // The version is formatted into the hint_vn string; the description is shown as given.
        String version = String.format(context.getString(R.string.hint_vn), pack.getVnShow());
        versionView.setText(version);
        descView.setText(pack.getDesc());
    }

    private void onBackgroundClick(View v) {
        notifyCancel();
    }

    private Dialog createDialog() {
        // setView
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade_info, null);
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(v -> onCancelClick(v));
        // A tap on the background layout counts the same as the cancel button.
        rootView.findViewById(R.id.layout_background).setOnClickListener(v -> onBackgroundClick(v));
        confirmButton = rootView.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
        versionView = rootView.findViewById(R.id.tv_vn);
        descView = rootView.findViewById(R.id.tv_upgrade_desc);
        Dialog dialog = new Dialog(context, R.style.CustomDialogTheme);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(rootView);
        return dialog;
    }

    private void notifyCancel() {
        if (listener != null) {
            listener.onStop();
        }
    }

    private void onCancelClick(View v) {
        notifyCancel();
    }

    public void dismiss() {
        dialog.dismiss();
    }


    public void setListener(SimpleCallback listener) {
        this.listener = listener;
    }

    public void show(Pack pack) {
        bindPack(pack);
        dialog.show();
        // Focus starts on the confirm button, so a key press selects the upgrade by default.
        confirmButton.requestFocus();
    }
}
