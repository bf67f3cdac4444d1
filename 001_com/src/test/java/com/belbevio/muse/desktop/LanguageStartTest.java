/*
 * Drives the whole app from its start, using D-pad key presses for the settings test. Each press
 * goes through StartLauncher.pressKey followed by 500 ms of real sleep and main-looper time. The
 * first test walks settings to the language dialog, picks 繁體中文 and confirms. It then reads the
 * saved key from a new ConfigPrefs and checks the restart toast, with the restart's timer held on
 * a TestScheduler that is never advanced. The second test stores the "tw" language before launch,
 * gathers the shown texts and pushes two addMedia commands through StartTest.cloud. It then polls
 * the main model's media list for the song's name. Each test undoes its global changes in finally:
 * the Rx scheduler hook, AppConfig.language and the cloud server.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevio.muse.desktop.common.bean.LanguageItem;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.ott.setting.OttSettingsStartTest;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The settings' language row chooses the language by keys and saves it; the saved choice takes effect at the next start: the screen's strings and the song names are traditional. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LanguageStartTest {

    /** Settings, 界面设置, the language row (on in the shipped settings): 繁體中文 chosen in its dialog by keys is saved, and the app says it restarts. */
    @Test
    public void languageChosenInTheSettingsIsSaved() throws Exception {
        // Leaving touch mode lets views take focus from key presses, which every step below relies
        // on.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        try {
            MainActivity activity = StartTest.launch();
            StartTest.waitFor(activity, OttMainFragment.class);
            run(1000);
            // The settings button is found by its label and focused directly instead of being
            // reached by keys.
            TraditionPagesStartTest.focusOn(activity, TraditionPagesStartTest.focusable(
                    TraditionPagesStartTest.find(activity.getWindow().getDecorView(), activity.getString(R.string.button_settings))));
            key(activity, "DPAD_CENTER");
            OttSettingsStartTest.waitForSettings(activity, 1);
            OttSettingsStartTest.open(activity, R.string.page_settings_ui);
            OttSettingsStartTest.waitForSettings(activity, 2);
            OttSettingsStartTest.open(activity, R.string.setting_language);
            // The dialog's focus is on cancel: up to the language, OK lists the languages; down to 繁體中文, OK.
            key(activity, "DPAD_UP");
            key(activity, "DPAD_CENTER");
            // At most 10 down presses, stopping as soon as the focused item reads 繁體中文; if it is
            // further down or missing, the assert below fails.
            for (int i = 0; i < 10 && !"繁體中文".equals(focusedText()); i++) {
                key(activity, "DPAD_DOWN");
            }
            assertEquals("繁體中文", focusedText());
            key(activity, "DPAD_CENTER");
            // Down to cancel, right to confirm, OK.
            key(activity, "DPAD_DOWN");
            key(activity, "DPAD_RIGHT");
            assertEquals(R.id.button_confirm, OttSettingsStartTest.top().findFocus().getId());
            // The restart 3 s after the choice ends the process: its timer waits on a clock that doesn't run here.
            TestScheduler clock = new TestScheduler();
            RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
            key(activity, "DPAD_CENTER");
            // The key is read through a new ConfigPrefs over a new ConfigStore, so it must come
            // from what was stored.
            assertEquals("tw", new ConfigPrefs(RuntimeEnvironment.getApplication(), new ConfigStore()).getLanguage().getKey());
            assertEquals(activity.getString(R.string.setting_language_restart), ShadowToast.getTextOfLatestToast());
        } finally {
            // Without this reset, later tests in the same JVM would keep getting the frozen
            // TestScheduler for computation work.
            RxJavaPlugins.reset();
            StartTest.cloud.stop();
        }
    }

    /**
     * Each key press is followed by half a second of time, so that focus moves and dialogs open
     * before the next press.
     */
    private static void key(MainActivity activity, String name) throws Exception {
        StartLauncher.pressKey(activity, name);
        run(500);
    }

    /**
     * A focus that is not a TextView, or none at all, yields its String.valueOf form, so the
     * comparison fails without throwing.
     */
    private static String focusedText() {
        View focus = OttSettingsStartTest.top().findFocus();
        return focus instanceof TextView ? ((TextView) focus).getText().toString() : String.valueOf(focus);
    }

    @Test
    public void traditionalChineseShowsOnScreenAndInSongNames() throws Exception {
        // The language is saved before launch, because the choice takes effect only at the next
        // start.
        new ConfigPrefs(RuntimeEnvironment.getApplication(), new ConfigStore())
                .setLanguage(new LanguageItem("tw", "繁體中文", false));
        try {
            MainActivity activity = StartTest.launch();
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            run(1000);
            Set<String> shown = new HashSet<>();
            texts(activity.getWindow().getDecorView(), shown);
            // The traditional strings must be shown and the simplified 设置 must not, so a mix of
            // both fails.
            assertTrue(shown.toString(), shown.contains("歌曲推薦") && shown.contains("設置") && !shown.contains("设置"));
            // Waits for up to 100 rounds of 100 ms, about 10 s, until a box has connected, since a
            // push sent before that would not reach the box.
            for (int i = 0; i < 100 && StartTest.cloud.connectedBoxes() == 0; i++) {
                run(100);
            }
            for (String song : new String[]{"1003", "1008"}) {
                // Each push must return 1 before the test goes on.
                assertEquals(1, StartTest.cloud.push("{\"cmd\":\"addMedia\",\"id\":\"o" + song + "\",\"media_id\":\"" + song
                        + "\",\"media_type\":1,\"nickname\":\"phone\",\"headimgurl\":\"\"}"));
                run(500);
            }
            String name = null;
            // Polls for up to about 10 s until song 1008 appears in the media list; name stays
            // null until then, and the assert then fails.
            for (int i = 0; i < 100 && name == null; i++) {
                run(100);
                for (Media media : main.mainModel.getMediaList()) {
                    if ("1008".equals(media.getMediaId())) {
                        name = media.getMediaName();
                    }
                }
            }
            assertEquals("紅豆", name);
        } finally {
            // AppConfig.language is static, so it is set back to "cn" to keep the traditional
            // setting out of later tests.
            AppConfig.language = "cn";
            StartTest.cloud.stop();
        }
    }

    /**
     * Collects the text of every shown TextView, depth first; the loop's ViewGroup check makes
     * leaves run it zero times.
     */
    private static void texts(View v, Set<String> into) {
        if (v instanceof TextView && v.isShown()) {
            into.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), into);
        }
    }

    /**
     * Each step sleeps 50 ms of real time and moves the paused main looper 50 ms, so ms is rounded
     * up to a multiple of 50: run(120) takes steps at 0, 50 and 100, that is 150 ms.
     */
    private static void run(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
