/*
 * Adds a public int auto and a float mix_free_space to the base reply.
 */
package com.belbevio.muse.desktop.network.http.response;

public class ConfigSongRemoveResponse extends BaseResponse {
    public int auto;
    public float mix_free_space;
}
