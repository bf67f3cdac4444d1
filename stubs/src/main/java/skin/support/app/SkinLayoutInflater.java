// Stand-in for skin-support (skin.support.app): makes the skinnable view for a tag name in a layout, or null.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface SkinLayoutInflater {
    View createView(Context context, String name, AttributeSet attrs);
}
