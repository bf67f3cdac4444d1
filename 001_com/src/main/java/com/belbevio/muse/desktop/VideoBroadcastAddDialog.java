/*
 * Full-screen dialog that collects a name and a URL for a video broadcast. The two fields are not
 * edited in place: tapping one hands its current text to the listener, which can write a new value
 * back through setName or setUrl. submit requires both fields to be non-empty, then reports them
 * and closes the dialog. show always starts with empty fields.
 */
package com.belbevio.muse.desktop;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huiaichang.sdm.desktop.R;

public class VideoBroadcastAddDialog {
    /**
     * ARGB with alpha 0x66 (102 of 255, about 40%), giving a faint light gray hint when unfocused;
     * the focused hint is opaque white.
     */
    private final int unfocusedHintColor = 0x66F1F1F1;
    private final int focusedHintColor = 0xFFFFFFFF;
    private final Context context;
    private final Dialog dialog;
    private VideoBroadcastAddListener listener;
    private TextView nameView;
    private TextView urlView;

    public VideoBroadcastAddDialog(Context context) {
        this.context = context;
        this.dialog = this.createDialog();
    }

    private Dialog createDialog() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.video_broadcast_add_dialog, null);

        this.nameView = dialogView.findViewById(R.id.text_video_name);
        this.nameView.setOnClickListener(this::onNameClicked);
        this.nameView.setOnFocusChangeListener(this::onNameFocusChanged);

        this.urlView = dialogView.findViewById(R.id.text_video_url);
        this.urlView.setOnClickListener(this::onUrlClicked);
        this.urlView.setOnFocusChangeListener(this::onUrlFocusChanged);

        dialogView.findViewById(R.id.button_cancel).setOnClickListener(this::onCancelClicked);
        dialogView.findViewById(R.id.button_confirm).setOnClickListener(this::onConfirmClicked);

        Dialog dialog = new FullScreenDialog(context);
        // Touches outside the content are ignored here, unlike the table dialogs, which close on
        // them.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    private void onConfirmClicked(View view) {
        submit();
    }

    /**
     * The hint brightens while the field has focus and dims again when focus leaves.
     */
    private void onUrlFocusChanged(View view, boolean hasFocus) {
        this.urlView.setHintTextColor(hasFocus ? focusedHintColor : unfocusedHintColor);
    }

    private void onCancelClicked(View view) {
        cancel();
    }

    private void onNameFocusChanged(View view, boolean hasFocus) {
        this.nameView.setHintTextColor(hasFocus ? focusedHintColor : unfocusedHintColor);
    }

    private void cancel() {
        dismiss();
    }

    /**
     * Passes the current text, possibly empty, to the listener; the field changes only if setName
     * is called later.
     */
    private void onNameClicked(View view) {
        if (listener != null) {
            listener.onNameSelected(this.nameView.getText().toString());
        }
    }

    /**
     * For example, the name "News" with an empty URL shows the empty-field toast and keeps the
     * dialog open. With both fields filled, onSubmit is called and the dialog is then dismissed,
     * even if no listener is set.
     */
    private void submit() {
        final String name = this.nameView.getText().toString();
        final String url = this.urlView.getText().toString();

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
            ToastUtils.showShort(context, context.getString(R.string.setting_ip_edit_empty));
            return;
        }

        if (listener != null) {
            listener.onSubmit(name, url);
        }

        dismiss();
    }

    private void onUrlClicked(View view) {
        if (listener != null) {
            listener.onUrlSelected(this.urlView.getText().toString());
        }
    }

    /**
     * Both fields are cleared before showing, so values from an earlier entry never carry over.
     */
    public void show() {
        nameView.setText("");
        urlView.setText("");
        dialog.show();
    }

    public void setListener(VideoBroadcastAddListener listener) {
        this.listener = listener;
    }

    public void setName(String name) {
        this.nameView.setText(name);
    }

    public void dismiss() {
        this.dialog.dismiss();
    }

    public void setUrl(String url) {
        this.urlView.setText(url);
    }

    public interface VideoBroadcastAddListener {
        void onSubmit(String name, String url);

        void onNameSelected(String name);

        void onUrlSelected(String url);
    }
}
