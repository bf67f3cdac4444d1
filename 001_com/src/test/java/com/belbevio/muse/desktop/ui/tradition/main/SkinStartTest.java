package com.belbevio.muse.desktop.ui.tradition.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.FileUtil3;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartTest;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The skin dialog lists the skin groups the song server keeps; choosing one downloads and loads it,
 * and the screen takes the new skin's colours.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SkinStartTest {
    private static final int PURPLE = 0xFF311B92;
    private static final int BLUE = 0xFF0D47A1;

    @Test
    public void choosingASkinInTheSkinDialogRecoloursTheScreen() throws Exception {
        TraditionShellTest.chooseSkin(true, false);
        // The song server's skin group "2": a tradition skin package built from the blue skin flavour.
        File group = new File(Environment.getExternalStorageDirectory(), "MuseLocalServer/__common/skin/2");
        FileUtil3.copyAssets("skin-package/sdm/16_9", group.getPath());
        new File(group, "skin/sdm_16_9.skin").delete();
        Files.copy(new File("target/skins/blue.skin").toPath(), new File(group, "skin/blue.skin").toPath());
        Files.write(new File(group, "config.json").toPath(),
                "{\"name\":\"blue\",\"width\":1920,\"height\":1080,\"isTradition\":true,\"isTabsTradition\":false}".getBytes(StandardCharsets.UTF_8));
        try {
            MainActivity activity = StartTest.launch();
            StartTest.waitFor(activity, TraditionMainFragment.class);
            View root = activity.findViewById(R.id.layout_root);
            // The built-in skin's app background (002_ott's bg_app).
            assertEquals(PURPLE, ((ColorDrawable) root.getBackground()).getColor());

            activity.findViewById(R.id.button_skin).performClick();
            // The song server keeps the chosen skin t1 and the blue group 2 ("2" first).
            assertTrue("skin list", runUntil(() -> list() != null && list().getChildCount() == 2, 10_000));
            list().getChildAt(0).findViewById(R.id.text_status).performClick();
            assertTrue("recoloured", runUntil(() -> root.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) root.getBackground()).getColor() == BLUE, 15_000));
        } finally {
            TraditionShellTest.stop();
        }
    }

    private static RecyclerView list() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.list);
    }

    private static boolean runUntil(BooleanSupplier done, long ms) throws InterruptedException {
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return done.getAsBoolean();
    }
}
