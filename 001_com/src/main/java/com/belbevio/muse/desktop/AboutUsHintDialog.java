/*
 * Full-screen dialog that shows one hint line and closes itself 2000 ms after it appears, or at
 * once when its background is tapped. The text can be set before or after the layout exists:
 * setHint stores it and writes it to the view only once onCreate has found that view. onCreate
 * also wires the timer. Showing posts the dismiss task, and any dismissal removes it, so a task
 * left from an earlier showing cannot close a later one.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huiaichang.sdm.desktop.R;

public class AboutUsHintDialog extends FullScreenDialog {
    /**
     * Kept so that text set before onCreate can be applied there; it stays empty until setHint is
     * called.
     */
    private String hint = "";
    private TextView hintText;
    private Handler handler;
    private Runnable dismissTask;


    public AboutUsHintDialog(Context context) {
        super(context);
    }

    private void dismissIfShowing() {
        // Guards the posted task against running when the dialog is no longer showing.
        if (isShowing()) {
            dismiss();
        }
    }

    private void cancelDismiss(DialogInterface dialog) {
        handler.removeCallbacks(dismissTask);
    }

    private void onBackgroundClick(View view) {
        dismiss();
    }

    private void scheduleDismiss(DialogInterface dialogInterface) {
        handler.postDelayed(dismissTask, 2000);
    }

    public void setHint(String hint) {
        this.hint = hint;
        // Null until onCreate has run; onCreate then copies the stored hint into the view.
        if (hintText != null) {
            hintText.setText(this.hint);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.ott_dialog_about_us_hint,null);
        setContentView(contentView);
        findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClick);
        setCancelable(true);
        hintText = findViewById(R.id.text_about_us_hint);
        hintText.setText(hint);
        // 文本与底部距离
        if (FeatureFlags.isLegacyOrTrialMode()) {
            // In legacy or trial mode the hint sits 106 dp above the bottom edge; otherwise the
            // layout's own margin is kept.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) hintText.getLayoutParams();
            layoutParams.bottomMargin = DensityUtils.dpToPx(getContext(), 106);
            hintText.setLayoutParams(layoutParams);
        }
        // Created here, so the Handler uses the looper of the thread that runs onCreate.
        handler = new Handler();
        dismissTask = this::dismissIfShowing;
        setOnShowListener(this::scheduleDismiss);
        setOnDismissListener(this::cancelDismiss);
    }



}
