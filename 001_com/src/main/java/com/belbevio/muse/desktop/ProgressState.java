/*
 * Stores a progress value and reactivates the node when the value changes or when state is 0,
 * calling deactivate() first if state is 1.
 */
package com.belbevio.muse.desktop;

public class ProgressState extends StateNode {
    float progress = 0f;

    public void setProgress ( int p ) {
        if (state == 0 || progress != p) {
            progress = p;

            if (state == 1) {
                deactivate( );
            }

            activate( );
        }
    }

    @Override
    public void reset () {
        super.reset( );
        progress = 0f;
    }

    public void markFinished () {
        state = 2;
    }
}
