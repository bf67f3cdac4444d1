/*
 * Shows a message with a confirm button, an optional second confirm button and a cancel button.
 * Builder passes every option to the private constructor and installs the listener. Nothing is
 * looked up until onCreate. onCreate inflates the layout, fills the message, and wires each button
 * with a plain click listener on low-end devices or a bounce animation on others. Confirm reports
 * onConfirm, the second button reports onCancel, and the cancel button and background only
 * dismiss. Whether a report also closes the dialog depends on dismissAlways and on whether a
 * listener is set.
 */
package com.belbevio.muse.desktop;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.huiaichang.sdm.desktop.R;

public class ConfirmDialog extends FullScreenDialog {
    private String message;
    /**
     * Non-zero means the text comes from this string resource formatted with messageArgs, and
     * message is ignored.
     */
    private int messageRes;
    private Object[] messageArgs;
    private boolean centered;
    private boolean hideCancel;
    private boolean cancelable;
    /**
     * When true the dialog closes after every confirm or second-button press; when false and a
     * listener is set, the listener has to dismiss it.
     */
    private boolean dismissAlways;
    private int confirmRes;
    private int confirm2Res;
    private int layoutRes;
    private ActionListener listener = null;

    private MuseTextView messageView;
    private MuseTextView confirmButton;

    private ConfirmDialog(Context context, int layoutRes,
                          String message, int messageRes, Object[] messageArgs,
                          boolean centered, int confirmRes, int confirm2Res,
                          boolean hideCancel, boolean cancelable, boolean dismissAlways) {
        super(context);
        this.layoutRes = layoutRes;
        this.message = message;
        this.messageRes = messageRes;
        this.messageArgs = messageArgs;
        this.confirmRes = confirmRes;
        this.confirm2Res = confirm2Res;
        this.centered = centered;
        this.hideCancel = hideCancel;
        this.cancelable = cancelable;
        this.dismissAlways = dismissAlways;
    }

    /**
     * Only changes the visible text: before onCreate messageView is null and the call does
     * nothing, and the stored messageRes and messageArgs are left as they were.
     */
    public void setMessageFormat(int messageRes, Object... messageArgs) {
        if (messageView != null) {
            messageView.setTextFromResource(messageRes, messageArgs);
        }
    }

    /**
     * Replaces any listener with an adapter whose onCancel is empty; with dismissAlways unset, a
     * second-button press then does nothing visible, and confirm leaves the dialog open unless the
     * callback dismisses it.
     */
    public void setConfirmListener(ConfirmListener confirmListener) {
        setListener(new ActionListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                confirmListener.onConfirm(dialog);
            }

            @Override
            public void onCancel(Dialog dialog) {
            }
        });
    }

    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(getContext()).inflate(layoutRes, null));

        // Setting even a null listener makes the view clickable, so taps on the content area are
        // consumed there and do not reach the views beneath it.
        findViewById(R.id.layout_content).setOnClickListener(null);

        messageView = findViewById(R.id.text_content);
        // A resource set through setMessageFormat wins over the plain string; with neither set,
        // the Builder's default empty string is shown.
        if (messageRes != 0) {
            messageView.setTextFromResource(messageRes, messageArgs);
        } else {
            messageView.setText(message);
        }
        if (centered) {
            messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        TextView cancelButton = findViewById(R.id.button_cancel);
        if (hideCancel) {
            cancelButton.setVisibility(View.GONE);
        } else {
            // Both branches only dismiss: the cancel button never calls the listener, unlike the
            // second confirm button.
            if (FeatureFlags.isLowEndDevice()) {
                cancelButton.setOnClickListener(this::onCancelClick);
            } else {
                ViewAnimations.bounceClick(cancelButton, this::dismiss);
            }
        }

        confirmButton = findViewById(R.id.button_confirm);
        if (confirmRes != 0) confirmButton.setTextResId(confirmRes);

        MuseTextView confirm2Button = findViewById(R.id.button_confirm2);
        // The null check lets layouts without this view be used; the button is made visible only
        // when a label resource was given.
        if (confirm2Res != 0 && confirm2Button != null) {
            confirm2Button.setTextResId(confirm2Res);
            confirm2Button.setVisibility(View.VISIBLE);
        }

        // Low-end devices get onConfirmClick and onSecondaryClick, others get notifyConfirm and
        // notifyCancel through bounceClick; each pair does the same thing, so a change to one must
        // be made in the other.
        if (FeatureFlags.isLowEndDevice()) {
            confirmButton.setOnClickListener(this::onConfirmClick);
            if (confirm2Button != null) confirm2Button.setOnClickListener(this::onSecondaryClick);
        } else {
            ViewAnimations.bounceClick(confirmButton, this::notifyConfirm);
            if (confirm2Button != null) {
                ViewAnimations.bounceClick(confirm2Button, this::notifyCancel);
            }
        }

        confirmButton.requestFocus();
        // The same flag also decides the background tap; a null listener on a non-cancelable
        // dialog still makes the background clickable, so taps there are swallowed without closing
        // it.
        setCancelable(cancelable);
        if (cancelable) {
            findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClick);
        } else {
            findViewById(R.id.layout_background).setOnClickListener(null);
        }

        // Focus is requested again once the window is actually shown, but only when AppConfig.isTv
        // is set.
        setOnShowListener(this::focusConfirmOnShow);
    }

    /**
     * The listener is told first, then the dialog closes if dismissAlways is set or no listener
     * exists; with a listener and dismissAlways false it stays open.
     */
    private void onConfirmClick(View view) {
        if (listener != null) listener.onConfirm(this);
        if (dismissAlways || listener == null) {
            this.dismiss();
        }
    }

    private void notifyConfirm() {
        if (listener != null) listener.onConfirm(this);
        if (dismissAlways || listener == null) {
            this.dismiss();
        }
    }

    private void onSecondaryClick(View view) {
        if (listener != null) listener.onCancel(this);
        if (dismissAlways || listener == null) {
            this.dismiss();
        }
    }

    private void notifyCancel() {
        if (listener != null) listener.onCancel(this);
        if (dismissAlways || listener == null) {
            this.dismiss();
        }
    }

    private void onCancelClick(View view) {
        this.dismiss();
    }

    private void onBackgroundClick(View view) {
        this.dismiss();
    }

    private void focusConfirmOnShow(DialogInterface dialog) {
        if (confirmButton != null && AppConfig.isTv) {
            confirmButton.requestFocus();
        }
    }

    private void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each setter returns the same Builder; build can be called more than once, giving separate
     * dialogs that share one listener.
     */
    public static class Builder {
        private Context context;
        private int layoutRes = R.layout.dialog_confirm;
        private String message = "";
        private int messageRes = 0;
        private Object[] messageArgs;
        private boolean centered;
        private boolean hideCancel;
        private boolean dismissAlways;
        /**
         * Defaults to cancelable, so unless setCancelable2(false) is called, the back key and a
         * background tap both close the dialog.
         */
        private boolean cancelable = true;
        private int confirmRes = 0;
        private int confirm2Res = 0;
        private ActionListener listener = null;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder hideCancelButton() {
            hideCancel = true;
            return this;
        }

        public Builder setLayout(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageFormat(int messageRes, Object... messageArgs) {
            this.messageRes = messageRes;
            this.messageArgs = messageArgs;
            return this;
        }

        public Builder setListener(ActionListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Wraps a confirm-only callback in an ActionListener with an empty onCancel; it replaces
         * any listener set earlier.
         */
        public Builder setConfirmListener(ConfirmListener confirmListener) {
            return setListener(new ActionListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    confirmListener.onConfirm(dialog);
                }

                @Override
                public void onCancel(Dialog dialog) {
                }
            });
        }

        public Builder setCentered(boolean centered) {
            this.centered = centered;
            return this;
        }

        public Builder setDismissAlways() {
            this.dismissAlways = true;
            return this;
        }

        public Builder setConfirmRes(int confirmRes) {
            this.confirmRes = confirmRes;
            return this;
        }

        public Builder setConfirm2Res(int confirm2Res) {
            this.confirm2Res = confirm2Res;
            return this;
        }

        public Builder setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ConfirmDialog build() {
            ConfirmDialog dialog = new ConfirmDialog(context, layoutRes,
                    message, messageRes, messageArgs, centered,
                    confirmRes, confirm2Res, hideCancel, cancelable, dismissAlways);
            // A null listener leaves the dialog's listener null, so every confirm or second-button
            // press simply dismisses.
            if (listener != null) dialog.setListener(listener);
            return dialog;
        }
    }

    public interface ActionListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    public interface ConfirmListener {
        void onConfirm(Dialog dialog);
    }

}
