/*
 * Presents a full-screen dialog for choosing one of three scoring modes, coded as 0, 1 and 2, and
 * passes the chosen code to a listener. The view is built once, in the constructor. show() stores
 * the listener, pre-selects the checkbox for the given mode and displays the dialog. Option rows
 * mark one checkbox at a time, and the confirm button converts the selected checkbox back into its
 * mode code. Cancel or a tap on the background dismisses the dialog.
 */
package com.belbevio.muse.desktop;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.belbevio.muse.desktop.common.view.OttCheckBox;
import com.huiaichang.sdm.desktop.R;

/**
 * 评分模式设置弹窗
 */
public class ScoreSettingDialog {
    private Context context;
    private Dialog dialog;
    private int scoreMode;
    private OttCheckBox checkFun;
    private OttCheckBox checkPro;
    private OttCheckBox checkDisable;
    private ScoreModeListener listener;

    public ScoreSettingDialog(Context context) {
        this.context = context;
        this.dialog = createDialog();
    }

    /**
     * The cancel button is kept in a local variable so the show listener can give it focus when
     * the dialog appears.
     */
    private Dialog createDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.ott_dialog_score_setting, null);
        View cancel = view.findViewById(R.id.button_cancel);
        cancel.setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClick);
        // A listener on the content area makes it clickable, so taps inside it stop there and do
        // not reach the background handler that dismisses.
        view.findViewById(R.id.layout_content).setOnClickListener(ScoreSettingDialog::onLayoutContentClick);
        view.findViewById(R.id.button_confirm).setOnClickListener(this::onConfirmClick);

        checkFun = view.findViewById(R.id.checkbox_fun);
        view.findViewById(R.id.option_fun).setOnClickListener(this::onOptionFunClick);
        checkPro = view.findViewById(R.id.checkbox_pro);
        view.findViewById(R.id.option_pro).setOnClickListener(this::onOptionProClick);
        checkDisable = view.findViewById(R.id.checkbox_disable);
        view.findViewById(R.id.option_disable).setOnClickListener(this::onOptionDisableClick);
        Dialog dialog = new FullScreenDialog(context);
        dialog.setContentView(view);
        dialog.setOnShowListener(d -> onDialogShow(cancel, d));
        return dialog;
    }

    /**
     * Focus moves to the given view only when AppConfig.focusOnShow is set. Otherwise the default
     * focus is kept.
     */
    private static void onDialogShow(View view, DialogInterface d) {
        if (AppConfig.focusOnShow) {
            view.requestFocus();
        }
    }

    private void onBackgroundClick(View view) {
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private static void onLayoutContentClick(View view) {
        //不处理
    }

    private void onOptionFunClick(View view) {
        selectOption(R.id.option_fun);
    }

    private void onOptionProClick(View view) {
        selectOption(R.id.option_pro);
    }

    private void onOptionDisableClick(View view) {
        selectOption(R.id.option_disable);
    }

    private void onConfirmClick(View view) {
        confirmSelection();
    }

    /**
     * The option row ids, not the checkbox ids, identify the choice. A known id leaves exactly one
     * box selected, and any other id leaves none selected.
     */
    private void selectOption(int id) {
        checkFun.setSelected(id == R.id.option_fun);
        checkPro.setSelected(id == R.id.option_pro);
        checkDisable.setSelected(id == R.id.option_disable);
    }

    /**
     * Maps fun to 0, pro to 1 and disable to 2, checked in that order. When no box is selected,
     * the -1 sentinel keeps the listener from being called.
     */
    private void confirmSelection() {
        int scoreMode = -1;
        if (checkFun.isSelected()) {
            scoreMode = 0;
        } else if (checkPro.isSelected()) {
            scoreMode = 1;
        } else if (checkDisable.isSelected()) {
            scoreMode = 2;
        }

        if (scoreMode >= 0) {
            if (listener != null) {
                listener.onScoreModeChange(scoreMode);
            }
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show(int scoreMode, ScoreModeListener listener) {
        this.scoreMode = scoreMode;
        this.listener = listener;
        // When the dialog is already visible, the new mode and listener are stored but the
        // checkbox state is not refreshed.
        if (dialog.isShowing()) return;
        // A mode outside 0 to 2 keeps whichever box was selected before, so confirming reports
        // that earlier mode.
        if (scoreMode == 0) {
            selectOption(R.id.option_fun);
        } else if (scoreMode == 1) {
            selectOption(R.id.option_pro);
        } else if (scoreMode == 2) {
            selectOption(R.id.option_disable);
        }
        dialog.show();
    }

    public interface ScoreModeListener {
        void onScoreModeChange(int scoreMode);
    }
}
