/*
 * Callback that receives a new mode as an int.
 */
package com.belbevio.muse.desktop;

public interface ModeChangeListener {
    void onChanged(int mode);
}
