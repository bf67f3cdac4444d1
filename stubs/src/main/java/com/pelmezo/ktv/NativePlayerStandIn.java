// Base of the stand-ins for the Thunder KTV SDK's native players (software decoder, stream and MLS players), whose
// native libraries can't load on this host: they keep what they are given like any ThunderPlayerProxy, and preparing
// reports to the error listener that the engine is absent.
package com.pelmezo.ktv;

public abstract class NativePlayerStandIn extends ThunderPlayerProxy {
    public static final int MEDIA_ERROR_NO_ENGINE = -1;

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public void prepareAsync() {
        if (onErrorListener != null) {
            onErrorListener.onError(this, MEDIA_ERROR_NO_ENGINE, 0);
        }
    }
}
