package com.belbevio.muse.desktop.ui.video.layout.main;

import android.content.Context;

/**
 * The main video layout on the rk3288 board, where the double screen mirrors it through a screen
 * projection (MediaProjectionView); the layout itself is the OTT one.
 */
public class Rk3288VideoMainLayout extends OttVideoMainLayout {
    public Rk3288VideoMainLayout(Context context) {
        super(context);
    }
}
