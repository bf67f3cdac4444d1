/*
 * Builds a keyboard input-type button whose label and hint change color with focus and with a
 * selected state kept on the label view. initView reads colors and text from styled attributes.
 * After that, the focus listener recolors both texts, and setSelect changes the selection and the
 * label color. Backgrounds are passed to the skin-support helper, and an optional outside listener
 * hears each focus change before the recoloring.
 */
package com.belbevio.muse.desktop.common.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.DensityUtils;
import com.huiaichang.sdm.desktop.R;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class OttInputTypeButton extends ConstraintLayout implements SkinCompatSupportable {

    /**
     * Set once in initView; focusColor falls back to normalColor when attribute index 4 is absent.
     */
    private int normalColor, selectedColor, focusColor;

    private boolean supportDoubleLang;

    private MuseTextView textView, hintText;

    private OttInputTypeButton.FocusChangeListener focusListener;

    private SkinCompatBackgroundHelper skinHelper;


    public OttInputTypeButton(Context context) {
        this(context, null);
    }

    public OttInputTypeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OttInputTypeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
        initView(attrs);
    }


    private void initView(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.button_keyboard_type, this, true);

        // Without attributes, the label is a new MuseTextView that is not part of the inflated
        // layout, and all three colors stay 0.
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.OttInputTypeButton);

            setBackgroundResource(array.getResourceId(0, R.drawable.ott_bg_input_type_button));
            supportDoubleLang = array.getBoolean(1, false);

            textView = findViewById(com.player.sc.R.id.text);
            textView.setSupportDoubleLang(supportDoubleLang);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(6, DensityUtils.spToPx(getContext(), 14)));
            textView.setTextResId(array.getResourceId(2, 0));

            normalColor = getContext().getResources().getColor(R.color.color_white_3);
            selectedColor = array.getColor(5, getResources().getColor(R.color.color_red_2));
            if (array.hasValue(4)) {
                focusColor = array.getColor(4, getResources().getColor(R.color.color_red_2));
            } else {
                focusColor = normalColor;
            }

            array.recycle();
        }

        if (textView == null) {
            textView = new MuseTextView(getContext());
        }

        textView.setTextColor(normalColor);
        hintText = findViewById(R.id.text_hint);
        hintText.setTextColor(normalColor);

        // Focus changes on the button itself drive the recoloring.
        setOnFocusChangeListener(this::onFocusChanged);
    }

    /**
     * Colors follow a fixed table. Focused and selected uses focusColor, and focused but
     * unselected uses normalColor. Unfocused uses selectedColor when selected and normalColor
     * otherwise. The outside listener is told before the colors change.
     */
    private void onFocusChanged(View v, boolean hasFocus) {
        if (focusListener != null) {
            focusListener.onFocusChanged(v, hasFocus);
        }
        if (hasFocus) {
            if (textView.isSelected()) {
                textView.setTextColor(focusColor);
                hintText.setTextColor(focusColor);
            } else {
                textView.setTextColor(normalColor);
                hintText.setTextColor(normalColor);
            }
        } else {
            textView.setTextColor(textView.isSelected() ? selectedColor : normalColor);
            hintText.setTextColor(textView.isSelected() ? selectedColor : normalColor);
        }
    }

    public void refreshText() {
        textView.refreshText();
    }

    @Override
    public void applySkin() {
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }

    /**
     * Reports each background to the skin helper; the null check covers calls made before the
     * helper is assigned.
     */
    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resId);
        }
    }

    public void setFocusChangeListener(OttInputTypeButton.FocusChangeListener focusChangeListener) {
        this.focusListener = focusChangeListener;
    }

    /**
     * Only the label is recolored here; the hint takes the matching color on the next focus
     * change.
     */
    public void setSelect(boolean selected) {
        textView.setSelected(selected);
        textView.setTextColor(selected ? selectedColor : normalColor);
    }

    /**
     * Setting a hint also makes the hint view visible.
     */
    public void setTextHint(int textId) {
        hintText.setVisibility(VISIBLE);
        hintText.setText(textId);
    }

    /**
     * Lets a caller observe focus changes, since the button keeps its own OnFocusChangeListener
     * for recoloring.
     */
    public interface FocusChangeListener {
        void onFocusChanged(View v, boolean hasFocus);
    }
}
