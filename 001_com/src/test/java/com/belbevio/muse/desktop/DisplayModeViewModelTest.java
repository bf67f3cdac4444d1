/*
 * Routes binding of the firmware service intent to an in-process TSSystemService binder, then
 * inits DisplayService and sets the firmware to 720P. It then loads the modes through
 * DisplayModeViewModel, selects 1080P and applies it. It checks the selection flags and the mode
 * DisplayService reports afterwards. RxJava's io and main schedulers are replaced with trampoline,
 * so the apply runs on the test thread.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.DisplayService;
import com.belbevio.muse.desktop.ui.ott.setting.displaymode.DisplayModeItem;
import com.pelmezo.ktv.tssystemapi.disp.DisplayMode;
import com.pelmezo.ktv.tssystemservice_pangolin.TSSystemService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The TV display mode setting: DisplayModeViewModel → SystemDisplayModeManager → DisplayService → the firmware service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DisplayModeViewModelTest {

    @After
    public void resetSchedulers() {
        // The plugin handlers are global static state; resetting them keeps trampoline scheduling
        // out of other tests.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void marksTheFirmwareModeThenAppliesTheChosenOne() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(AppUtil.getTsSystemServiceName()).setPackage(AppUtil.getTsPackageName());
        // Makes bindService for this intent connect to the binder from TSSystemService.onBind, so
        // DisplayService reaches the firmware service inside this process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(AppUtil.getTsPackageName(), "TSSystemService"), new TSSystemService().onBind(intent));
        DisplayService display = DisplayService.getInstance(app);
        display.init();
        // Delivers the service-connection callback queued on the main looper before the display
        // mode is set.
        shadowOf(Looper.getMainLooper()).idle();
        display.setDisplayMode(DisplayMode.HDMI720P());
        // Set before the view model is built, so its io and main-thread work runs at once on the
        // calling thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());

        DisplayModeViewModel model = new DisplayModeViewModel(app, new PlayerManager(new DesktopDataStore(app, new ConfigStore())));
        model.loadModes();
        List<DisplayModeItem> modes = model.getModes();
        // The test depends on the order of the list: index 4 is 720P and index 6 is expected to
        // apply as HDMI1080P.
        assertEquals(7, modes.size());
        DisplayModeItem hd = modes.get(4);
        assertEquals("720P", hd.getDisplayMode().label);
        // loadModes marks as selected the mode the firmware reports, here the 720P set above.
        assertTrue(hd.isSelected());

        DisplayModeItem fullHd = modes.get(6);
        model.selectMode(fullHd);
        // Selection is exclusive: choosing 1080P clears the flag on 720P.
        assertTrue(fullHd.isSelected() && !hd.isSelected());
        // The apply is synchronous because of trampoline; its first value is true on success.
        assertTrue(model.createApplyObservable().blockingFirst());
        assertEquals(DisplayMode.HDMI1080P(), display.getDisplayMode());
    }
}
