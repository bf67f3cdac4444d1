package com.belbevio.muse.desktop.ui.ott.setting;

import static com.belbevio.muse.desktop.ui.ott.setting.OttSettingsStartTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;


import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * From the start: after the sign-in the cloud's newer package (stubs/data/cloud/packages.json) is
 * downloaded, its md5 checked and its install prompted, and the sign-in's signatures are reported;
 * OK on the prompt hands the package to the system installer.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class UpgradeStartTest {

    @Test
    public void newerPackageIsDownloadedAndItsInstallPrompted() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        try {
            MainActivity activity = StartTest.launch();
            View prompt = waitForPrompt();
            assertTrue(((TextView) prompt.findViewById(R.id.tv_vn)).getText().toString().contains("3.22.72"));
            assertTrue(new File(Environment.getExternalStorageDirectory(), "muse/ott/apk/mad-3.22.72.2501151200.sdm.ott.apk").isFile());
            for (int i = 0; i < 50 && StartTest.cloud.reportCount("signs/report") == 0; i++) {
                run(100);
            }
            assertEquals(1, StartTest.cloud.reportCount("signs/report"));
            install(activity, prompt);
        } finally {
            StartTest.cloud.stop();
        }
    }

    /** Keys to the prompt's install button (RIGHT from its cancel button), OK: the package goes to the system installer. */
    static void install(MainActivity activity, View prompt) throws Exception {
        View confirm = prompt.findViewById(R.id.btn_confirm);
        for (int i = 0; i < 3 && !confirm.isFocused(); i++) {
            key(activity, "DPAD_RIGHT");
        }
        key(activity, "DPAD_CENTER");
        Intent install = null;
        for (int i = 0; i < 50 && install == null; i++) {
            run(100);
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.huiaichang.sdm.desktop.muse.fileProvider", install.getData().getAuthority());
    }

    /** The upgrade prompt (UpgradeInfoDialog), waited for at most 40 s. */
    static View waitForPrompt() throws Exception {
        for (int i = 0; i < 400; i++) {
            View prompt = top().findViewById(R.id.tv_upgrade_desc);
            if (prompt != null && prompt.isShown() && prompt.isAttachedToWindow()) {
                return top();
            }
            run(100);
            StartLauncher.deliverStartedServices();
        }
        throw new AssertionError("no upgrade prompt");
    }

    /** A copy of the cloud replacement's shipped data in {@code dir}, which the test's cloud then changes. */
    static File cloudCopy(File dir) throws Exception {
        Path from = new File("stubs/data/cloud").toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                if (!p.equals(from)) {
                    Files.copy(p, dir.toPath().resolve(from.relativize(p).toString()));
                }
            }
        }
        return dir;
    }
}
