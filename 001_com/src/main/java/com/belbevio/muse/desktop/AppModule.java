/*
 * Builds the app's shared services from their dependencies: a crash reporter, an HTTP client, a
 * WebSocket client and the local data store. The HTTP client is given cookies, a certificate
 * manager, request logging and the ConfigStore's Gson. The matching AppModuleProvide*Factory
 * classes call these methods.
 */
package com.belbevio.muse.desktop;

import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class AppModule {

	public CrashReporter provideCrashReporter(Application application) {
		return new CrashReporter(application);
	}

	public MuseHttpClient provideNetworkClient(
		Application application,
		CookieJar cookieJar,
		TrustAllCertsManager trustAllCertsManager,
		HttpLoggingInterceptor loggingInterceptor,
		ConfigStore configStore) {
		return new MuseHttpClient(application, cookieJar, trustAllCertsManager, loggingInterceptor, configStore.getGson());
	}


	public MuseSocketClient provideWebSocketClient(OkHttpClient okHttpClient) {
		// The push URL is read from the muse.push.url system property, with the built-in address
		// used when the property is unset; the client reconnects on its own.
		return new MuseSocketClient.Builder()
			.setUrl(System.getProperty("muse.push.url", "wss://mconn.karaoke.example"))
			.setAutoReconnect(true)
			.setClient(okHttpClient)
			.build();
	}

	public DesktopDataStore provideDatabase(Application application, ConfigStore configStore) {
		return new DesktopDataStore(application, configStore);
	}
}
