/*
 * Declares a Dagger Android injector for AgeTestActivity, plus an abstract builder that produces
 * that injector.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import com.belbevio.muse.desktop.ui.ott.age.AgeTestActivity;

public abstract class AgeTestActivityBuilderModule {
	
	public interface Builder extends AndroidInjector<AgeTestActivity> {
		
		abstract class ActivityBuilder extends AndroidInjector.Builder<AgeTestActivity> {}
	}
}
