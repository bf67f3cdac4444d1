// Stand-in for skin-support (skin.support.widget): keeps an image view's source resource and sets it again
// from the loaded skin.
package skin.support.widget;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

public class SkinCompatImageHelper {
    private final ImageView view;
    private int srcResId;

    public SkinCompatImageHelper(ImageView view) {
        this.view = view;
        if (view instanceof SkinCompatSupportable) {
            SkinCompatManager.observe((SkinCompatSupportable) view);
        }
    }

    /** Reads android:src, or app:srcCompat when it is given. */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs,
                new int[]{android.R.attr.src, androidx.appcompat.R.attr.srcCompat}, defStyleAttr, 0);
        try {
            srcResId = a.getResourceId(1, a.getResourceId(0, 0));
        } finally {
            a.recycle();
        }
        if (!SkinCompatResources.isDefaultSkin()) {
            applySkin();
        }
    }

    public void onSetImageResource(int resId) {
        srcResId = resId;
        if (!SkinCompatResources.isDefaultSkin()) {
            applySkin();
        }
    }

    public void applySkin() {
        if (srcResId == 0) {
            return;
        }
        Drawable drawable = SkinCompatResources.getDrawable(view.getContext(), srcResId);
        if (drawable != null) {
            view.setImageDrawable(drawable);
        }
    }
}
