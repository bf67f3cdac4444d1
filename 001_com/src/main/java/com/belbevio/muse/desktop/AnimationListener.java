package com.belbevio.muse.desktop;

import android.view.View;

/**
 * Start and end of an AnimationStep (or of a whole AnimationChain, with a null view).
 */
public interface AnimationListener {
    void onStart(View view);

    void onEnd(View view);
}
