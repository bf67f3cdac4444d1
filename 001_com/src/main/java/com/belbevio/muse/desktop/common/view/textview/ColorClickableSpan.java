/*
 * Clickable span that draws its text in a color resource, without underline, and forwards clicks
 * to an optional listener.
 */
package com.belbevio.muse.desktop.common.view.textview;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ColorClickableSpan extends ClickableSpan {

    private Context context;
    private View.OnClickListener clickListener;
    private int colorRes;

    public ColorClickableSpan(Context context, View.OnClickListener listener, int colorRes) {
        this.clickListener = listener;
        this.context = context;
        this.colorRes = colorRes;
    }

    @Override
    public void onClick(View widget) {
        if (clickListener != null) {
            clickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The color resource is resolved on every redraw with a null theme, and the underline that
        // ClickableSpan draws by default is turned off.
        ds.setColor(context.getResources().getColor(colorRes, null));
        ds.setUnderlineText(false);
    }
}
