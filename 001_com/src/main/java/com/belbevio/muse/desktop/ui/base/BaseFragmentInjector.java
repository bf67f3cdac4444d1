/*
 * Static setters that write injected dependencies into BaseFragment's fields. All five must run
 * before the fragment needs them. pageTracker and application are used from onCreateView,
 * dialogManager by showDialog, startFragment and dismissDialog, and videoStore by onBackPressed.
 */
package com.belbevio.muse.desktop.ui.base;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import dagger.Lazy;
import com.belbevio.muse.desktop.MainCtrlView;
import com.belbevio.muse.desktop.SettingsNavigator;
import com.belbevio.muse.desktop.ui.video.VideoController;

public final class BaseFragmentInjector {
    public static void setApplication(BaseFragment baseFragment, Application application) {
        baseFragment.application = application;
    }

    public static void setViewModelFactory(BaseFragment baseFragment, ViewModelProvider.Factory factory) {
        baseFragment.viewModelFactory = factory;
    }

    public static void setDialogManager(BaseFragment baseFragment, MainCtrlView mainCtrlView) {
        baseFragment.dialogManager = mainCtrlView;
    }

    public static void setPageTracker(BaseFragment baseFragment, SettingsNavigator settingsNavigator) {
        baseFragment.pageTracker = settingsNavigator;
    }

    /**
     * Stored as a Lazy, so the VideoController is created only when onBackPressed first calls
     * get().
     */
    public static void setVideoStore(BaseFragment baseFragment, Lazy<VideoController> lazyValue) {
        baseFragment.videoStore = lazyValue;
    }
}
