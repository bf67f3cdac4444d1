/*
 * Text view that paints its text with a vertical linear gradient between two colors read from XML,
 * each defaulting to color_white when the attribute is unset. The gradient is built once, from the
 * text size at the time of the call.
 */
package com.belbevio.muse.desktop.common.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.huiaichang.sdm.desktop.R;

import skin.support.widget.SkinCompatTextView;

public class ColorTextView extends SkinCompatTextView {

    public ColorTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ColorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ColorTextView);
        //渐变颜色
        int from = a.getColor(1, getResources().getColor(R.color.color_white));
        int to = a.getColor(0, getResources().getColor(R.color.color_white));
        a.recycle();

        setGradientColors(from, to);
    }

    /**
     * 设置渐变颜色
     * @param from 开始颜色
     * @param to 结束颜色
     */
    public void setGradientColors(int from, int to) {
        // The gradient runs along y from 0 to the text size and clamps beyond that. With a 40 px
        // text size, colors change only over the first 40 px and everything lower takes the end
        // color.
        LinearGradient lg = new LinearGradient(0, 0,0, getTextSize(), from, to, Shader.TileMode.CLAMP);

        //设置画笔集
        setTextColor(Color.WHITE);
        //渐变色设置
        getPaint().setShader(lg);
    }
}
