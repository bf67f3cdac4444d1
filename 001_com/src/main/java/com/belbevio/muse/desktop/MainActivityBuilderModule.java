package com.belbevio.muse.desktop;

public abstract class MainActivityBuilderModule {
	
	public interface Builder extends InstanceInjector<MainActivity> {
		
		abstract class ActivityBuilder extends InstanceInjector.Builder<MainActivity> {}
	}
}
