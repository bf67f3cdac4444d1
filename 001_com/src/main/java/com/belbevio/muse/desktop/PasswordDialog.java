/*
 * Asks for a numeric password in a masked field. The failure count starts from the value the
 * caller supplies, and wrong entries are counted in this instance only. Once the count reaches
 * five, confirm refuses all input. setConfirmListener stores the success callback and also shows
 * the dialog.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;

import com.huiaichang.sdm.desktop.R;

public class PasswordDialog extends TextInputController {

    private int failCount;
    private PasswordDialog.SuccessCallback successCallback;

    public PasswordDialog(Context context, int failCount) {
        super(context);
        this.failCount = failCount;
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.spToPx(context, 18.0F));
        inputEditText.setHint(context.getString(R.string.pwd_hint));
        this.setNumberFirst(true);
        this.setPasswordMode(true);
    }

    /**
     * Checks run in order: lockout, then empty input, then comparison with a fixed string.
     */
    @Override
    public void confirm() {
        if (failCount >= 5) {
            ToastUtils.showShort(context, context.getString(R.string.pwd_forbidden));
            return;
        }
        String input = inputEditText.getText().toString();
        if (TextUtils.isEmpty(input)) {
            ToastUtils.showShort(context, context.getString(R.string.pwd_empty));
            return;
        }
        if ("542317".equals(input)) {
            clear();
            dismiss();
            if (successCallback != null) successCallback.onSuccess();
        } else {
            clear();
            failCount++;
            String message;
            // Remaining attempts are 5 minus the new count. Starting at 3, a wrong entry makes it
            // 4 and the hint is formatted with 1; the next makes it 5 and shows the forbidden
            // message.
            if(failCount < 5) {
                message = String.format(context.getResources().getString(R.string.pwd_error_hint), 5 - failCount);
            } else {
                message = context.getString(R.string.pwd_forbidden);
            }
            ToastUtils.showShort(context, message);
        }
    }

    public void setConfirmListener(PasswordDialog.SuccessCallback successCallback) {
        this.successCallback = successCallback;
        this.show(context.getString(R.string.pwd_input_hint), "");
    }

    public interface SuccessCallback {
        void onSuccess();
    }
}
