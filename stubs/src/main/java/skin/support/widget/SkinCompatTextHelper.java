// Stand-in for skin-support (skin.support.widget): keeps a text view's text colour resource and sets it
// again from the loaded skin.
package skin.support.widget;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import skin.support.content.res.SkinCompatResources;

class SkinCompatTextHelper {
    private final TextView view;
    private int textColorResId;

    SkinCompatTextHelper(TextView view) {
        this.view = view;
    }

    void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor}, defStyleAttr, 0);
        try {
            textColorResId = a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
        if (!SkinCompatResources.isDefaultSkin()) {
            applySkin();
        }
    }

    /**
     * The library's helper also re-applies the hint colour and compound drawables from the skin;
     * this stub re-applies only the text colour.
     */
    void applySkin() {
        if (textColorResId == 0) {
            return;
        }
        ColorStateList colors = SkinCompatResources.getColorStateList(view.getContext(), textColorResId);
        if (colors != null) {
            view.setTextColor(colors);
        }
    }
}
