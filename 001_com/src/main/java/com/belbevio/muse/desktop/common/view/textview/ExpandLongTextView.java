/*
 * Shows a long text cut to the view's max line count, ending with "..." and a clickable purple
 * "展开" span that calls the listener given to setOnClickListener. setExpandText measures the text
 * with a StaticLayout built to the current content width. On its first call it also creates the
 * span and registers a layout listener. After a layout pass with a nonzero width, that listener
 * runs the cut again on the stored full text.
 */
package com.belbevio.muse.desktop.common.view.textview;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.Logger2;
import com.huiaichang.sdm.desktop.R;

public class ExpandLongTextView extends MuseTextView {

    private String fullText;
    private SpannableString expandSpan = null;
    private View.OnClickListener clickListener;

    public ExpandLongTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Layout buildLayout(String text) {
        // Uses the content width, clamped at 0 so that an unmeasured view can still build a
        // layout.
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight()))
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY)
                .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL)
                .build();
    }

    private void dispatchExpandClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    private void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Logger2.debug("ExpandLongTextView %d", v.getWidth());
        // Before the first measure the width is 0, so the text is cut again once a real width
        // exists.
        if (v.getWidth() > 0) {
            setExpandText(fullText);
        }
    }

    // 创建"展开"点击文字，并在布局变化时重新计算
    private void reapplyTextSize() {
        expandSpan = new SpannableString("展开");
        ColorClickableSpan cls = new ColorClickableSpan(getContext(), v -> {
            dispatchExpandClick(v);
        }, R.color.color_purple_2);
        // The span covers both characters of the label.
        expandSpan.setSpan(cls, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        });
    }

    public void setExpandText(CharSequence text) {
        if (text == null) {
            return;
        }

        if (expandSpan == null) {
            reapplyTextSize();
        }

        // find out the char size for all lines to display
        fullText = text.toString();
        // getMaxLines returns -1 when no line limit is set, and the text is then shown whole.
        int maxLines = getMaxLines();
        String resultText = fullText;
        boolean truncated = false;
        String newString;
        if (maxLines != -1) {
            Layout layout = buildLayout(resultText);
            if (layout.getLineCount() > maxLines) {
                truncated = true;
                // Keeps the characters of the first maxLines lines, trimmed of surrounding spaces.
                // With maxLines 2, that is everything up to the end of line index 1.
                newString = fullText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
                resultText = newString;

                // Drops one character at a time until the text plus "...展开" fits in maxLines
                // lines; concatenation uses the span's plain text. The loop stops when the string
                // is empty.
                while (buildLayout(newString + "..." + expandSpan).getLineCount() > maxLines) {
                    int newLength = newString.length() - 1;
                    if (newLength == -1) {
                        break;
                    }
                    newString = newString.substring(0, newLength);
                    resultText = newString;
                }

                resultText = resultText + "...";
            }
        }

        setText(resultText);
        if (truncated) {
            // Appended after setText so the span keeps its click styling; LinkMovementMethod
            // routes touches to it.
            append(expandSpan);
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void setMaxLines(int maxItem) {
        super.setMaxLines(maxItem);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Stores the listener for the expand span only; the view's own click handling is never
        // set.
        clickListener = listener;
    }
}
