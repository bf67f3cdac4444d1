/*
 * Static setters that assign OttUdiskAddSongFragment's four collaborators straight into its
 * package-private fields, which is why this class lives in the same package. The fragment never
 * assigns these fields itself. They must be set before its result callbacks and send path run,
 * because those use the formatter and the player controller.
 */
package com.belbevio.muse.desktop.ui.ott.setting.udisk;

import com.belbevio.muse.desktop.KeyCtrlManager;
import com.belbevio.muse.desktop.PlayerManager2;
import com.belbevio.muse.desktop.ErrorMessages;
import com.belbevio.muse.desktop.MainCtrlView;

/**
 * Has only static members and is never instantiated.
 */
public final class FragmentInjector {

    public static void setDataManager(OttUdiskAddSongFragment fragment,
                                      KeyCtrlManager dataManager) {
        fragment.dataManager = dataManager;
    }

    /**
     * The controller stored here is the one the fragment stops when an add starts and resumes
     * after a result.
     */
    public static void setSongAddController(OttUdiskAddSongFragment fragment,
                                            PlayerManager2 songAddController) {
        fragment.songAddController = songAddController;
    }

    /**
     * The formatter stored here turns each update's code and args into the text the dialog shows.
     */
    public static void setMessageFormatter(OttUdiskAddSongFragment fragment,
                                           ErrorMessages messageFormatter) {
        fragment.messageFormatter = messageFormatter;
    }

    public static void setToastPresenter(OttUdiskAddSongFragment fragment,
                                         MainCtrlView toastPresenter) {
        fragment.toastPresenter = toastPresenter;
    }
}
