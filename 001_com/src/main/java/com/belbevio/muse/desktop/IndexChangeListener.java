/*
 * Callback reporting a new page index as an int.
 */
package com.belbevio.muse.desktop;

public interface IndexChangeListener {
    void onChanged(int pageIndex);
}
