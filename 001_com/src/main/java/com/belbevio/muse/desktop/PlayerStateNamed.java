/*
 * Android internal state-machine state that also reports a name.
 */
package com.belbevio.muse.desktop;

public interface PlayerStateNamed extends com.android.internal.util.IState {
    String getName();
}
