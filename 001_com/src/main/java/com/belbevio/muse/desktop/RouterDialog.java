/*
 * Holds the activation code in a field and shows it through a resource string in a full-screen
 * TextView. The text is set from setRouter and again in onCreate, so the code shows whether it was
 * set before or after the view was made.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.huiaichang.sdm.desktop.R;

/**
 * Shows the code that activates this box; back or a click closes it.
 */
public class RouterDialog extends FullScreenDialog {
    private TextView textView;
    private String code = "";

    public RouterDialog(Context context) {
        super(context);
    }

    public void setRouter(String code) {
        // A null code is stored as "", so the format argument is never null.
        this.code = code == null ? "" : code;
        // Before onCreate the view does not exist yet, so the code is only stored and onCreate
        // shows it.
        if (textView != null) {
            textView.setText(getContext().getString(R.string.activate_device_code, this.code));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textView = new TextView(getContext(), null, 0, R.style.OttText);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.ott_bg_dialog);
        textView.setOnClickListener(v -> dismiss());
        setContentView(textView);
        // Shows the stored code, which is "" if setRouter was never called.
        setRouter(code);
    }
}
