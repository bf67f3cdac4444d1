/*
 * Thin facade over MuseHttpClient for public-play data. It reads the full and custom public-play
 * lists and pages through public-play songs. It also adds or removes custom entries by id,
 * wrapping each argument in its request object and returning the client's Observable as is.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import com.belbevio.muse.desktop.network.http.request.AddCustomPubPlayRequest;
import com.belbevio.muse.desktop.network.http.request.GetPubPlayRequest;
import com.belbevio.muse.desktop.network.http.request.RemoveCustomPubPlayRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.CustomPubPlayResponse;
import com.belbevio.muse.desktop.network.http.response.PubPlayResponse;
import com.belbevio.muse.desktop.network.http.response.PubPlaySongsResponse;

public class PubPlayService {
  MuseHttpClient api;

  public Observable<PubPlayResponse> getPubPlay() {
    return api.getPubPlayAll();
  }

  /**
   * The page index and count are copied into GetPubPlayRequest with no bounds check.
   */
  public Observable<PubPlaySongsResponse> getPubPlaySongs(int pageIndex, int pageCount) {
    return api.getPubPlaySongs(new GetPubPlayRequest(pageIndex, pageCount));
  }

  /**
   * The id goes to the server unvalidated, and the result is only the generic BaseResponse.
   */
  public Observable<BaseResponse> addCustomPubPlay(String id) {
    return api.addCustomPubPlay(new AddCustomPubPlayRequest(id));
  }

  public Observable<CustomPubPlayResponse> getCustomPubPlay() {
    return api.getCustomPubPlayAll();
  }

  /**
   * Mirrors addCustomPubPlay with a removal request for the same kind of id.
   */
  public Observable<BaseResponse> removeCustomPubPlay(String id) {
    return api.removeCustomPubPlay(new RemoveCustomPubPlayRequest(id));
  }

}
