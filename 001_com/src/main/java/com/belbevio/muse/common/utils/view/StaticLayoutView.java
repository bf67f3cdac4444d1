/*
 * Custom view that draws a text Layout built elsewhere, sizes itself to that layout, and colors
 * the text by putting a vertical LinearGradient shader on the layout's paint. setLayout stores the
 * layout, applies the shader and asks for a layout pass only when the size changes. refresh
 * reapplies the shader and redraws. The colors come from textColor when it is nonzero, otherwise
 * from AppConfig.colorStyleBean.text.
 */
package com.belbevio.muse.common.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;

import com.belbevio.muse.desktop.AppConfig;

public class StaticLayoutView extends View {

    private Layout layout = null;
    /**
     * 0 means no fixed color, and applyTextShader then uses the configured style. So fully
     * transparent black can't be chosen as a fixed color.
     */
    private int textColor = 0;

    public StaticLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void applyMirrorGradient(int color0, int color1) {
        // The gradient spans only the first 40 px from the layout's top, and MIRROR repeats it
        // back and forth. In a 100 px tall layout it goes color0 to color1 over 0–40 px, back to
        // color0 at 80 px, then toward color1 again.
        LinearGradient mLinearGradient = new LinearGradient(
                0,
                0,
                0,
                40,
                color0,
                color1,
                Shader.TileMode.MIRROR);
        layout.getPaint().setShader(mLinearGradient);
    }

    private void applyClampGradient(int color0, int color1) {
        // With CLAMP, every row below 40 px keeps color1. Passing the same color twice gives solid
        // text.
        LinearGradient mLinearGradient = new LinearGradient(
                0,
                0,
                0,
                40,
                color0,
                color1,
                Shader.TileMode.CLAMP);
        layout.getPaint().setShader(mLinearGradient);
    }

    private void applyColorFromConfig() {

        int color0 = AppConfig.colorStyleBean.text.getColor1Start();
        int color1 = AppConfig.colorStyleBean.text.getColor1End();

        // Types 0 and 1 use the color1 start/end pair, clamped or mirrored. Type 2 draws solid
        // color0. Any other type removes the shader, so the paint's own color shows.
        switch (AppConfig.colorStyleBean.text.type) {
            case 0:
                applyClampGradient(color0, color1);
                break;
            case 1:
                applyMirrorGradient(color0, color1);
                break;
            case 2:
                applyClampGradient(color0, color0);
                break;
            default:
                layout.getPaint().setShader(null);
                break;
        }

    }

    /**
     * Dereferences layout, so it needs setLayout to have run first; refresh depends on that too.
     */
    private void applyTextShader() {
        if(textColor != 0) {
            applyClampGradient(textColor, textColor);
        } else {
            applyColorFromConfig();
        }
    }

    public void resetTextColor() {
        setTextColor(0);
    }

    public void refresh() {
        applyTextShader();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The layout is drawn at the canvas origin; no padding offset is applied.
        canvas.save();
        if (layout != null) {
            layout.draw(canvas, null, null, 0);
        }
        canvas.restore();
    }


    private int width;
    private int height;


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {


        super.onLayout(changed, left, top, right, bottom);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a layout, the view takes the layout's exact size and ignores the parent's measure
        // specs. Without one, View's default measuring applies.
        if (layout != null) {
            setMeasuredDimension(layout.getWidth(), layout.getHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
        applyTextShader();

        // width and height cache the last layout size, so requestLayout runs only on a real size
        // change. A new layout of the same size triggers no layout pass from here.
        if (layout.getWidth() != width || layout.getHeight() != height) {
            width = layout.getWidth();
            height = layout.getHeight();
            requestLayout();
        }
    }
    /**
     * Only stores the value; it takes effect at the next refresh or setLayout.
     */
    public void setTextColor(int value) {
        textColor = value;
    }
}
