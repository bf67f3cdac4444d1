package com.belbevio.muse.desktop;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

/**
 * Something that injects the fragments below it (an activity, a fragment or the application).
 */
public interface FragmentDispatcherHolder {
    AndroidInjector<Fragment> getFragmentDispatcher();
}
