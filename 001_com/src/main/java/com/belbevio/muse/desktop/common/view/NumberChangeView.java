/*
 * Shows a labelled integer with minus and plus buttons that step it within a range. The
 * constructor reads the range, step, start value, label text and label size from XML attributes,
 * inflates the row layout and wires each button through a bounce-click animation to decrease or
 * increase. Both step methods clamp to the bounds, then notifyValueChanged redraws the number and
 * reports the value and its direction to the one registered listener. setValue bypasses that step
 * path.
 */
package com.belbevio.muse.desktop.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbevio.muse.desktop.ViewAnimations;
import com.huiaichang.sdm.desktop.R;

import skin.support.widget.SkinCompatLinearLayout;

public class NumberChangeView extends SkinCompatLinearLayout {

    /**
     * These initial values never survive construction: initAttributes replaces each with the XML
     * value or its own default of -10, 10, 1 and 0.
     */
    private int minValue = 0;
    private int maxValue = 100;
    private int step = 1;
    private int currentValue = 0;

    private TextView topicText;
    private TextView numberText;
    private ImageView minusButton;
    private ImageView plusButton;

    /**
     * Only one listener is kept; setting another replaces it, and null turns notifications off.
     */
    private OnValueChangeListener valueChangeListener;

    public NumberChangeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.NumberChangeView);

        LayoutInflater.from(getContext()).inflate(R.layout.view_number_change, this, true);

        // Attributes are read by raw index into the styleable array, so indices 0 to 5 must stay
        // in step with the order of the NumberChangeView attributes; the label size default of 36
        // is in pixels, matching the COMPLEX_UNIT_PX used below.
        float textSize = ta.getDimension(5, 36.0F);
        int textId = ta.getResourceId(4, 0);

        minValue = ta.getInteger(3, -10);
        maxValue = ta.getInteger(2, 10);
        step = ta.getInteger(0, 1);
        currentValue = ta.getInteger(1, 0);

        topicText = findViewById(R.id.text_topic);
        topicText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // A resource id of 0 means no label attribute was given, so the layout's own text stays.
        if (textId != 0) {
            topicText.setText(textId);
        }

        minusButton = findViewById(R.id.image_minus);
        // bounceClick receives the step method to run: minus decreases, plus increases.
        ViewAnimations.bounceClick(minusButton, this::decrease);
        plusButton = findViewById(R.id.image_plus);
        ViewAnimations.bounceClick(plusButton, this::increase);

        numberText = findViewById(R.id.text_number);
        numberText.setText(String.valueOf(currentValue));

        // Recycled only after the last read from ta; reading from it afterwards is not allowed.
        ta.recycle();
    }

    /**
     * increase is true for plus and false for minus, and it reaches the listener even when the
     * value did not move.
     */
    private void notifyValueChanged(boolean increase) {
        numberText.setText(String.valueOf(currentValue));
        if (valueChangeListener != null) {
            valueChangeListener.onValueChange(currentValue, increase);
        }
    }

    public void setValueChangeListener(OnValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    /**
     * Adds step and clamps at maxValue, e.g. max 10, step 3, value 9 becomes 12 then 10. At or
     * above max the value is left alone, but the listener is still told, with increase true.
     */
    private void increase() {
        if (currentValue < maxValue) {
            currentValue += step;
            if (currentValue > maxValue) {
                currentValue = maxValue;
            }
        }
        notifyValueChanged(true);
    }

    /**
     * Mirror of increase: with min -10 and step 3, value -8 becomes -11 then -10. At or below min
     * the listener is still called, with increase false.
     */
    private void decrease() {
        if (currentValue > minValue) {
            currentValue -= step;
            if (currentValue < minValue) {
                currentValue = minValue;
            }
        }
        notifyValueChanged(false);
    }

    /**
     * Disabled tints both buttons with color_white_50 in SRC_IN mode and dims both texts; enabled
     * clears the tint. It touches the child views, so it relies on initAttributes having assigned
     * them.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        minusButton.setEnabled(enabled);
        if (enabled) {
            minusButton.clearColorFilter();
        } else {
            minusButton.setColorFilter(getResources().getColor(R.color.color_white_50),
                    PorterDuff.Mode.SRC_IN);
        }

        plusButton.setEnabled(enabled);
        if (enabled) {
            plusButton.clearColorFilter();
        } else {
            plusButton.setColorFilter(getResources().getColor(R.color.color_white_50),
                    PorterDuff.Mode.SRC_IN);
        }

        topicText.setTextColor(getResources().getColor(enabled ?
                R.color.color_white : R.color.color_white_50));
        numberText.setTextColor(getResources().getColor(enabled ?
                R.color.color_white : R.color.color_white_50));
    }

    /**
     * Stores the value as given, with no clamping to min and max and no listener call; only the
     * displayed number is refreshed.
     */
    public void setValue(int value) {
        currentValue = value;
        numberText.setText(String.valueOf(currentValue));
    }

    public interface OnValueChangeListener {
        void onValueChange(int value, boolean increase);
    }
}
