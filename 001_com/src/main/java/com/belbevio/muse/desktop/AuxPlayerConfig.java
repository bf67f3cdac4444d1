/*
 * Builds an AuxPlayerBase that sets the shared aux flag when constructed and always reports a
 * video width of 100.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

public class AuxPlayerConfig extends AuxPlayerBase {

    public AuxPlayerConfig(Context context) {
        super(context);
        PlayerSettings.auxEnabled = true;
    }

    @Override
    public int getVideoWidth() {
        return 100;
    }
}
