/*
 * Vertical button made of a label and a selection marker that also carries a detail string
 * resource. The label and detail ids come from styled attributes; the detail is resolved only when
 * getDetail is called, and setSelected keeps the marker in step with the selected state.
 */
package com.belbevio.muse.desktop.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huiaichang.sdm.desktop.R;

/**
 * Index 1 is the label and index 0 is the detail string within
 * R.styleable.MiGuideButton.
 */
public class MiGuideButton extends LinearLayout {

    private TextView textView;
    private ImageView imageSelected;
    private int detailResId;

    public MiGuideButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiGuideButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }


    private void initViews(AttributeSet attrs) {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.mi_guide_button_view, this, true);
        textView = findViewById(R.id.button_text);
        imageSelected = findViewById(R.id.image_selected);
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MiGuideButton);
        if (typedArray != null) {
            // Index 1 has to name a string resource, because an id of 0 cannot be resolved by
            // setText(int).
            textView.setText(typedArray.getResourceId(1, 0));
            // Kept as a resource id, not text, so getDetail resolves it against the current
            // resources on each call.
            detailResId = typedArray.getResourceId(0, 0);
            typedArray.recycle();
        }
    }

    @Override
    public void setSelected(boolean updated) {
        // The superclass runs first so the view's selected state is updated before the marker
        // changes.
        super.setSelected(updated);
        if (updated) {
            imageSelected.setVisibility(VISIBLE);
        } else {
            imageSelected.setVisibility(GONE);
        }
    }

    public void setText(int text) {
        textView.setText(text);
    }

    /**
     * If no detail attribute was given and setDetail was never called, the id is 0 and getString
     * throws Resources.NotFoundException.
     */
    public String getDetail() {
        return getContext().getString(detailResId);
    }

    public void setDetail(int detailResId) {
        this.detailResId = detailResId;
    }

}
