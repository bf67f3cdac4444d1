/*
 * Notifications sent when the playing media or one of the media lists changes. MediaManager passes
 * one listener on to the active manager.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.media.Media;

import java.util.List;

public interface MediaListCallback {

    void onMediaChanged(Media media);

    void onMediaListChanged(List<Media> medias);

    void onWaitingListChanged(List<Media> medias);

    void onDownloadingListChanged(List<Media> medias);

    void onDownloadedListChanged(List<Media> medias);

    void onFailedListChanged(List<Media> medias);

    void onPausedListChanged(List<Media> medias);
}
