/*
 * Inflates a fixed tip layout into itself and holds no state or behaviour of its own. All three
 * constructors end in the three-argument one, which attaches the layout as children.
 */
package com.belbevio.muse.desktop.ui.video.layout.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huiaichang.sdm.desktop.R;

public class RemoteCtrlFullscreenTipView extends ConstraintLayout {

    public RemoteCtrlFullscreenTipView(Context context) {
        this(context, null);
    }

    public RemoteCtrlFullscreenTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemoteCtrlFullscreenTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.video_remote_ctrl_fullscreen_tip, this, true);
    }
}
