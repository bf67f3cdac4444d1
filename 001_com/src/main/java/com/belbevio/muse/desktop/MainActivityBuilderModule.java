/*
 * Declares a Dagger Android injector for MainActivity, plus an abstract builder that produces it.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;

public abstract class MainActivityBuilderModule {
	
	public interface Builder extends AndroidInjector<MainActivity> {
		
		abstract class ActivityBuilder extends AndroidInjector.Builder<MainActivity> {}
	}
}
