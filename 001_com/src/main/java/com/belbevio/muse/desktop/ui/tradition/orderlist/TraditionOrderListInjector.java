package com.belbevio.muse.desktop.ui.tradition.orderlist;

import dagger.Lazy;
import com.belbevio.muse.desktop.ErrorMessages;
import com.belbevio.muse.desktop.MainCtrlView;
import com.belbevio.muse.desktop.MediaManager;
import com.belbevio.muse.desktop.ShareManager;
import com.belbevio.muse.desktop.SongRecordManager;
import com.belbevio.muse.desktop.ui.video.VideoController;

/**
 * Static setters, one per field of TraditionOrderListFragment; each only assigns the given value,
 * with no null check.
 */
public final class TraditionOrderListInjector {
    public static void injectPrimaryDependency(TraditionOrderListFragment env, SongRecordManager unused) {
        env.orderRecordRepository = unused;
    }

    public static void injectSecondaryDependency(TraditionOrderListFragment env, ShareManager unused) {
        env.deviceRecordApi = unused;
    }

    public static void injectTertiaryDependency(TraditionOrderListFragment env, MainCtrlView unused) {
        env.mainCtrlView = unused;
    }

    /**
     * The Lazy wrapper itself is stored; nothing is read from it at injection time.
     */
    public static void injectQuaternaryDependency(TraditionOrderListFragment env, Lazy<ErrorMessages> unused) {
        env.errorResolverHolder = unused;
    }

    public static void injectQuinaryDependency(TraditionOrderListFragment env, VideoController unused) {
        env.videoController = unused;
    }

    public static void injectSenaryDependency(TraditionOrderListFragment env, Lazy<MediaManager> unused) {
        env.orderStoreHolder = unused;
    }
}
