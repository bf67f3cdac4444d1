// Stand-in for the client of the box's paid-authorisation server (checkAuth / refreshAuth), which
// can't be had: like the licence server's replacement it always refuses, so AuthManager's listener
// hears an error and nothing is authorised.
package com.belbevio.muse.desktop;

import android.content.Context;

public final class AuthApi {

    static final String REFUSED = "authorisation refused: no authorisation server";

    private AuthApi() {
    }

    public static void checkAuth(Context context, String token, String macAddress, AuthResultListener listener) {
        listener.onError(REFUSED);
    }

    public static void refreshAuth(String token, AuthResultListener listener, boolean silent) {
        listener.onError(REFUSED);
    }
}
