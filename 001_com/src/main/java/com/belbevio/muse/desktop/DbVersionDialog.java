/*
 * Shows a current and a newest version number in a full-screen dialog that cannot be cancelled,
 * whose confirm button runs a listener supplied by the caller. Values may be set at any time: they
 * are stored and written to the text views when the dialog is shown, or at once if it is already
 * showing.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huiaichang.sdm.desktop.R;

public class DbVersionDialog extends FullScreenDialog {
    private TextView currentValueText;
    private TextView newestValueText;
    private int currentValue;
    private int newestValue;
    private View.OnClickListener confirmClickListener;

    public DbVersionDialog(Context context, View.OnClickListener confirmClickListener) {
        super(context);
        this.confirmClickListener = confirmClickListener;
    }

    /**
     * Needs onCreate to have run, since the text views are only looked up there.
     */
    private void refreshValues() {
        currentValueText.setText(String.valueOf(currentValue));
        newestValueText.setText(String.valueOf(newestValue));
    }

    private void onShown(View confirmButton, DialogInterface dialog) {
        confirmButton.requestFocus();
        refreshValues();
    }

    public void setValues(int currentValue, int newestValue) {
        this.currentValue = currentValue;
        this.newestValue = newestValue;
        // Before the first show the text views are still null, so the refresh waits for onShown.
        if (isShowing()) {
            refreshValues();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.ott_dialog_db_vc, null);
        setContentView(contentView);
        findViewById(R.id.layout_content).setOnClickListener(null);
        currentValueText = findViewById(R.id.text_current_vc_value);
        newestValueText = findViewById(R.id.text_newest_vc_value);
        View confirmButton = findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(confirmClickListener);

        // Back and outside taps do not close it, and confirm does not dismiss it either, so
        // closing is left to the caller.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnShowListener(dialog -> onShown(confirmButton, dialog));
    }
}
