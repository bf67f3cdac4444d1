package com.belbevio.muse.desktop;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belbevio.muse.desktop.common.bean.Pack;
import com.huiaichang.sdm.desktop.R;

/**
 * Shows the install of a downloaded upgrade: the version, a message and the progress. Closing it
 * goes to the callback (a forced upgrade exits the app there); where the app can't install by
 * itself, an install button asks the callback to install again.
 */
public class UpgradeInstallDialog {

    /** What the dialog's buttons ask for. */
    public interface Callback {
        void onRetryInstall();

        void onClose(Dialog dialog);
    }

    private final FullScreenDialog dialog;
    private final TextView titleText;
    private final TextView messageText;
    private final ProgressBar progressBar;
    private final View installButton;

    public UpgradeInstallDialog(Context context, Callback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade_install, null);
        titleText = view.findViewById(R.id.text_upgrade_title);
        messageText = view.findViewById(R.id.text_upgrade_message);
        progressBar = view.findViewById(R.id.progress_upgrade);
        installButton = view.findViewById(R.id.button_upgrade_install);
        dialog = new FullScreenDialog(context);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        installButton.setOnClickListener(v -> callback.onRetryInstall());
        view.findViewById(R.id.button_upgrade_close).setOnClickListener(v -> callback.onClose(dialog));
    }

    public void setPack(Pack pack) {
        titleText.setText(pack.getVnShow());
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /** Shows the install button, for an app that can't install the package silently. */
    public void enableManualInstall() {
        installButton.setVisibility(View.VISIBLE);
        installButton.requestFocus();
    }

    public void showDialog() {
        dialog.show();
    }
}
