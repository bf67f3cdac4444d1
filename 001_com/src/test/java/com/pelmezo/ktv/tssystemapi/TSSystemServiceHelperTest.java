/*
 * Tests the system service binding path and the API object it yields. The first test registers a
 * TSSystemService binder with Robolectric for the helper's intent and binds through
 * TSSystemServiceHelper. It idles the main looper so the connect callback runs, then checks that
 * rotation, reboot and silent install calls land in the service's recorded properties and
 * commands. The second test skips binding: it wraps a service binder in TSSystemApiImpl directly
 * and checks that saved static ethernet settings are read back.
 */
package com.pelmezo.ktv.tssystemapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.DhcpInfo;
import android.os.Looper;

import com.belbevio.muse.desktop.AppUtil;
import com.belbevio.muse.desktop.NetUtils;
import com.pelmezo.ktv.tssystemapi.aidl.impl.TSSystemApiImpl;
import com.pelmezo.ktv.tssystemapi.api.ITSSystemApi2;
import com.pelmezo.ktv.tssystemapi.disp.DisplayRotation;
import com.pelmezo.ktv.tssystemservice_pangolin.TSSystemService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/** The helper binds the firmware system service, the provider picks its API family, and calls reach the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TSSystemServiceHelperTest {

    @Test
    public void bindsTheFirmwareServiceThenRotatesAndReboots() {
        Application app = RuntimeEnvironment.getApplication();
        // The action and package come from AppUtil, so the helper's bind request is answered with
        // this service's binder.
        Intent intent = new Intent(AppUtil.getTsSystemServiceName()).setPackage(AppUtil.getTsPackageName());
        TSSystemService device = new TSSystemService();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(AppUtil.getTsPackageName(), "TSSystemService"), device.onBind(intent));

        AtomicReference<ITSSystemApi2> connected = new AtomicReference<>();
        // The listener is set before bindService so that it is in place when the connection is
        // delivered.
        TSSystemServiceHelper helper = TSSystemServiceHelper.getInstance(app);
        helper.setOnConnectListener(new OnConnectListener2() {
            @Override public void onConnected(ITSSystemApi2 api) { connected.set(api); }
            @Override public void onDisconnected() { }
        });
        helper.bindService();
        // The connection is delivered on the main looper, so idling it is what makes connected
        // non-null.
        shadowOf(Looper.getMainLooper()).idle();
        ITSSystemApi2 api = connected.get();
        assertNotNull(api);
        assertEquals(TSSystemApiImpl.class, api.getClass());

        // A result of 0 means success. PORTRAIT_90 is stored as the "portrait" value of
        // persist.sys.screenorientation and is read back as the same rotation.
        assertEquals(0, api.getMainDisplay().setDisplayRotation(DisplayRotation.PORTRAIT_90()));
        assertEquals("portrait", device.props.get("persist.sys.screenorientation"));
        assertEquals(DisplayRotation.PORTRAIT_90(), api.getMainDisplay().getDisplayRotation());

        api.getMiscApi().reboot();
        api.getPackageManager().silentInstall("/tmp/a.apk");
        // Commands are recorded in call order. The install path is wrapped in single quotes and
        // passed with -g.
        assertEquals(Arrays.asList("reboot", "pm install -g '/tmp/a.apk'"), device.commands);
    }

    @Test
    public void readsBackTheSavedStaticEthernetSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ITSSystemApi2 api = new TSSystemApiImpl(app, new TSSystemService().onBind(new Intent()));
        DhcpInfo info = new DhcpInfo();
        // Each address is turned into the int form that DhcpInfo's fields hold by
        // NetUtils.inetAddressToInt.
        info.ipAddress = NetUtils.inetAddressToInt(InetAddress.getByName("192.0.2.20"));
        info.gateway = NetUtils.inetAddressToInt(InetAddress.getByName("192.0.2.1"));
        info.netmask = NetUtils.inetAddressToInt(InetAddress.getByName("255.255.255.0"));
        info.dns1 = NetUtils.inetAddressToInt(InetAddress.getByName("192.0.2.1"));
        // The settings are saved with mode "manual". On read back only the address and the gateway
        // are compared.
        api.getEthernetManagerApi().saveEthernetIpInfo(info, "manual");

        DhcpInfo saved = api.getEthernetManagerApi().getSavedEthernetIpInfo();
        assertNotNull(saved);
        assertEquals(info.ipAddress, saved.ipAddress);
        assertEquals(info.gateway, saved.gateway);
    }
}
