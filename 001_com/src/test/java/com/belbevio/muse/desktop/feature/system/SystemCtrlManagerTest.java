/*
 * Binds a TSSystemService instance's binder through SystemCtrlManager, as the display test does.
 * It then checks that chmod, execCommand and stopService each end up as a command string that the
 * service records in its commands list.
 */
package com.belbevio.muse.desktop.feature.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.belbevio.muse.desktop.AppUtil;
import com.belbevio.muse.desktop.ResultCallback;
import com.pelmezo.ktv.tssystemservice_pangolin.TSSystemService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Storage authorisation, the settings' force-stop and the desktop power-off go through the bound system service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemCtrlManagerTest {

    @Test
    public void authorisesStorageStopsAppsAndPowersOffThroughTheSystemService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(AppUtil.getTsSystemServiceName()).setPackage(AppUtil.getTsPackageName());
        TSSystemService device = new TSSystemService();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(AppUtil.getTsPackageName(), "TSSystemService"), device.onBind(intent));
        SystemCtrlManager ctrl = new SystemCtrlManager(app);
        ctrl.init();
        // Idling the main looper delivers the service connection, which the calls below depend on.
        shadowOf(Looper.getMainLooper()).idle();

        BlockingQueue<Object> results = new ArrayBlockingQueue<>(1);
        ctrl.chmod("/mnt/usb/sda1", "777", new ResultCallback() {
            @Override public void onData(Object data) { results.add(data); }
            @Override public void onCode(int code) { results.add("code " + code); }
        });
        // onData with 0 is the expected path. onCode would queue a "code" string instead, and no
        // callback within 5 s leaves null; either one fails here.
        assertEquals(0, results.poll(5, TimeUnit.SECONDS));
        // The mode comes first, then the -R flag, then the path.
        assertTrue(device.commands.contains("chmod 777 -R /mnt/usb/sda1"));

        ctrl.execCommand("am force-stop com.example.player");
        assertTrue(device.commands.contains("am force-stop com.example.player"));

        // stopService is checked by the powerDown command it sends.
        ctrl.stopService();
        assertTrue(device.commands.contains("powerDown"));
    }
}
