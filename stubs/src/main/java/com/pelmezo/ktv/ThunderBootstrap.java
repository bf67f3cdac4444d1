// Stand-in for the Thunder KTV SDK's bootstrap, which readies its native engine before TDMainConfig initialises
// the player and song database natives. The engine can't load on this host, so init() always reports that.
package com.pelmezo.ktv;

import com.pelmezo.ktv.thunderjni.thunderapi.TDApiException;

public final class ThunderBootstrap {
    private ThunderBootstrap() {
    }

    public static void init() throws TDApiException {
        throw new TDApiException(-1, "Thunder native engine is not available on this host");
    }
}
