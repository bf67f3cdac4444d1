// Stand-in for banner 1.x (com.youth.banner.transformer): the incoming page slides over the current one,
// which stays in place.
package com.youth.banner.transformer;

import android.view.View;

public class StackTransformer extends ABaseTransformer {
    @Override
    protected void onTransform(View view, float position) {
        view.setTranslationX(position < 0 ? 0f : -view.getWidth() * position);
    }
}
