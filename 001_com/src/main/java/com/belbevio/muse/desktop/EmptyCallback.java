/*
 * Marker interface with no methods to implement.
 */
package com.belbevio.muse.desktop;

public interface EmptyCallback {
}
