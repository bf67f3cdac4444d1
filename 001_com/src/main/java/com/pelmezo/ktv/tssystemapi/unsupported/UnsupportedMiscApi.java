/*
 * Fallback IMiscApi whose two vertical-video calls only log a warning with the method name and
 * return 0, changing nothing.
 */
package com.pelmezo.ktv.tssystemapi.unsupported;

import com.pelmezo.ktv.tssystemapi.api.IMiscApi;

public class UnsupportedMiscApi implements IMiscApi {
    protected final String tag = this.getClass().getSimpleName();

    @Override
    public int enterVerticalVideoApp(int type) {
        android.util.Log.w(tag, "enterVerticalVideoApp: enterVerticalVideoApp unsupported");
        return 0;
    }

    @Override
    public int exitVerticalVideoApp() {
        android.util.Log.w(tag, "exitVerticalVideoApp: exitVerticalVideoApp unsupported");
        return 0;
    }
}
