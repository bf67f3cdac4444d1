/*
 * Launches the app on a copy of the cloud data whose store has support_lt set to 1, then works the
 * ott main screen by keys. It waits for the room-service button to show and for the network flag
 * to be up, walks focus to the button and opens the call-type list. It then checks that OK on the
 * first call type sets the device's call type to that label, and that a second OK clears it.
 * StartTest.cloud is stopped in the finally block even when an assertion fails.
 */
package com.belbevio.muse.desktop.ui.tradition.main;

import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.keys;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.run;
import static com.belbevio.muse.desktop.ui.ott.main.CtrlDialogsStartTest.walkTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.DeviceCallStartTest;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;

/** A room-service venue (the store's support_lt): the main screen's room-service button calls and releases a service. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class RoomServiceStartTest {

    @Test
    public void roomServiceButtonCallsAndCancelsAService() throws Exception {
        // Out of touch mode the buttons can take focus, so walkTo and the DPAD_CENTER presses
        // reach them.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        File cloud = StoreSkinStartTest.cloudWithStore("\"support_lt\": 1, ");
        try {
            MainActivity activity = StartTest.launch(cloud);
            StartTest.waitFor(activity, OttMainFragment.class);
            View button = activity.findViewById(R.id.button_room_service);
            // The store arrives after the start; the box's network comes up 15 s after it (which stops any call).
            for (int i = 0; i < 300 && !(button.isShown() && AppConfig.networkConnected); i++) {
                // The wait is at most 300 rounds of run(100), and it ends as soon as both
                // conditions hold.
                run(100);
            }
            assertTrue("no room-service button", button.isShown());
            // Focus is moved to the button before OK, because the key acts on the focused view.
            walkTo(activity, button);
            keys(activity, "DPAD_CENTER");
            RecyclerView list = null;
            // Every window root is searched, not only the activity's. The last shown window that
            // holds list_call_type wins, and list stays null if none does, which the next
            // assertion reports.
            for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                list = window.isShown() && window.findViewById(R.id.list_call_type) != null ? window.findViewById(R.id.list_call_type) : list;
            }
            assertTrue("no call types shown", list != null && list.isShown() && list.getChildCount() > 0);
            // The first row's label is read before the press, so the call type that OK sets can be
            // compared with it.
            String first = ((TextView) list.getChildAt(0).findViewById(R.id.text_call_type)).getText().toString();
            // OK on the focused (first) call type calls it; OK again cancels it.
            keys(activity, "DPAD_CENTER");
            assertEquals(first, DeviceCallStartTest.callType());
            keys(activity, "DPAD_CENTER");
            // After the second OK the released state is expected to be an empty string, not null.
            assertEquals("", DeviceCallStartTest.callType());
        } finally {
            StartTest.cloud.stop();
        }
    }
}
