/*
 * Receives the auth outcome: authorized details, two notice images, or an error message.
 */
package com.belbevio.muse.desktop;

public interface AuthListener {

    void onAuthorized(String image, String deadline, String authCode);

    void onNotice(String image1, String image2);

    void onError(String message);

}
