/*
 * Holds one local movie id, public and also set by the constructor.
 */
package com.belbevio.muse.desktop.network.http.request;

public class LocalMovieRequest {
    public String local_movie_id;

    public LocalMovieRequest(String local_movie_id) {
        this.local_movie_id = local_movie_id;
    }
}
