/*
 * Shows a loading view that the user cannot cancel, with setters that write straight to the text
 * view found in onCreate.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.huiaichang.sdm.desktop.R;

public class LoadingDialog extends FullScreenDialog {
    private MuseTextView messageView;

    /**
     * Must be called after onCreate has run; messageView is null until then.
     */
    public void setMessageRes(int messageRes) {
        messageView.setTextResId(messageRes);
    }

    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * The count is rendered by LocaleUtil and appended directly after message with no separator.
     */
    public void setMessageWithCount(String message, int count) {
        messageView.setText(
                String.format("%s%s", message, LocaleUtil.getBilingualString(this.getContext(), count))
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null));
        messageView = findViewById(com.player.sc.R.id.text);
        setCancelable(false);
    }
}
