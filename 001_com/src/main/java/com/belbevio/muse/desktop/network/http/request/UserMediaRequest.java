/*
 * Names one user_media_id, set by the constructor and public for reading.
 */
package com.belbevio.muse.desktop.network.http.request;

public class UserMediaRequest {
    public String user_media_id;

    public UserMediaRequest(String user_media_id) {
        this.user_media_id = user_media_id;
    }
}
