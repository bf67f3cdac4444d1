/*
 * Compound view that inflates the shared guide-button layout into itself and exposes its label, a
 * click hook and a detail string kept for the dialog to show. Two styled attributes configure it
 * at inflation: index 1 gives the label's string resource and index 0 says whether the top border
 * view is shown.
 */
package com.belbevio.muse.desktop.ui.ott.dialog.ai;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huiaichang.sdm.desktop.R;

public class AiGuideButton extends LinearLayout {
    private TextView buttonText;
    private boolean showBorder = false;
    /**
     * Text the dialog copies into its detail pane; it starts empty and this view never displays
     * it.
     */
    private String detail;
    private View rootLayout;

    public AiGuideButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiGuideButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.ott_ai_guide_button_view, this, true);
        rootLayout = findViewById(R.id.layout_root);
        buttonText = findViewById(R.id.button_text);
        detail = "";

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AiGuideButton);
        if (a != null) {
            buttonText.setText(a.getResourceId(1, 0));
            showBorder = a.getBoolean(0, false);
            // Recycling returns the TypedArray to its pool, so it must follow the last read.
            a.recycle();
        }

        View border = findViewById(R.id.border_top);
        if (border != null) {
            // Without the attribute the border defaults to GONE and takes no space.
            border.setVisibility(showBorder ? VISIBLE : GONE);
        }
    }

    public void setText(int text) {
        buttonText.setText(text);
    }

    public void setClickListener(View.OnClickListener listener) {
        // Attached to the inner root layout, not to this LinearLayout itself.
        rootLayout.setOnClickListener(listener);
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(int text) {
        detail = getContext().getString(text);
    }

    public void setDetail(String text) {
        detail = text;
    }
}
