package com.belbevio.muse.desktop;

import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.huiaichang.sdm.desktop.R;

/**
 * A dialog without title or frame whose window fills the screen; its content view lays out the
 * visible part on a transparent background.
 */
public class FullScreenDialog extends android.app.Dialog {

    public FullScreenDialog(Context context) {
        super(context, R.style.CustomDialogTheme);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
