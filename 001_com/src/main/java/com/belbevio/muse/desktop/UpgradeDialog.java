/*
 * Shows an upgrade progress dialog that the back key and outside touches cannot close. It displays
 * the pack's version, a log that grows line by line and scrolls to the end, and a progress bar
 * that only moves forward while shown. The bottom buttons stay hidden until showBottomLayout is
 * called. Confirm and cancel clicks go to the listener, and cancel also receives the dialog.
 */
package com.belbevio.muse.desktop;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.common.bean.Pack;
import com.belbevio.muse.progressbar.CustomProgressBar;
import com.huiaichang.sdm.desktop.R;

public class UpgradeDialog {

    private Dialog dialog;
    private TextView versionView;
    private TextView logView;
    private ScrollView scrollView;
    private CustomProgressBar progressBar;
    private ConstraintLayout bottomLayout;
    private OnUpgradeListener listener;
    private Context context;
    /**
     * Highest progress applied so far; setPackInfo resets it to 0.
     */
    private int progress = 0;
    private TextView cancelButton;
    /**
     * Set by show() and cleared by dismiss(); setProgress is ignored while false.
     */
    private boolean shown = false;

    public UpgradeDialog(Context context, OnUpgradeListener listener) {
        this.context = context;
        this.listener = listener;
        dialog = createDialog();
    }

    private void onCancelClick(View v) {
        notifyCancel();
    }

    private void onConfirmClick(View v) {
        notifyConfirm();
    }

    private void scheduleScrollToBottom() {
        if (scrollView == null) return;
        // post defers the scroll to the view's message queue, so it runs after the appended text
        // has been handled rather than during the append.
        scrollView.post(() -> scrollToBottom());
    }

    private void notifyConfirm() {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void notifyCancel() {
        if (listener != null) {
            listener.onCancel(dialog);
        }
    }

    private Dialog createDialog() {
        // setView
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade, null);
        versionView = rootView.findViewById(R.id.tv_vn);
        logView = rootView.findViewById(R.id.tv_upgrade_log);
        scrollView = rootView.findViewById(R.id.scrollview);
        progressBar = rootView.findViewById(R.id.progressbar);
        bottomLayout = rootView.findViewById(R.id.layout_bottom);
        // Hidden until showBottomLayout() is called, so the buttons cannot be pressed earlier.
        bottomLayout.setVisibility(View.GONE); // 先隐藏
        rootView.findViewById(R.id.btn_confirm).setOnClickListener(v -> onConfirmClick(v));
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(v -> onCancelClick(v));
        Dialog dialog = new Dialog(context, R.style.CustomDialogTheme);
        // The back key and outside touches do not close this dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(rootView);
        return dialog;
    }

    private void scrollToBottom() {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    public void show() {
        dialog.show();
        shown = true;
    }

    /**
     * 设置升级进度
     *
     * @param progress 进度
     */
    public void setProgress(int progress) {
        if (!shown) return;
        if (progress > 100) progress = 100;
        if (progressBar == null) return;
        // Progress only increases, except that 100 is always applied. With 40 stored, a call with
        // 30 is ignored and a call with 150 is clamped to 100 and applied. Negative values never
        // exceed the stored value, which is at least 0, so they are ignored.
        if (progress > this.progress || progress == 100) {
            this.progress = progress;
            progressBar.setProgress(progress);
        }
    }

    public void setPackInfo(Pack pack) {
        String version = String.format(context.getString(R.string.hint_vn), pack.getVnShow());
        versionView.setText(version);
        progress = 0;
        // For a forced pack the cancel button reads as exiting the app instead of cancelling.
        if (pack.isForce()) {
            cancelButton.setText(R.string.upgrade_exit_app);
        } else {
            cancelButton.setText(R.string.cancel);
        }
    }

    public void appendLog(String log) {
        if (logView == null) return;
        // A newline is added only when text already exists, so "a" then "b" gives "a\nb" with no
        // leading blank line.
        if (!TextUtils.isEmpty(logView.getText())) {
            log = "\n" + log;
        }
        logView.append(log);
        scheduleScrollToBottom();
    }

    public void dismiss() {
        dialog.dismiss();
        shown = false;
    }

    public void showBottomLayout() {
        bottomLayout.setVisibility(View.VISIBLE);
    }

    public interface OnUpgradeListener {
        void onConfirm();

        /**
         * Receives the dialog, since clicking cancel does not dismiss it here.
         */
        void onCancel(Dialog dialog);
    }
}
