/*
 * Holds a dialog and its message view, offering only message updates and dismissal.
 */
package com.belbevio.muse.desktop;

import android.app.Dialog;

import com.belbevio.muse.common.view.base.MuseTextView;

public class MessageDialog {

    private Dialog          dialog;
    private MuseTextView messageView;

    public void dismiss() {
        dialog.dismiss();
    }

    public void setMessage(String msg) {
        messageView.setText(msg);
    }
}
