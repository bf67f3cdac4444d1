/*
 * Holds a public int auto and a float mix_free_space.
 */
package com.belbevio.muse.desktop.network.http.request;

public class ConfigSongRemoveRequest {
    public int auto;
    public float mix_free_space;
}
