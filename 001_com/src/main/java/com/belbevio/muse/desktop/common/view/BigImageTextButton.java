/*
 * Inflates a layout holding an icon, a label and a selection marker, and fills the label text,
 * label size and icon from styled XML attributes read by index. updateSelected keeps the content's
 * selected state and the marker's visibility in step.
 */
package com.belbevio.muse.desktop.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huiaichang.sdm.desktop.R;

/**
 * The attribute indexes used here are positions in R.styleable.BigImageTextButton, not
 * R.styleable constants.
 */
public class BigImageTextButton extends LinearLayout {

    private ConstraintLayout layoutContent;
    private ImageView imageSelected;
    private TextView nameText;
    private ImageView iconImage;

    public BigImageTextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigImageTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }


    private void initViews(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.big_image_text_button, this, true);
        layoutContent = findViewById(R.id.layout_content);
        imageSelected = findViewById(R.id.image_selected);
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BigImageTextButton);
        nameText = findViewById(com.pelmezo.player.R.id.name);
        // The dimension at index 4 is applied as raw pixels; when the attribute is absent the size
        // is 32 px.
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(4, 32));
        // Index 3 has to name a string resource: when it is absent the id is 0, and
        // TextView.setText(int) cannot resolve that id.
        nameText.setText(typedArray.getResourceId(3, 0));
        iconImage = findViewById(com.player.sc.R.id.image);
        iconImage.setImageResource(typedArray.getResourceId(0, 0));
        // Recycled after the last read; the TypedArray must not be used after this.
        typedArray.recycle();
    }

    /**
     * Selected shows the marker and sets the content selected; otherwise the marker is GONE, so it
     * takes no layout space.
     */
    public void updateSelected(boolean updated) {
        layoutContent.setSelected(updated);
        imageSelected.setVisibility(updated ? View.VISIBLE : View.GONE);
    }

    public void setText(String text) {
        nameText.setText(text);
    }
}
