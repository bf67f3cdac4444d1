/*
 * Sets the services used by the tradition order-list fragment, one field per static method. Two of
 * them are handed over as dagger Lazy wrappers. For those, the wrapped object is created on the
 * first get() call and the same instance is then reused. The others are assigned as ready
 * instances.
 */
package com.belbevio.muse.desktop.ui.tradition.orderlist;

import dagger.Lazy;
import com.belbevio.muse.desktop.ErrorMessages;
import com.belbevio.muse.desktop.MainCtrlView;
import com.belbevio.muse.desktop.MediaManager;
import com.belbevio.muse.desktop.ShareManager;
import com.belbevio.muse.desktop.SongRecordManager;
import com.belbevio.muse.desktop.ui.video.VideoController;

public final class TraditionOrderListInjector {
    public static void injectSongRecordManager(TraditionOrderListFragment env, SongRecordManager songRecordManager) {
        env.orderRecordRepository = songRecordManager;
    }

    public static void injectShareManager(TraditionOrderListFragment env, ShareManager shareManager) {
        env.deviceRecordApi = shareManager;
    }

    public static void injectMainCtrlView(TraditionOrderListFragment env, MainCtrlView mainCtrlView) {
        env.mainCtrlView = mainCtrlView;
    }

    /**
     * Only the Lazy holder is stored, so ErrorMessages is not built until the fragment first calls
     * get() on it.
     */
    public static void injectErrorMessages(TraditionOrderListFragment env, Lazy<ErrorMessages> errorMessages) {
        env.errorResolverHolder = errorMessages;
    }

    public static void injectVideoController(TraditionOrderListFragment env, VideoController videoController) {
        env.videoController = videoController;
    }

    /**
     * The media manager is likewise deferred until errorResolverHolder's sibling,
     * orderStoreHolder, is first read through get().
     */
    public static void injectMediaManager(TraditionOrderListFragment env, Lazy<MediaManager> mediaManager) {
        env.orderStoreHolder = mediaManager;
    }
}
