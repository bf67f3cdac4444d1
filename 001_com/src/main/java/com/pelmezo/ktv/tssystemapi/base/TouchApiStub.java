/*
 * Both touch factories throw AbstractMethodError, so a subclass must override each one whose
 * getter will be called.
 */
package com.pelmezo.ktv.tssystemapi.base;

import com.pelmezo.ktv.tssystemapi.api.ITouchApi;

/**
 * @Note: Touch Api Stub
 */
public class TouchApiStub extends TouchApiBase {

    @Override
    protected ITouchApi createPrimaryTouch() {
        throw new AbstractMethodError();
    }

    @Override
    protected ITouchApi createSecondaryTouch() {
        throw new AbstractMethodError();
    }
}
