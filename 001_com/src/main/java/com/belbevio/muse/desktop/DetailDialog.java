/*
 * Shows a title and message with either a single confirm button or an agree/disagree pair, chosen
 * by choiceMode. The three-argument constructor leaves the callback null; the four-argument one
 * stores it and also shrinks the message text. onCreate wires every button, sets cancelability
 * from choiceMode as it stands at that moment, and picks the visible buttons. setChoiceMode can
 * switch the buttons later. Agree and disagree only report to the callback and never close the
 * dialog, so the callback must dismiss it.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huiaichang.sdm.desktop.R;

public class DetailDialog extends FullScreenDialog {
    private View confirmButton;
    private View disagreeButton;
    private View agreeButton;

    /**
     * Read by onCreate and by onBackgroundClick; set it with setChoiceMode before showing so that
     * the back key behaves to match.
     */
    private boolean choiceMode = false;
    private boolean compactText = false;

    private int titleRes;
    private String message;

    private DetailCallback callback;

    public DetailDialog(Context context, int titleRes, String message) {
        super(context);
        this.titleRes = titleRes;
        this.message = message;
    }

    public DetailDialog(Context context, int titleRes, String message, DetailCallback callback) {
        super(context);
        this.titleRes = titleRes;
        this.message = message;
        this.callback = callback;
        this.compactText = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.ott_dialog_detail, null));

        findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClick);
        findViewById(R.id.layout_content).setOnClickListener(null);

        // In choice mode neither the back key nor a background tap closes the dialog.
        // Cancelability is set only here, so a later setChoiceMode changes the buttons and the
        // background tap but not the back key.
        if (!choiceMode) {
            this.setCancelable(true);
        } else {
            this.setCancelable(false);
        }
        ((TextView) findViewById(com.player.sc.R.id.title)).setText(titleRes);

        TextView messageView = findViewById(R.id.text_content);
        messageView.setText(message);
        if (compactText) {
            // 12sp is converted to pixels and applied with the pixel unit, so the result matches
            // 12sp at the current density.
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.spToPx(getContext(), 12.0F));
        }

        confirmButton = findViewById(R.id.button_confirm);
        disagreeButton = findViewById(R.id.button_disagree);
        agreeButton = findViewById(R.id.button_agree);

        confirmButton.setOnClickListener(this::onConfirmClick);
        disagreeButton.setOnClickListener(this::onDisagreeClick);
        agreeButton.setOnClickListener(this::onAgreeClick);

        if (choiceMode) {
            confirmButton.setVisibility(View.GONE);
            disagreeButton.setVisibility(View.VISIBLE);
            agreeButton.setVisibility(View.VISIBLE);
            agreeButton.requestFocus();
        } else {
            confirmButton.requestFocus();
        }
    }

    public void setChoiceMode(boolean choiceMode) {
        this.choiceMode = choiceMode;
        // Before onCreate the views are null, so only the flag is stored and onCreate applies it.
        if (confirmButton == null) return;
        if (choiceMode) {
            confirmButton.setVisibility(View.GONE);
            disagreeButton.setVisibility(View.VISIBLE);
            agreeButton.setVisibility(View.VISIBLE);
        } else {
            confirmButton.setVisibility(View.VISIBLE);
            disagreeButton.setVisibility(View.GONE);
            agreeButton.setVisibility(View.GONE);
        }
    }

    private void onConfirmClick(View view) {
        dismiss();
    }

    private void onDisagreeClick(View view) {
        if (callback != null) callback.onDisagree();
    }

    private void onAgreeClick(View view) {
        if (callback != null) callback.onAgree();
    }

    private void onBackgroundClick(View view) {
        if (!choiceMode) dismiss();
    }

    public interface DetailCallback {
        void onAgree();

        void onDisagree();
    }
}
