/*
 * Starts the program against a copied cloud data folder whose mls_db.json names a newer database
 * version, then waits for any window to show the force-update tip. cloudCopy and run come from the
 * statically imported settings tests. Only the tip's first six characters are matched, so the
 * countdown number that follows may differ.
 */
package com.belbevio.muse.desktop.ui.ott.setting;

import static com.belbevio.muse.desktop.ui.ott.setting.OttSettingsStartTest.*;
import static com.belbevio.muse.desktop.ui.ott.setting.UpgradeStartTest.*;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.huiaichang.sdm.desktop.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A box that starts while the cloud names a newer song database than it recorded shows the force-update dialog's countdown (MuseDbManager), not an exit at once. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class DbForceUpdateStartTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void newerDatabaseAtTheStartIsForced() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        File cloudData = cloudCopy(tmp.newFolder("cloud"));
        // The version entry is written before launch, so the check made at start already sees it.
        Files.write(new File(cloudData, "mls_db.json").toPath(),
                "[{\"app\": \"sdm\", \"mode\": \"ott\", \"vc\": 250201, \"url\": \"/cdn/db/muse.db.250201\"}]".getBytes(StandardCharsets.UTF_8));
        try {
            MainActivity activity = StartTest.launch(cloudData);
            // The tip is formatted with 10 and cut to six characters, so the match does not depend
            // on the countdown value shown.
            String tip = activity.getString(R.string.mls_db_force_update_tip, 10).substring(0, 6);
            TextView shown = null;
            // Up to 400 passes of 100 ms each; each pass also delivers any services the program
            // has started.
            for (int i = 0; i < 400 && shown == null; i++) {
                run(100);
                StartLauncher.deliverStartedServices();
                // Every window is searched, since the tip may sit in a window of its own rather
                // than the activity's.
                for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                    View text = window.findViewById(R.id.text_tip);
                    if (text instanceof TextView && text.isShown() && ((TextView) text).getText().toString().startsWith(tip)) {
                        shown = (TextView) text;
                    }
                }
            }
            assertNotNull(shown);
        } finally {
            StartTest.cloud.stop();
        }
    }
}
