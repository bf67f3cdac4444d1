// Stand-in for skin-support-design (skin.support.design.app): the inflater for Material design widgets.
// The app's layouts hold none of them, so it makes no view and leaves each tag to the next inflater.
package skin.support.design.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

public class SkinMaterialInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
