/*
 * Reports authorization from whether ThunderAuth supports downloads, while the disabled check
 * always answers false.
 */
package com.pelmezo.ktv.player.mediaplayer.video;

public class AuthUtil {
    public static boolean isDisabled() {
        return false;
    }

    public static boolean isAuthorized() {
        return ThunderAuth.getInstance().supportsDownload();
    }
}
