/*
 * Wraps the lookup key in a LocalMovieRequest and returns the injected MuseHttpClient's Observable
 * for it unchanged.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import com.belbevio.muse.desktop.network.http.request.LocalMovieRequest;
import com.belbevio.muse.desktop.network.http.response.LocalMovieResponse;

public class LocalMovieService {

  MuseHttpClient api;

  public Observable<LocalMovieResponse> getLocalMovies(String key) {
    return api.getLocalMovie(new LocalMovieRequest(key));
  }

}
