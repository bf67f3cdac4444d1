/*
 * A MediaListCallback whose every method does nothing. A caller can extend it and override only
 * the notifications it needs, or pass it wherever a listener is required but none of the changes
 * matter.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.media.Media;

import java.util.List;

public class EmptyMediaListCallback implements MediaListCallback {

    @Override
    public void onMediaChanged(Media media) {
    }

    @Override
    public void onMediaListChanged(List<Media> medias) {
    }

    @Override
    public void onWaitingListChanged(List<Media> medias) {
    }

    @Override
    public void onDownloadingListChanged(List<Media> medias) {
    }

    @Override
    public void onDownloadedListChanged(List<Media> medias) {
    }

    @Override
    public void onFailedListChanged(List<Media> medias) {
    }

    @Override
    public void onPausedListChanged(List<Media> medias) {
    }
}
