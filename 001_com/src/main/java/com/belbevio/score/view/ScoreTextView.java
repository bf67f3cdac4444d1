/*
 * Text view that paints its glyphs either with a vertical two-colour gradient or a plain colour,
 * chosen from two XML colour attributes, with optional fake bold and a skew that imitates italics.
 * The attributes are read once in the constructor; applyTextColors can be called later to switch
 * between the gradient and a plain colour.
 */
package com.belbevio.score.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.huiaichang.sdm.desktop.R;

public class ScoreTextView extends AppCompatTextView {

    public ScoreTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ScoreTextView);

        int startColor = a.getColor(R.styleable.ScoreTextView_textStartColor, 0xFFFFFFFF);
        int endColor = a.getColor(R.styleable.ScoreTextView_textEndColor, 0xFFFFFFFF);
        boolean bold = a.getBoolean(R.styleable.ScoreTextView_textBold, false);
        boolean italic = a.getBoolean(R.styleable.ScoreTextView_textItalic, false);

        a.recycle();

        applyTextColors(startColor, endColor);
        getPaint().setFakeBoldText(bold);

        // A negative skew leans the tops of the glyphs to the right.
        if (italic) {
            getPaint().setTextSkewX(-0.2f); // 斜体效果
        }
    }

    public void setGradient(int start, int end) {
        // The gradient runs vertically from 0 to the current text size and CLAMP holds the end
        // colours beyond it; it is not rebuilt if the text size changes later.
        LinearGradient x = new LinearGradient(0, 0, 0, getTextSize(), start, end, Shader.TileMode.CLAMP);
        getPaint().setShader(x);
    }

    public void applyTextColors(int textStartColor, int textEndColor) {
        // Equal colours, including the white defaults when neither attribute is set, take the
        // plain setTextColor path instead of a shader.
        if (textStartColor != textEndColor) {
            setGradient(textStartColor, textEndColor);
        } else {
            setPureTextColor(textStartColor);
        }
    }

    public void setPureTextColor(int color) {
        setTextColor(color);
    }
}
