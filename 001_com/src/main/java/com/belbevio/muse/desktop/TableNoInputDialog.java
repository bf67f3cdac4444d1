/*
 * Full-screen dialog for entering a table number with an on-screen number keyboard bound to a
 * field that takes no typing. show clears the field, binds the keyboard and opens the dialog.
 * submit checks that the text is a whole number from 1 to 999 and passes the text itself, not the
 * parsed value, to the listener. Focus is steered to the clear button because the field cannot be
 * typed into.
 */
package com.belbevio.muse.desktop;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belbevio.keyboard.ui.base.kb.RecyclerKeyboard;
import com.belbevio.muse.common.view.base.MuseTextView;
import com.huiaichang.sdm.desktop.R;

public class TableNoInputDialog {
    final Context context;
    private final Dialog dialog;
    private MuseTextView titleView;
    private EditText numberInput;
    private ImageView clearButton;
    private RecyclerKeyboard keyboard;
    private OnNumberConfirmListener listener;

    public TableNoInputDialog(Context context) {
        this.context = context;
        this.dialog = createDialog();
    }

    private Dialog createDialog() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_table_no_input, null);

        numberInput = dialogView.findViewById(R.id.edittext_view);
        // TYPE_NULL stops the system soft keyboard from opening, so input comes only from the
        // bound keyboard.
        numberInput.setInputType(InputType.TYPE_NULL);
        numberInput.setOnFocusChangeListener((view, hasFocus) -> onInputFocusChanged(view, hasFocus));

        ImageView deleteButton = dialogView.findViewById(R.id.image_delete);
        // The delete icon goes through the keyboard's deleteChar rather than editing the text
        // directly.
        deleteButton.setOnClickListener(view -> onDeleteClicked(view));

        titleView = dialogView.findViewById(R.id.text_title);

        clearButton = dialogView.findViewById(R.id.image_clear);
        clearButton.setOnClickListener(view -> onClearClicked(view));

        keyboard = dialogView.findViewById(R.id.keyboard_number);
        dialogView.findViewById(R.id.button_cancel).setOnClickListener(this::onCancelClicked);
        dialogView.findViewById(R.id.button_confirm).setOnClickListener(this::onConfirmClicked);

        Dialog dialog = new FullScreenDialog(context);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    private void onClearClicked(View view) {
        clearInput();
    }

    private void onDeleteClicked(View view) {
        resetKeyboard();
    }

    // The input has no soft keyboard, so focus moves on to the clear button
    private void onInputFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            clearButton.requestFocus();
        }
    }

    private void onConfirmClicked(View view) {
        submit();
    }

    private void onCancelClicked(View view) {
        cancel();
    }

    private void cancel() {
        dismiss();
    }

    /**
     * Any parse failure, such as empty text, letters or a value beyond int range, leaves number at
     * 0, which then fails the range check. For example, "12" passes, "0" and "1000" fail, and ""
     * fails after being logged.
     */
    private boolean isValidNumber(String numberStr) {
        int number = 0;
        try {
            number = Integer.parseInt(numberStr);
        } catch (Exception e) {
            Logger2.error(e, "TableNoDialog parse error");
        }
        if (number < 1 || number > 999) return false;
        return true;
    }

    /**
     * The field is cleared and the keyboard bound on every show, and focus is requested only after
     * the dialog is showing.
     */
    public void show() {
        numberInput.setText("");
        attachKeyboard();
        dialog.show();
        requestInputFocus();
    }

    /**
     * An empty or null title falls back to the table broadcast string, and the listener is
     * replaced on every call.
     */
    public void show(String title, OnNumberConfirmListener listener) {
        this.listener = listener;
        if (TextUtils.isEmpty(title)) {
            this.titleView.setText(context.getString(R.string.table_broadcast));
        } else {
            this.titleView.setText(title);
        }
        show();
    }

    private void attachKeyboard() {
        keyboard.bindInput(numberInput, 2);
    }

    private void requestInputFocus() {
        // Focus moves only when AppConfig.focusMode is set; otherwise it stays wherever the dialog
        // places it.
        if (!AppConfig.focusMode) return;
        clearButton.requestFocus();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void clearInput() {
        numberInput.setText("");
    }

    public void resetKeyboard() {
        keyboard.deleteChar();
    }

    /**
     * Invalid text shows a toast and keeps the dialog open. Valid text goes to the listener as
     * typed, so "07" is passed as "07" even though it parses to 7. The dialog is not dismissed
     * here in either case.
     */
    public void submit() {
        String numberStr = numberInput.getText().toString();
        if (!isValidNumber(numberStr)) {
            ToastUtils.showLong(context, context.getString(R.string.table_broadcast_invalid_no));
            return;
        }

        if (listener != null) {
            listener.onConfirm(numberStr);
        }
    }

    public interface OnNumberConfirmListener {
        void onConfirm(String number);
    }
}
