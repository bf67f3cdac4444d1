/*
 * A ConstraintLayout that inflates a fixed layout into itself when constructed and has no further
 * behaviour; each constructor delegates to the three-argument one.
 */
package com.belbevio.muse.desktop.ui.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huiaichang.sdm.desktop.R;

public class SingGuideView extends ConstraintLayout {

    public SingGuideView(Context context) {
        this(context, null);
    }

    public SingGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void inflateLayout() {
        // With attachToRoot true, the inflated children become direct children of this view.
        LayoutInflater.from(getContext()).inflate(R.layout.sing_guide_view, this, true);
    }

}
