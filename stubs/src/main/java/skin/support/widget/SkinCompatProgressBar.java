// Stand-in for skin-support (skin.support.widget): a ProgressBar whose background and progress drawables
// follow the loaded skin.
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import skin.support.content.res.SkinCompatResources;

public class SkinCompatProgressBar extends ProgressBar implements SkinCompatSupportable {
    private final SkinCompatBackgroundHelper backgroundHelper;
    private int indeterminateResId;
    private int progressResId;

    public SkinCompatProgressBar(Context context) {
        this(context, null);
    }

    public SkinCompatProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public SkinCompatProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundHelper = new SkinCompatBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.progressDrawable, android.R.attr.indeterminateDrawable}, defStyleAttr, 0);
        try {
            progressResId = a.getResourceId(0, 0);
            indeterminateResId = a.getResourceId(1, 0);
        } finally {
            a.recycle();
        }
        if (!SkinCompatResources.isDefaultSkin()) {
            applySkin();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void applySkin() {
        if (backgroundHelper == null) {
            return;
        }
        backgroundHelper.applySkin();
        if (indeterminateResId != 0) {
            setIndeterminateDrawable(SkinCompatResources.getDrawable(getContext(), indeterminateResId));
        }
        if (progressResId != 0) {
            setProgressDrawable(SkinCompatResources.getDrawable(getContext(), progressResId));
        }
    }
}
