/*
 * Completes AppStoreManager after construction. The four inject overloads differ only by the type
 * of their second argument, and each writes one field of the instance directly.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import com.belbevio.muse.desktop.ui.video.VideoController;

public final class AppInjectorMembers {
    public static void inject(AppStoreManager instance, TitanManager appStoreController) {
        instance.appStoreController = appStoreController;
    }

    public static void inject(AppStoreManager instance, PlayerManager2 soundCtrlAppHolder) {
        instance.soundCtrlAppHolder = soundCtrlAppHolder;
    }

    public static void inject(AppStoreManager instance, Lazy<MainCtrlView> statusHolder) {
        instance.statusHolder = statusHolder;
    }

    public static void inject(AppStoreManager instance, VideoController videoController) {
        instance.videoController = videoController;
    }
}
