// Stand-in for skin-support-appcompat (skin.support.app): inflates the plain widgets of a layout as their
// skinnable versions.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.widget.SkinCompatFrameLayout;
import skin.support.widget.SkinCompatImageView;
import skin.support.widget.SkinCompatLinearLayout;
import skin.support.widget.SkinCompatProgressBar;
import skin.support.widget.SkinCompatRelativeLayout;
import skin.support.widget.SkinCompatTextView;

public class SkinAppCompatInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        switch (name) {
            case "TextView":
                return new SkinCompatTextView(context, attrs);
            case "ImageView":
                return new SkinCompatImageView(context, attrs);
            case "FrameLayout":
                return new SkinCompatFrameLayout(context, attrs);
            case "LinearLayout":
                return new SkinCompatLinearLayout(context, attrs);
            case "RelativeLayout":
                return new SkinCompatRelativeLayout(context, attrs);
            case "ProgressBar":
                return new SkinCompatProgressBar(context, attrs);
            // Any other tag, such as Button or EditText, gives null in this stub, while the
            // library's appcompat inflater also makes skinnable versions of those widgets.
            default:
                return null;
        }
    }
}
