package com.belbevio.muse.desktop;

import android.view.View;

/**
 * An AnimationListener whose callbacks do nothing; subclasses override the ones they need.
 */
public abstract class AnimationListenerAdapter implements AnimationListener {
    @Override
    public void onStart(View view) {
    }

    @Override
    public void onEnd(View view) {
    }
}
