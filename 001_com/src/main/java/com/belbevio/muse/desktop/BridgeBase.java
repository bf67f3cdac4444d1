package com.belbevio.muse.desktop;

/**
 * Base type of the typed bridges (GenericBridge).
 */
public class BridgeBase<T> {
}
