/*
 * Forwards the marquee call straight to the injected MuseHttpClient; getMarquees throws
 * NullPointerException if api was never set.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import com.belbevio.muse.desktop.network.http.response.MarqueesResponse;

public class MarqueesService {

  MuseHttpClient api;

  public Observable<MarqueesResponse> getMarquees() {
    return api.getMarquees();
  }
}
