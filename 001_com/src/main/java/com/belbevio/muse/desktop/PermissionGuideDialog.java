/*
 * Wraps a full-screen dialog that is built in the constructor, so its views exist before show, and
 * reports the confirm and cancel buttons to a PermissionGuideListener. Neither button dismisses
 * the dialog here; each only notifies the listener, if one is set.
 */
package com.belbevio.muse.desktop;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huiaichang.sdm.desktop.R;

public class PermissionGuideDialog {
    private Dialog dialog;
    private Context context;
    private TextView confirmButton;
    private PermissionGuideListener listener;

    public PermissionGuideDialog(Context context) {
        this.context = context;
        this.dialog = createDialog();
    }

    private void onConfirmClick(View view) {
        notifyConfirm();
    }

    private void notifyConfirm() {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onCancelClick(View view) {
        notifyCancel();
    }

    private Dialog createDialog() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.ott_dialog_permission_guide, null);
        contentView.findViewById(R.id.button_cancel).setOnClickListener(this::onCancelClick);
        confirmButton = contentView.findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(this::onConfirmClick);
        Dialog dialog = new FullScreenDialog(context);
        // The back key and touches outside the content do not close this dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // -1 is MATCH_PARENT, so the content fills the dialog in both directions.
        dialog.setContentView(contentView, new LinearLayout.LayoutParams(-1, -1));
        return dialog;
    }

    private void notifyCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void show() {
        dialog.show();
        // Focus is requested after show so that the confirm button starts focused.
        confirmButton.requestFocus();
    }

    public void setListener(PermissionGuideListener listener) {
        this.listener = listener;
    }

    public interface PermissionGuideListener {
        void onConfirm();

        void onCancel();
    }
}
