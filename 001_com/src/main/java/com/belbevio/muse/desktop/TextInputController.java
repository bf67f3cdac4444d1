/*
 * Hosts a full-screen text entry dialog whose edit field ignores the system keyboard and is filled
 * only by three in-dialog keyboards: letters, numbers and handwriting. Only one keyboard is
 * visible at a time, and inputType records which one so that backspace reaches it. The setters
 * setNumberFirst, setTypeLayoutVisible and setAbcLower only store flags, which take effect on the
 * next show() through updateKeyboardVisibility. Confirm passes the text to the confirm listener,
 * or else to the input listener. Cancel notifies the input listener and dismisses. Handwriting
 * recognition starts on the first switch to that keyboard and stops on dismiss.
 */
package com.belbevio.muse.desktop;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.keyboard.ui.base.kb.RecyclerKeyboard;
import com.belbevio.keyboard.ui.handwrite.HandwriteKeyboard;
import com.belbevio.muse.common.view.base.MuseTextView;
import com.huiaichang.sdm.desktop.R;

public class TextInputController {
    /**
     * Values kept in inputType; backspace switches on them to choose which keyboard deletes.
     */
    private final static short INPUT_TYPE_ABC = 0;
    private final static short INPUT_TYPE_NUMBER = 1;
    private final static short INPUT_TYPE_HANDWRITE = 2;

    final Context context;
    private final Dialog dialog;
    MuseTextView titleView;
    EditText inputEditText;
    private RecyclerKeyboard abcKeyboard, numberKeyboard;
    private HandwriteKeyboard handwriteKeyboard;
    private ImageView clearButton;
    private ConstraintLayout typeLayout;
    /**
     * These three flags are read only when show() runs, so changing them while the dialog is open
     * has no effect until the next show.
     */
    private boolean numberFirst = false;
    private boolean abcLower = true;
    private boolean typeLayoutVisible = false;
    private OnInputListener inputListener;
    private OnConfirmListener confirmListener;
    /**
     * Starts at 0, the ABC value, so backspace before any show goes to the letter keyboard.
     */
    private int inputType;
    /**
     * True from the first switch to handwriting until dismiss, so recognize() and
     * cancelRecognition() are each called once per open session.
     */
    private boolean handwriteInitialized = false;

    public TextInputController(Context context) {
        this.context = context;
        dialog = createDialog();
    }

    private void onConfirmClick(View v) {
        confirm();
    }

    /**
     * When the field gains focus, focus is passed straight on to the clear button, so the field
     * itself never keeps it.
     */
    private void onInputFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            clearButton.requestFocus();
        }
    }

    private void onCancelClick(View v) {
        cancelInput();
    }

    private void onAbcClick(View view) {
        showAbcKeyboard();
    }

    private void onHandwriteClick(View view) {
        showHandwriteKeyboard();
    }

    /**
     * Runs on every show. The type switcher row is shown only if typeLayoutVisible is set.
     * numberFirst picks the number keyboard and hides the other two; otherwise the letter keyboard
     * is used.
     */
    private void updateKeyboardVisibility() {
        typeLayout.setVisibility(typeLayoutVisible ? View.VISIBLE : View.GONE);
        if (numberFirst) {
            inputType = INPUT_TYPE_NUMBER;
            abcKeyboard.setVisibility(View.GONE);
            numberKeyboard.setVisibility(View.VISIBLE);
            handwriteKeyboard.setVisibility(View.GONE);
            numberKeyboard.bindInput(inputEditText, 2);
        } else {
            showAbcKeyboard(); // 默认 ABC键盘
        }
    }

    private void onClearClick(View view) {
        clear();
    }

    private void showAbcKeyboard() {
        inputType = INPUT_TYPE_ABC;
        abcKeyboard.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the number keyboard's space in the layout while hiding it, whereas GONE
        // removes the handwriting view from layout entirely.
        numberKeyboard.setVisibility(View.INVISIBLE);
        handwriteKeyboard.setVisibility(View.GONE);
        abcKeyboard.setAbcLower(abcLower);
        abcKeyboard.bindInput(inputEditText, 3);
    }

    private void onDeleteClick(View view) {
        backspace();
    }

    private void showHandwriteKeyboard() {
        inputType = INPUT_TYPE_HANDWRITE;
        abcKeyboard.setVisibility(View.INVISIBLE);
        numberKeyboard.setVisibility(View.GONE);
        handwriteKeyboard.setVisibility(View.VISIBLE);
        bindHandwriteInput();
    }

    private void bindHandwriteInput() {
        // Recognition is started only on the first switch; later switches in the same session just
        // rebind the edit text.
        if (!handwriteInitialized) {
            handwriteKeyboard.recognize();
            handwriteInitialized = true;
        }
        handwriteKeyboard.bindEditText(inputEditText);
    }

    private void requestInputFocus() {
        // Focus is moved only when the focusNavigation flag is set; otherwise focus is left where
        // it is.
        if (!AppConfig.focusNavigation) return;
        clearButton.requestFocus();
    }

    /**
     * The listener hears onCancel before the dialog closes.
     */
    private void cancelInput() {
        if (inputListener != null) {
            inputListener.onCancel();
        }
        dismiss();
    }

    private Dialog createDialog() {
        // setView
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_text_input, null);
        titleView = rootView.findViewById(R.id.text_title);

        inputEditText = rootView.findViewById(R.id.edittext_view);
        // TYPE_NULL keeps the system soft keyboard from opening, so text arrives only through the
        // dialog's own keyboards.
        inputEditText.setInputType(InputType.TYPE_NULL); // 输入类型，屏蔽系统键盘
        inputEditText.setOnFocusChangeListener((view, hasFocus) -> onInputFocusChanged(view, hasFocus));

        ImageView delete = rootView.findViewById(R.id.image_delete);
        delete.setOnClickListener(view -> onDeleteClick(view));

        clearButton = rootView.findViewById(R.id.image_clear);
        clearButton.setOnClickListener(view -> onClearClick(view));

        abcKeyboard = rootView.findViewById(R.id.keyboard_abc);
        numberKeyboard = rootView.findViewById(R.id.keyboard_number);
        handwriteKeyboard = rootView.findViewById(R.id.keyboard_handwrite);

        typeLayout = rootView.findViewById(R.id.layout_input_type);
        rootView.findViewById(R.id.button_input_abc).setOnClickListener(view -> onAbcClick(view));
        rootView.findViewById(R.id.button_input_handwrite).setOnClickListener(view ->
                onHandwriteClick(view));

        // 取消按钮
        rootView.findViewById(R.id.button_cancel).
                setOnClickListener(v -> onCancelClick(v));

        // 确定按钮
        rootView.findViewById(R.id.button_confirm).
                setOnClickListener(v -> onConfirmClick(v));

        Dialog dialog = new FullScreenDialog(context);
        // The dialog does not close on outside touches; it closes through the cancel button or an
        // explicit dismiss().
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(rootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    public void confirm() {
        // The text is never null. A confirm listener takes precedence and the input listener is
        // then skipped. With neither listener set the text is dropped. The dialog is not dismissed
        // here.
        String input = inputEditText.getText().toString();
        if (confirmListener != null) {
            confirmListener.onConfirm(input);
        } else if (inputListener != null) {
            inputListener.onInput(input);
        }
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setInputListener(OnInputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setHint(String hint) {
        inputEditText.setHint(hint);
    }

    /**
     * 显示弹框，设置初始文本
     */
    public void show(String title, String text) {
        // The text and keyboard are set before the dialog appears. Focus is requested after
        // dialog.show() so the views are attached when it runs.
        titleView.setText(title);
        inputEditText.setText(text);
        updateKeyboardVisibility();
        dialog.show();
        requestInputFocus();
    }

    public void show(String title, String text, OnConfirmListener listener) {
        // Replaces any earlier confirm listener, and the new one stays for later shows.
        setConfirmListener(listener);
        show(title, text);
    }

    public void setPasswordMode(boolean enable) {
        if (enable) {
            inputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            // HideReturnsTransformationMethod displays the characters as typed, which undoes
            // password masking.
            inputEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    public void dismiss() {
        // Stopping recognition and clearing the flag means the next switch to handwriting calls
        // recognize() again.
        dialog.dismiss();
        if (handwriteInitialized) {
            handwriteKeyboard.cancelRecognition();
            handwriteInitialized = false;
        }
    }

    public void setNumberFirst(boolean number) {
        numberFirst = number;
        // Also resets the type switcher to hidden, so setTypeLayoutVisible(true) must be called
        // after this to take effect.
        setTypeLayoutVisible(false);
    }

    public void clear() {
        inputEditText.setText("");
        // The handwriting keyboard's own text is cleared too, so it does not keep text the field
        // no longer shows.
        handwriteKeyboard.clearText();
    }

    public void setTypeLayoutVisible(boolean visible) {
        typeLayoutVisible = visible;
    }

    public void backspace() {
        // Each keyboard deletes in its own way; with the ABC value the letter keyboard's
        // deleteChar runs.
        switch (inputType) {
            case INPUT_TYPE_ABC:
                abcKeyboard.deleteChar();
                break;
            case INPUT_TYPE_NUMBER:
                numberKeyboard.deleteChar();
                break;
            case INPUT_TYPE_HANDWRITE:
                handwriteKeyboard.backspace();
                break;
            default:
                break;
        }
    }

    public void setAbcLower(boolean lower) {
        // Applied the next time the letter keyboard is shown.
        abcLower = lower;
    }

    /**
     * onInput fires only when no confirm listener is set; onCancel fires from the cancel button.
     */
    public interface OnInputListener {
        void onInput(String input);

        void onCancel();
    }

    public interface OnConfirmListener {
        void onConfirm(String input);
    }
}
