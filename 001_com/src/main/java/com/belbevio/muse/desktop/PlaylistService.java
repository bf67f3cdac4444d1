/*
 * Fetches a page of playlists for the given search parameters over MuseHttpClient, subscribing on
 * the RxJava IO scheduler. On low-end devices only, it then sets each playlist's imageUrl to a
 * local file or a CDN URL before subscribers see the response.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.Playlist;
import com.belbevio.muse.desktop.common.bean.PlaylistSearchParams;
import com.belbevio.muse.desktop.network.http.request.PlaylistRequest;
import com.belbevio.muse.desktop.network.http.response.PlaylistResponse;

import java.io.File;
import java.util.List;

public class PlaylistService {

  MuseHttpClient api;

  private Observable<PlaylistResponse> requestPlaylist(PlaylistRequest request, int pageIndex) {
    // subscribeOn moves the subscription, and so the HTTP call, off the subscribing thread onto
    // the IO scheduler.
    return api.getPlaylistPage(request)
        .subscribeOn(Schedulers.io())
        .map(PlaylistService::applyImageUrls);
  }

  /**
   * Resolves each playlist cover image to a file in the local image directory when it exists,
   * otherwise to a resized webp URL under the image base URL.
   */
  private static PlaylistResponse applyImageUrls(PlaylistResponse playlistResponse) {
    // Failed responses are passed through untouched, as are OK responses with a null list.
    if (!playlistResponse.isOK()) {
      return playlistResponse;
    }
    List<Playlist> playlists = playlistResponse.getList();
    if (playlists == null) {
      return playlistResponse;
    }
    // On other devices every playlist keeps the imageUrl the server sent; the same is true for
    // playlists with an empty image.
    if (FeatureFlags.isLowEndDevice()) {
      for (Playlist playlist : playlists) {
        if (!TextUtils.isEmpty(playlist.getImage())) {
          String imageUrl = "";
          // A local path is used only when the directory is configured and the file exists. For
          // example, dir "/img" and image "a.jpg" give "/img/a.jpg"; if that file is missing, the
          // URL becomes cdnUrl + "a.jpg" + the webp query.
          if (!TextUtils.isEmpty(AppConfig.localImageDir)) {
            imageUrl = AppConfig.localImageDir + "/" + playlist.getImage();
            if (!new File(imageUrl).exists()) {
              imageUrl = "";
            }
          }
          if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = AppConfig.cdnUrl + playlist.getImage()
                + "?imageView2/1/w/240/h/240/q/95!/format/webp";
          }
          playlist.setImageUrl(imageUrl);
        }
      }
    }
    return playlistResponse;
  }

  /**
   * The page index and page size go into the request unchecked, so any range rules are left to the
   * server.
   */
  public Observable<PlaylistResponse> getPlaylists(PlaylistSearchParams params, int pageIndex,
                                                   int pageCount) {
    return requestPlaylist(new PlaylistRequest.Builder()
        .searchParams(params)
        .pageIndex(pageIndex)
        .pageCount(pageCount)
        .create(), pageIndex);
  }

}
