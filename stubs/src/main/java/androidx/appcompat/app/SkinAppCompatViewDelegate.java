// Part of the skin-support stand-in (skin-support-appcompat): the activity's AppCompat delegate, which makes
// the views of a layout through the skin inflaters first. It sits in AppCompat's package because the delegate
// it extends is package-private there.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.SkinCompatManager;

public class SkinAppCompatViewDelegate extends AppCompatDelegateImpl {
    public SkinAppCompatViewDelegate(Activity activity, AppCompatCallback callback) {
        super(activity, callback);
    }

    @Override
    public View createView(View parent, String name, Context context, AttributeSet attrs) {
        View view = SkinCompatManager.createView(context, name, attrs);
        return view != null ? view : super.createView(parent, name, context, attrs);
    }
}
