/*
 * Shows a notice that cannot be cancelled and counts down ten seconds before calling
 * ConfirmListener.onConfirm, unless the user presses confirm first, which cancels the countdown
 * and calls onConfirm at once. A countdown starts each time the dialog is shown, and the tip text
 * is rewritten every second with the seconds left.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huiaichang.sdm.desktop.R;

public class ForceUpdateDialog extends FullScreenDialog {
    private TextView tipText;
    private CountDownTimer countDownTimer;
    private final ConfirmListener confirmListener;

    public interface ConfirmListener {
        void onConfirm();
    }

    public ForceUpdateDialog(Context context, ConfirmListener confirmListener) {
        super(context);
        this.confirmListener = confirmListener;
    }

    private void startCountdown() {
        // Ten seconds in one-second ticks; the number shown is millisUntilFinished divided by 1000
        // and floored, so 8700 ms shows 8.
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tipText != null) {
                    tipText.setText(getContext().getString(R.string.mls_db_force_update_tip, millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                // The dialog does not dismiss itself here or on confirm; the listener decides what
                // happens next.
                confirmListener.onConfirm();
            }
        }.start();
    }

    private void onConfirmClicked(View confirmButton) {
        // Cancelling first stops onFinish from calling onConfirm a second time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        confirmListener.onConfirm();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.ott_dialog_mls_db_force_update, null);
        setContentView(contentView);
        findViewById(R.id.layout_content).setOnClickListener(null);
        tipText = findViewById(R.id.text_tip);
        // Seeds the tip with 10 so the text is filled before the first tick.
        tipText.setText(getContext().getString(R.string.mls_db_force_update_tip, 10));


        View confirmButton = findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(this::onConfirmClicked);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnShowListener(dialog -> onShown(confirmButton, dialog));
    }

    private void onShown(View confirmButton, DialogInterface dialog1) {
        confirmButton.requestFocus();
        startCountdown();
    }
}
