/*
 * Feeds NetworkReceiver fake connectivity broadcasts under Robolectric and records what its
 * listeners receive. Setup empties the receiver's static listener list and resets its registered
 * flag by reflection; register and addListener then hook the test listener in. Each step sets the
 * shadow ConnectivityManager's active network, broadcasts CONNECTIVITY_ACTION and runs the main
 * looper. Teardown removes the listener and unregisters, so the static state does not carry into
 * later tests.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** Connectivity monitoring: a connectivity broadcast reaches the listeners as the link kind, or as a lost network. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkReceiverTest {
    /**
     * Both callbacks append here in call order, so the assertion checks order as well as content.
     */
    private final List<String> events = new ArrayList<>();
    private final NetworkListener listener = new NetworkListener() {
        @Override
        public void onNetworkChanged(NetworkType networkType) {
            // Stored by enum name, e.g. NETWORK_WIFI, so change and loss events fit in one string
            // list.
            events.add(networkType.name());
        }

        @Override
        public void onNetworkLost() {
            events.add("lost");
        }
    };

    @org.junit.Before
    public void setUp() {
        // The app's own listeners and registration, left by a test that ran the program before this one.
        ((List<?>) org.robolectric.util.ReflectionHelpers.getStaticField(NetworkReceiver.class, "listeners")).clear();
        // Resetting the flag lets register in the test run as on a fresh start.
        org.robolectric.util.ReflectionHelpers.setStaticField(NetworkReceiver.class, "registered", false);
    }

    @After
    public void tearDown() {
        NetworkReceiver.removeListener(listener);
        NetworkReceiver.unregister(RuntimeEnvironment.getApplication());
    }

    @Test
    public void linkChangesReachTheListeners() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkReceiver.register(app);
        NetworkReceiver.addListener(listener);

        // A connected Wi-Fi network with subtype 0 and availability true becomes the active
        // network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // idle delivers the broadcast queued on the main looper before the network state changes
        // again.
        shadowOf(Looper.getMainLooper()).idle();

        // With no active network at all, the second broadcast must reach the listener as a lost
        // network.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("NETWORK_WIFI", "lost"), events);
    }
}
