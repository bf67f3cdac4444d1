// Stand-in for skin-support (skin.support.widget): an ImageView whose background and image follow the
// loaded skin.
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SkinCompatImageView extends AppCompatImageView implements SkinCompatSupportable {
    private final SkinCompatBackgroundHelper backgroundHelper;
    private final SkinCompatImageHelper imageHelper;

    public SkinCompatImageView(Context context) {
        this(context, null);
    }

    public SkinCompatImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundHelper = new SkinCompatBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
        imageHelper = new SkinCompatImageHelper(this);
        imageHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (imageHelper != null) {
            imageHelper.onSetImageResource(resId);
        }
    }

    @Override
    public void applySkin() {
        if (backgroundHelper != null) {
            backgroundHelper.applySkin();
        }
        if (imageHelper != null) {
            imageHelper.applySkin();
        }
    }
}
