package com.belbevio.muse.desktop;

import android.view.animation.Interpolator;

/**
 * Carousel rotation: starts fast and slows down as the item settles in front.
 */
public class CarouselInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float rest = 1.0f - input;
        return 1.0f - rest * rest * rest;
    }
}
