/*
 * Gives fragments one static entry point for Dagger member injection. The activity and application
 * checks need getActivity to be non-null, so a fragment without a holding parent is injected only
 * once it is attached.
 */
package com.belbevio.muse.desktop;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Injects a fragment through the nearest FragmentDispatcherHolder: its parent fragments first,
 * then its activity, then the application.
 */
public final class FragmentInjection {

    private FragmentInjection() {
    }

    public static void inject(Fragment fragment) {
        // Null is rejected up front with a NullPointerException naming the argument.
        if (fragment == null) {
            throw new NullPointerException("fragment");
        }
        FragmentDispatcherHolder holder = findHolder(fragment);
        holder.getFragmentDispatcher().inject(fragment);
    }

    private static FragmentDispatcherHolder findHolder(Fragment fragment) {
        // Starts at the direct parent, so the fragment itself is never used as its own holder,
        // even when it implements the interface.
        for (Fragment parent = fragment.getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent instanceof FragmentDispatcherHolder) {
                return (FragmentDispatcherHolder) parent;
            }
        }
        // Reached only when no ancestor fragment is a holder. A detached fragment has a null
        // activity, so both checks below fail and the lookup throws.
        Activity activity = fragment.getActivity();
        if (activity instanceof FragmentDispatcherHolder) {
            return (FragmentDispatcherHolder) activity;
        }
        if (activity != null && activity.getApplication() instanceof FragmentDispatcherHolder) {
            return (FragmentDispatcherHolder) activity.getApplication();
        }
        throw new IllegalArgumentException("No injector was found for " + fragment.getClass().getCanonicalName());
    }
}
