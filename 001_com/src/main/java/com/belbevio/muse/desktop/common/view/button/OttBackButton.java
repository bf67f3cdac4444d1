/*
 * Wraps an inflated back-button layout in a ConstraintLayout that is not focusable itself, and
 * forwards clicks on the inner image to its own click handling.
 */
package com.belbevio.muse.desktop.common.view.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.huiaichang.sdm.desktop.R;

public class OttBackButton extends ConstraintLayout {

    private MuseTextView backText;

    public OttBackButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OttBackButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.button_ott_back, this, true);
        setFocusable(false);
        findViewById(R.id.image_button).setOnClickListener(this::onButtonClick);
        backText = findViewById(R.id.text_back);
    }

    /**
     * performClick runs any listener set on this view, so callers attach handlers to the button
     * rather than to the inner image.
     */
    private void onButtonClick(View view) {
        performClick();
    }
}
