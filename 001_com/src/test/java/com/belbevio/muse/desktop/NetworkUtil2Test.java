package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The link details the Ethernet settings page shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkUtil2Test {

    /** A link that is up before it has an address (DHCP still pending). */
    @Test
    public void linkWithoutAddressesGivesNoAddress() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), new LinkProperties());
        assertEquals("", NetworkUtil2.getLinkInfo(app).getIp());
    }
}
