/*
 * Component contract whose builder takes the Application and builds a component that can inject
 * App.
 */
package com.belbevio.muse.desktop;

import android.app.Application;

public interface AppComponent {
	
	void inject(App app);
	
	interface Builder {
		Builder application(Application application);
		
		AppComponent build();
	}
}
