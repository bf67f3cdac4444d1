/*
 * Writes injected dependencies into BaseActivity's package-private fields. Both setters must run
 * before the activity uses getViewModel or getFragmentDispatcher.
 */
package com.belbevio.muse.desktop.ui.base;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.android.DispatchingAndroidInjector;

public final class BaseActivityInjector {

    public static void setViewModelFactory(BaseActivity baseActivity, ViewModelProvider.Factory factory) {
        baseActivity.viewModelFactory = factory;
    }

    public static void setFragmentDispatcher(BaseActivity baseActivity, DispatchingAndroidInjector<Fragment> fragmentDispatcher) {
        baseActivity.fragmentDispatcher = fragmentDispatcher;
    }
}
