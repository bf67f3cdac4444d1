package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.ott.age.AgeTestActivity;

public abstract class AgeTestActivityBuilderModule {
	
	public interface Builder extends InstanceInjector<AgeTestActivity> {
		
		abstract class ActivityBuilder extends InstanceInjector.Builder<AgeTestActivity> {}
	}
}
