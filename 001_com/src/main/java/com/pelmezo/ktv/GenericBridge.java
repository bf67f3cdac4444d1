/*
 * Generic bridge type that takes all of its behaviour from BridgeBase.
 */
package com.pelmezo.ktv;

import com.belbevio.muse.desktop.BridgeBase;

public class GenericBridge<T> extends BridgeBase<T>
{
}
