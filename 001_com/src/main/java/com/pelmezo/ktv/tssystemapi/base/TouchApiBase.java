/*
 * Adds two lazily built touch APIs, primary and secondary, on top of the unsupported hardware
 * defaults. Subclasses supply the factories, and the getters cache the first non-null result for
 * the life of the object.
 */
package com.pelmezo.ktv.tssystemapi.base;

import com.pelmezo.ktv.tssystemapi.api.ITouchApi;
import com.pelmezo.ktv.tssystemapi.unsupported.UnsupportedHardwareApi;

/**
 * @Note: lazily creates and caches the primary and secondary touch APIs
 */
public abstract class TouchApiBase extends UnsupportedHardwareApi {

    /**
     * Both stay null until first requested; a null factory result is not cached, so the factory is
     * called again.
     */
    private ITouchApi touchApi;
    private ITouchApi secondaryTouchApi;

    protected abstract ITouchApi createPrimaryTouch();

    protected abstract ITouchApi createSecondaryTouch();

    public ITouchApi getPrimaryTouch() {
        if (touchApi == null)
            touchApi = createPrimaryTouch();

        return touchApi;
    }

    public ITouchApi getSecondaryTouch() {
        if (secondaryTouchApi == null)
            secondaryTouchApi = createSecondaryTouch();

        return secondaryTouchApi;
    }
}
