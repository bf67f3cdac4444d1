/*
 * Builds the application component, injects App, and then listens for activity creation so that
 * new activities and their fragments get injected as they appear. Only activities that implement
 * FragmentDispatcherHolder go through AndroidInjection. Any FragmentActivity gets a fragment
 * callback, and that callback injects fragments marked Injectable through FragmentInjection.
 */
package com.belbevio.muse.desktop;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import dagger.android.AndroidInjection;

public class AppInjector {

	/**
	 * Call this before any activity starts. The lifecycle callback only sees activities created
	 * after it is registered, so earlier ones would stay uninjected.
	 */
	public static void init(App application) {
		AppComponent2.buildMap()
				.application(application)
				.build()
				.inject(application);
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				injectActivity(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {}

			@Override
			public void onActivityResumed(Activity activity) {}

			@Override
			public void onActivityPaused(Activity activity) {}

			@Override
			public void onActivityStopped(Activity activity) {}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

			@Override
			public void onActivityDestroyed(Activity activity) {}
		});
	}

	private static void injectActivity(Activity activity) {
		if (activity instanceof FragmentDispatcherHolder) {
			AndroidInjection.inject(activity);
		}

		// The true flag makes the callback recurse into child fragment managers, so nested
		// Injectable fragments are injected too.
		if (activity instanceof FragmentActivity) {
			((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
				@Override
				public void onFragmentCreated(FragmentManager fm, Fragment fragment, Bundle savedInstanceState) {
					if (fragment instanceof Injectable) {
						FragmentInjection.inject(fragment);
					}
				}
			}, true);
		}
	}
}
