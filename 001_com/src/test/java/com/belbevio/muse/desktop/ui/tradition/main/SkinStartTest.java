package com.belbevio.muse.desktop.ui.tradition.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The skin dialog lists the skin groups the song server keeps; choosing one downloads and loads it,
 * and the screen takes the new skin's colours.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
// Text is measured as the start command draws it.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinStartTest {
    private static final int PURPLE = 0xFF311B92;
    private static final int BLUE = 0xFF0D47A1;

    /** Keys to the header's skin button, OK: the dialog lists the song server's blue skin; keys to its 立即更换, OK: the blue skin loads. */
    @Test
    public void choosingASkinInTheSkinDialogRecoloursTheScreen() throws Exception {
        TraditionShellTest.chooseSkin(true, false);
        TraditionShellTest.serveBlueSkin();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        try {
            MainActivity activity = StartTest.launch();
            StartTest.waitFor(activity, TraditionMainFragment.class);
            View root = activity.findViewById(R.id.layout_root);
            // The built-in skin's app background (002_ott's bg_app).
            assertEquals(PURPLE, ((ColorDrawable) root.getBackground()).getColor());

            TraditionPagesStartTest.run(3000);
            TraditionPagesStartTest.focusOn(activity, activity.findViewById(R.id.button_skin));
            StartLauncher.pressKey(activity, "DPAD_CENTER");
            // The song server keeps the chosen skin t1 and the blue group 2 ("2" first).
            assertTrue("skin list", runUntil(() -> list() != null && list().getChildCount() == 2, 10_000));
            TraditionPagesStartTest.run(1000);
            TextView status = list().getChildAt(0).findViewById(R.id.text_status);
            assertEquals(activity.getString(R.string.skin_change_now), status.getText().toString());
            TraditionPagesStartTest.focusOn(activity, status);
            StartLauncher.pressKey(activity, "DPAD_CENTER");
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
