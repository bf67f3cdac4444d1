/*
 * Builds DeviceSessionManager objects for Dagger from six stored providers. get() calls
 * createPresenter(), which hands the stored providers to the static newPresenter(). newPresenter()
 * constructs the manager and passes each dependency to a static ServiceInjector method. The socket
 * client and signer are wrapped in DoubleCheck.lazy, so they are resolved on first use; the other
 * four are fetched with get() at injection time. Each method loops on a switch over a hash of a
 * local state string and leaves the loop only through its returning case.
 */
package com.belbevio.muse.desktop;
import dagger.internal.DoubleCheck;

import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

/**
 * Implements the raw Factory type, so get() returns Object. No field caches a manager, so the
 * factory itself never hands out a stored instance.
 */
public final class ApplicationFactory implements Factory {
    /**
     * Supplies the Application that newPresenter passes to injectApplication.
     */
    private final Provider<Application> applicationProvider;

    /**
     * Supplies the Gson instance that newPresenter passes to injectPreferences.
     */
    private final Provider<Gson> syProvider;

    /**
     * Wrapped with DoubleCheck.lazy before injection, so no socket client is requested while the
     * manager is being built.
     */
    private final Provider<MuseSocketClient> axrProvider;

    /**
     * Wrapped lazily like the socket client, so a signer is only obtained when the manager first
     * asks for it.
     */
    private final Provider<PlatformSigner> arcProvider;

    /**
     * Supplies the MuseHttpClient passed eagerly to injectApiService.
     */
    private final Provider<MuseHttpClient> avqProvider;

    /**
     * Supplies the LocalServerManager passed eagerly to injectConfig.
     */
    private final Provider<LocalServerManager> aveProvider;

    /**
     * Parameters run in the order application, HTTP, socket, local server, Gson, signer, which
     * differs from the field order; createFactory and newPresenter use the same order. Each
     * parameter has a distinct generic type, so a misordered call fails to compile rather than
     * wiring the wrong dependency.
     */
    public ApplicationFactory(Provider<Application> applicationProvider, Provider<MuseHttpClient> avqProvider, Provider<MuseSocketClient> axrProvider, Provider<LocalServerManager> aveProvider, Provider<Gson> syProvider, Provider<PlatformSigner> arcProvider) {
        this.applicationProvider = applicationProvider;
        this.avqProvider = avqProvider;
        this.axrProvider = axrProvider;
        this.aveProvider = aveProvider;
        this.syProvider = syProvider;
        this.arcProvider = arcProvider;
    }

    public static ApplicationFactory createFactory(Provider<Application> applicationProvider, Provider<MuseHttpClient> avqProvider, Provider<MuseSocketClient> axrProvider, Provider<LocalServerManager> aveProvider, Provider<Gson> syProvider, Provider<PlatformSigner> arcProvider) {
    	// The state string's hashCode, XORed with fixed constants, picks the case. Cases that only
    	// replace the state continue the loop, and only the constructing case returns. A value
    	// that matches no case falls to default with the state unchanged and repeats the same
    	// comparison, so any edit to a string or constant must keep a chain that reaches a return.
    	String state = "\u06d9\u06e7\u06e6\u06ec\u06e1\u06e7\u06d6\u06e1\u06e5\u06e0\u06e6\u06d8\u06e5\u06eb\u06e8\u06e0\u06d7\u06e5\u06d8\u06ec\u06e7\u06e1\u06dc\u06d9\u06d9\u06d9\u06e7\u06da\u06d7\u06e5\u06d8\u06e6\u06d7\u06e5\u06d8\u06e8\u06eb\u06e8\u06d8\u06e5\u06d7\u06eb\u06db\u06e0\u06db\u06e0\u06e7\u06e4\u06e4\u06d7\u06d9\u06e1\u06d8\u06d8\u06d8\u06d6\u06d7\u06e5";
    	while (true) {
    		// String.hashCode is defined by the Java specification, so a given string always
    		// selects the same case on every run and platform.
    		switch (state.hashCode() ^ 0x3b5 ^ 0x23b ^ 0x1c3 ^ 0xee7db31e){
    		case 1056082020:
    			state = "\u06e5\u06d9\u06e1\u06e0\u06e2\u06da\u06e2\u06e5\u06e5\u06d8\u06da\u06dc\u06d8\u06e4\u06e0\u06e4\u06ec\u06e6\u06da\u06ec\u06e8\u06e2\u06e0\u06dc\u06e8\u06e6\u06e6\u06e1\u06d8\u06e1\u06e6\u06d8";
    			continue;
    		case -144519598:
    			state = "\u06e6\u06d7\u06e4\u06e7\u06d7\u06e6\u06d8\u06da\u06dc\u06e4\u06dc\u06db\u06db\u06e6\u06e7\u06e7\u06e0\u06d8\u06d8\u06d8\u06e6\u06e1\u06e5\u06eb\u06d8\u06e0\u06e4\u06d9\u06e0\u06e4\u06e8\u06e7\u06d8\u06e4\u06df\u06e4\u06e6\u06dc";
    			continue;
    		case -206745177:
    			state = "\u06d8\u06e2\u06df\u06e6\u06dc\u06e2\u06df\u06e4\u06e8\u06d8\u06e2\u06d7\u06e2\u06ec\u06ec\u06e5\u06d8\u06eb\u06e0\u06db\u06e8\u06e1\u06e8\u06d8\u06ec\u06dc\u06e7\u06d8\u06df\u06db\u06e5\u06d8\u06d8\u06df\u06d6\u06e7\u06db\u06d8\u06e0\u06e0\u06e2";
    			continue;
    		case 1442385434:
    			state = "\u06eb\u06e6\u06d9\u06e7\u06e5\u06ec\u06e0\u06e1\u06e7\u06d8\u06e5\u06eb\u06e8\u06d8\u06e7\u06da\u06e1\u06d8\u06e4\u06d7\u06d6\u06d8\u06ec\u06e4\u06e2\u06d8\u06e0\u06e5\u06d6\u06e7\u06d8\u06eb\u06d9\u06e8\u06d8\u06db\u06eb\u06e7\u06d8\u06e8\u06dc\u06e2\u06eb\u06df\u06da\u06d8\u06dc\u06d8\u06d8\u06d6\u06e0\u06e4\u06db\u06e8\u06dc\u06e0\u06e0\u06e2\u06da\u06d9";
    			continue;
    		case 436267633:
    			state = "\u06eb\u06da\u06e6\u06d8\u06dc\u06ec\u06d8\u06d8\u06da\u06e5\u06e7\u06d8\u06e6\u06e6\u06e7\u06e6\u06ec\u06e1\u06d8\u06e6\u06ec\u06d8\u06d8\u06d8\u06e8\u06ec\u06d8\u06e2\u06e4\u06eb\u06e4\u06e6\u06db\u06d8\u06e6\u06e7\u06ec\u06e5\u06e5\u06e7\u06d8\u06d8\u06eb\u06e5\u06dc\u06d8\u06d8\u06e1\u06e1\u06d8";
    			continue;
    		case -2058685675:
    			// Only stores the providers; nothing is checked for null here, so a null provider
    			// surfaces only when newPresenter calls it.
    			return new ApplicationFactory(applicationProvider,avqProvider,axrProvider,aveProvider,syProvider,arcProvider);
    		case 220437905:
    			state = "\u06e7\u06e4\u06d6\u06d8\u06e1\u06e0\u06e2\u06e8\u06e6\u06dc\u06d8\u06da\u06e2\u06e4\u06d7\u06e6\u06d6\u06da\u06d6\u06e5\u06e7\u06e6\u06e6\u06d8\u06e8\u06e5\u06ec\u06d6\u06da\u06df\u06e4\u06e0\u06e2\u06d6\u06e6\u06d8\u06d8\u06e4\u06eb\u06eb\u06e8\u06d9\u06d8\u06e2\u06d8\u06e6\u06d9\u06e4\u06ec\u06e0\u06e5\u06d8";
    			continue;
    		default: continue;
    		}
    	}
    }

    /**
     * Passes this instance's stored providers to the static builder, so every call produces its
     * own manager rather than reusing one.
     */
    public DeviceSessionManager createPresenter() {
    	String state = "\u06da\u06db\u06d9\u06e8\u06df\u06e2\u06d7\u06e6\u06d6\u06d7\u06e4\u06e8\u06d8\u06d6\u06e4\u06e2\u06e6\u06e5\u06da\u06e8\u06d6\u06dc\u06d7\u06e2\u06e0\u06e5\u06dc\u06d8\u06d7\u06d6\u06e5\u06d8\u06e5\u06e1\u06e1\u06d8\u06e8\u06dc";
    	while (true) {
    		// Uses the same hash dispatch as createFactory, with different constants, so cases
    		// cannot be copied between methods without recomputing their values.
    		switch (state.hashCode() ^ 0x3cc ^ 0x164 ^ 0x47 ^ 0xa3be6f2f){
    		case -1280675621:
    			state = "\u06ec\u06ec\u06d6\u06e4\u06d8\u06d8\u06d8\u06e5\u06e5\u06e5\u06d8\u06d9\u06d6\u06d9\u06d7\u06e6\u06ec\u06da\u06e2\u06e8\u06df\u06e2\u06e5\u06d8\u06e4\u06e0\u06df\u06e5\u06e4\u06d7\u06da\u06dc\u06dc\u06d8\u06d7\u06d6\u06d7\u06ec\u06d9\u06d7\u06e7\u06db\u06e8\u06d8\u06e5\u06dc\u06e8\u06d8\u06ec\u06da\u06d8\u06d8\u06e2\u06e8\u06df\u06d6\u06e5\u06e0\u06e1";
    			continue;
    		case -880256877:
    			// This is the method's only exit; every other matched case rewrites the state and
    			// loops.
    			return newPresenter(applicationProvider, avqProvider, axrProvider, aveProvider,syProvider,arcProvider);
    		default: continue;
    		}
    	}
    }

    @Override
    public Object get() {
    	// Forwards to createPresenter; callers of the raw Factory get an Object and must cast it
    	// to DeviceSessionManager.
    	String state = "\u06da\u06ec\u06eb\u06df\u06e7\u06e7\u06e5\u06dc\u06dc\u06e1\u06df\u06e1\u06d8\u06eb\u06db\u06e6\u06df\u06e8\u06e5\u06d8\u06e4\u06df\u06e8\u06d8\u06d8\u06e7\u06d9\u06e8\u06db\u06e8\u06d6\u06e4\u06e5\u06d8\u06da\u06dc\u06e1\u06d8\u06df\u06e1\u06d8\u06e5\u06e4\u06d6\u06d8\u06e6\u06e8\u06d8";
    	while (true) {
    		switch (state.hashCode() ^ 0x1c4 ^ 0x118 ^ 0x360 ^ 0x99afda3){
    		case -2101646776:
    			return createPresenter();
    		case 1589256306:
    			state = "\u06e0\u06db\u06d8\u06e6\u06e1\u06e8\u06d8\u06e2\u06e4\u06e0\u06e1\u06e1\u06df\u06e6\u06e1\u06d8\u06d7\u06d6\u06e5\u06e8\u06e0\u06e4\u06d8\u06eb\u06e2\u06e8\u06e8\u06e0\u06e5\u06e6\u06d9\u06ec\u06e1\u06d7\u06e0\u06e2";
    			continue;
    		default: continue;
    		}
    	}
    }

    // Creates the manager and injects each dependency; the order is driven by a string-hash state machine.
    public static DeviceSessionManager newPresenter(Provider<Application> applicationProvider, Provider<MuseHttpClient> avqProvider, Provider<MuseSocketClient> axrProvider, Provider<LocalServerManager> aveProvider, Provider<Gson> syProvider, Provider<PlatformSigner> arcProvider) {
    	// Starts as null, and the returning case hands back whatever it holds at that moment. The
    	// constructing case therefore has to run before any inject case and before the return, or
    	// the injectors receive null and the caller gets null.
    	DeviceSessionManager sessionManager = null;
    	String state = "\u06e7\u06dc\u06da\u06d9\u06e2\u06d8\u06d8\u06e0\u06e6\u06df\u06d7\u06d8\u06eb\u06ec\u06d9\u06da\u06d9\u06df\u06e1\u06d8\u06d9\u06da\u06e2\u06e0\u06e6\u06d6\u06d9\u06d8\u06dc\u06e7\u06d6\u06e5\u06d6\u06dc\u06e1\u06d8\u06dc\u06e6\u06d6\u06d7\u06e4\u06dc\u06d8\u06e5\u06e8\u06e1\u06d8";
    	while (true) {
    		// Each injection case advances the state to a new string, so a maintainer changing the
    		// wiring must recompute the hash for every string in the chain.
    		switch (state.hashCode() ^ 0xbd ^ 0x17c ^ 0x2f8 ^ 0x9299aa54){
    		case -2078736543:
    			return sessionManager;
    		case 889423061:
    			// Calls aveProvider.get() immediately, so the LocalServerManager exists before
    			// this method returns.
    			ServiceInjector.injectConfig(sessionManager, aveProvider.get());
    			state = "\u06e0\u06ec\u06da\u06d7\u06ec\u06e4\u06e5\u06e8\u06e1\u06e4\u06e7\u06e1\u06e6\u06d7\u06e2\u06e2\u06e1\u06da\u06e4\u06db\u06da\u06e7\u06da\u06e8\u06d8\u06da\u06d6\u06da\u06e7\u06e8\u06db\u06eb\u06e6\u06d8\u06e5\u06eb\u06e4\u06d6\u06db\u06e1\u06eb\u06d9\u06d6\u06e7\u06e4\u06dc\u06e4\u06e7\u06e7\u06e0\u06da\u06e1\u06d8\u06e1\u06d8\u06e6";
    			continue;
    		case 820363442:
    			state = "\u06df\u06d6\u06eb\u06e1\u06ec\u06e5\u06d7\u06db\u06e5\u06d8\u06e0\u06d6\u06da\u06e1\u06e4\u06e5\u06df\u06ec\u06e6\u06e0\u06df\u06e5\u06d8\u06d9\u06e5\u06d9\u06e0\u06d7\u06e6\u06d8\u06dc\u06ec\u06e7";
    			continue;
    		case 227672841:
    			state = "\u06e2\u06eb\u06d9\u06dc\u06d6\u06d7\u06ec\u06e2\u06e1\u06d8\u06d7\u06d6\u06d8\u06d8\u06e8\u06e1\u06e0\u06e4\u06da\u06e6\u06e5\u06db\u06e4\u06e5\u06e8\u06e2\u06e7\u06e2\u06df\u06d7\u06d8\u06e7\u06d8";
    			continue;
    		case 1602311736:
    			// The Gson instance is resolved now and handed over through injectPreferences.
    			ServiceInjector.injectPreferences(sessionManager, syProvider.get());
    			state = "\u06e0\u06dc\u06e8\u06d8\u06d8\u06e2\u06e2\u06d8\u06db\u06df\u06e5\u06dc\u06dc\u06d8\u06d8\u06db\u06e8\u06d8\u06db\u06d7\u06e6\u06d8\u06da\u06e8\u06e6\u06d8\u06d7\u06dc\u06d8\u06e7\u06e1\u06e5\u06dc\u06d6\u06df\u06e4\u06e5\u06d6\u06d8\u06e0\u06e6\u06e6\u06d8\u06e5\u06d8\u06d7\u06e6\u06d7\u06dc";
    			continue;
    		case -1186579994:
    			// DoubleCheck.lazy returns a Lazy that calls arcProvider.get() at most once and
    			// caches the result. A new Lazy is made per call, so that cache is per manager
    			// unless the provider itself is scoped.
    			ServiceInjector.injectSigner(sessionManager, DoubleCheck.lazy(arcProvider));
    			state = "\u06d8\u06e2\u06dc\u06d8\u06eb\u06ec\u06e0\u06e5\u06e2\u06e8\u06d8\u06d8\u06e7\u06eb\u06e7\u06e0\u06e2\u06d8\u06e8\u06d6\u06ec\u06e5\u06e4\u06e1\u06e2\u06e8\u06d8\u06d7\u06e5\u06df\u06da\u06eb\u06e5\u06d8";
    			continue;
    		case 2121791922:
    			// Creates the manager with its no-argument constructor; every field set afterwards
    			// comes from the ServiceInjector calls.
    			sessionManager = new DeviceSessionManager();
    			state = "\u06d9\u06d8\u06e6\u06e1\u06e2\u06e6\u06d8\u06e7\u06e1\u06ec\u06e5\u06db\u06db\u06e8\u06d8\u06e0\u06e5\u06db\u06e4\u06e2\u06db\u06e8\u06d6\u06da\u06e6\u06dc\u06e1\u06d8\u06e0\u06e2\u06e6\u06d8";
    			continue;
    		case -482076690:
    			state = "\u06e5\u06e5\u06ec\u06e0\u06e2\u06dc\u06d8\u06d6\u06df\u06e6\u06d9\u06d7\u06e5\u06ec\u06e6\u06e7\u06d8\u06e4\u06df\u06dc\u06db\u06e0\u06d6\u06e7\u06df\u06d6\u06d8\u06eb\u06e2\u06d8\u06d8\u06e7\u06d8\u06db\u06e0\u06da\u06d8\u06d8\u06ec\u06d8\u06d8\u06eb\u06e6\u06e8\u06eb\u06d6\u06e8\u06d8\u06e0\u06df\u06e8\u06e8\u06e8\u06d6\u06d8";
    			continue;
    		case 318833125:
    			// Wrapping the socket client lazily means building the manager never opens or
    			// creates a client; the first Lazy.get() does.
    			ServiceInjector.injectSocketClient(sessionManager, DoubleCheck.lazy(axrProvider));
    			state = "\u06e7\u06d9\u06df\u06e2\u06e1\u06d6\u06d8\u06d6\u06d7\u06e6\u06d8\u06e8\u06e0\u06e4\u06e4\u06d6\u06e6\u06e5\u06e2\u06dc\u06d8\u06e1\u06df\u06d9\u06e6\u06e6\u06d8\u06d8\u06e4\u06d6\u06e1\u06d8\u06d7\u06e4\u06e6\u06d8\u06d9\u06e1\u06ec\u06ec\u06ec\u06d8\u06eb\u06e1\u06df\u06dc\u06e8\u06d8";
    			continue;
    		case -1635462308:
    			state = "\u06e1\u06e1\u06dc\u06db\u06d9\u06eb\u06df\u06e5\u06d7\u06e8\u06d9\u06d9\u06eb\u06d7\u06da\u06d8\u06eb\u06e0\u06db\u06e0\u06e8\u06dc\u06e2\u06d9\u06df\u06e1\u06eb\u06e0\u06ec\u06e2";
    			continue;
    		case -432888764:
    			// The HTTP client is fetched eagerly, so a provider failure here aborts
    			// construction.
    			ServiceInjector.injectApiService(sessionManager, avqProvider.get());
    			state = "\u06e8\u06eb\u06e6\u06e5\u06d7\u06dc\u06eb\u06e4\u06d8\u06d8\u06db\u06e7\u06dc\u06d8\u06ec\u06e7\u06e5\u06eb\u06e8\u06df\u06d6\u06d6\u06e6\u06d8\u06e5\u06e0\u06e8\u06d8\u06e6\u06e1\u06e1\u06df\u06da\u06e6\u06e8\u06e2\u06e5\u06d8\u06db\u06dc\u06d8";
    			continue;
    		case -1195066684:
    			// Passes the Application from applicationProvider.get(); this call also runs
    			// before the method returns.
    			ServiceInjector.injectApplication(sessionManager, applicationProvider.get());
    			state = "\u06e6\u06e1\u06da\u06da\u06da\u06e7\u06d9\u06df\u06db\u06e4\u06e6\u06d8\u06e6\u06db\u06d9\u06e6\u06e5\u06d8\u06d6\u06d9\u06db\u06d6\u06ec\u06ec\u06e2\u06d9\u06d8\u06dc\u06dc\u06d8\u06e6\u06e7\u06e6\u06e5\u06df\u06d6\u06e8\u06e7";
    			continue;
    		case 550777126:
    			state = "\u06dc\u06db\u06dc\u06e1\u06e4\u06d6\u06e1\u06e8\u06e1\u06d8\u06db\u06e1\u06e0\u06e2\u06d8\u06e7\u06d8\u06e2\u06e6\u06d9\u06e6\u06d9\u06e5\u06df\u06e8\u06e2\u06e8\u06e5\u06db\u06dc\u06db\u06df\u06d8\u06d6\u06e7\u06d8\u06d8\u06d8\u06e7\u06df\u06d9\u06e2\u06d8\u06da\u06dc\u06d8\u06d8\u06e6\u06d9\u06d7";
    			continue;
    		case 1963203590:
    			state = "\u06e4\u06e4\u06da\u06e1\u06e5\u06d7\u06da\u06ec\u06eb\u06e7\u06e8\u06d8\u06d9\u06e5\u06df\u06e0\u06eb\u06e1\u06df\u06df\u06dc\u06d8\u06da\u06eb\u06d8\u06d8\u06d6\u06e1\u06d7\u06e0\u06dc\u06e5\u06e0\u06d8\u06df\u06e1\u06e4\u06e5";
    			continue;
    		default: continue;
    		}
    	}
    }
}
