/*
 * Drives the screen-rotation path end to end inside Robolectric. A TSSystemService instance's
 * binder answers the bind intent, and SystemCtrlManager binds it on init. ThunderDisplay then sets
 * and reads the rotation through that manager, and reboot goes the same way. The service object
 * records what reaches it in its props map and commands list, which the assertions read. Bind and
 * unbind callbacks arrive only when the main looper is idled, so each idle() must follow the call
 * that queues them.
 */
package com.belbevio.muse.desktop.feature.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.belbevio.muse.desktop.AppUtil;
import com.pelmezo.ktv.tssystemapi.TSSystemServiceHelper;
import com.pelmezo.ktv.tssystemservice_pangolin.TSSystemService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** The screen rotation setting: ThunderDisplay → SystemCtrlManager → DisplayService → the bound firmware service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DisplayServiceTest {

    @Test
    public void rotatesTheScreenAndRebootsThroughTheBoundService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The bind intent is built from the same AppUtil action and package names. Robolectric
        // answers a bindService for an equal intent with device.onBind's binder.
        Intent intent = new Intent(AppUtil.getTsSystemServiceName()).setPackage(AppUtil.getTsPackageName());
        TSSystemService device = new TSSystemService();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(AppUtil.getTsPackageName(), "TSSystemService"), device.onBind(intent));

        SystemCtrlManager ctrl = new SystemCtrlManager(app);
        AtomicBoolean bound = new AtomicBoolean();
        // The listener is registered before init, so the connect callback that sets the flag is
        // not missed.
        ctrl.addTSBindListener(() -> bound.set(true));
        ctrl.init();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bound.get());
        assertTrue(ctrl.isTSConnected());

        ThunderDisplay display = new ThunderDisplay(ctrl);
        // Results may arrive on another thread, so they pass through a blocking queue and are
        // polled with a 5 s timeout. A null poll fails the equals check.
        BlockingQueue<String> results = new ArrayBlockingQueue<>(2);
        display.setRotation("portrait", new ThunderDisplay.SetRotationCallback() {
            @Override public void onSuccess() { results.add("ok"); }
            @Override public void onError5() { results.add("error"); }
        });
        assertEquals("ok", results.poll(5, TimeUnit.SECONDS));
        assertEquals("portrait", device.props.get("persist.sys.screenorientation"));

        display.getRotation(new ThunderDisplay.RotationCallback() {
            @Override public void onRotation(String rotation) { results.add(rotation); }
            @Override public void onFailure() { results.add("failure"); }
        });
        String rotation = results.poll(5, TimeUnit.SECONDS);
        assertEquals("portrait", rotation);
        assertTrue(ThunderDisplay.isPortraitOrientation(rotation));

        ctrl.reboot();
        assertTrue(device.commands.contains("reboot"));

        // The firmware service goes away: the manager no longer reports it connected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(true);
        TSSystemServiceHelper.getInstance(app).unBindService();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ctrl.isTSConnected());
    }
}
