// Stand-in for banner 1.x (com.youth.banner.transformer): a page transformer that resets a page before the
// subclass moves it.
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class ABaseTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setAlpha(1f);
        onTransform(page, position);
    }

    protected abstract void onTransform(View view, float position);
}
