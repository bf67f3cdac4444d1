/*
 * Drives the program from launch with simulated remote keys and checks that dialogs opened from
 * the home page and from the tradition control bar act and then close. Each test stores settings
 * through ConfigPrefs before launch. It then starts the program through launch, which waits for
 * the program to replace FeatureFlags.songConfig and only then applies the test's switches. Focus
 * moves with walkTo, and OK is pressed through keys. open treats the newest shown dialog as the
 * one the button opened, and closeByBack checks that BACK hides it and hands focus back to that
 * button; walkTo is public and the licence tests use it too.
 */
package com.belbevio.muse.desktop.ui.ott.main;

import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.keys;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.AtmosphereConfig;
import com.belbevio.muse.desktop.ConfigPrefs;
import com.belbevio.muse.desktop.ConfigStore;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.VideoPlayerBase;
import com.belbevio.muse.desktop.common.configuration.Configuration;
import com.belbevio.muse.desktop.start.PlaybackHost;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.video.videoview.MuseVideoView;
import com.belbevio.muse.desktop.ui.ott.home.OttHomePagerFragment;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionMainFragment;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionShellTest;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.function.Consumer;

/** From the start by remote keys: the home page's and the control bars' dialogs open, do their main action and close by BACK with the focus back. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class CtrlDialogsStartTest {

    /** A box with light control and the language button (its settings ui.lightCtrl, language.homepageButton) and a venue's light scenes: atmosphere picks a scene; language stores the choice. */
    @Test
    public void homeAtmosphereAndLanguageButtons() throws Exception {
        // The prefs are written before launch so the program reads the stored light scenes at
        // start, and the same object reads the stored language back at the end.
        ConfigPrefs prefs = new ConfigPrefs(RuntimeEnvironment.getApplication(), new ConfigStore());
        // The eight light scenes the settings' light type stores.
        prefs.setLightCtrl(AtmosphereConfig.createPlayCtrl8(RuntimeEnvironment.getApplication()));
        // Both switches go onto the configuration the program loaded at start; the home page's
        // buttons are then taken from its private fields.
        MainActivity activity = launch(c -> {
            c.ui.lightCtrl = true;
            c.language.homepageButton = true;
        });
        try {
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            // Three seconds of loop time let the home pager settle before its button fields are
            // read.
            run(3000);
            OttHomePagerFragment home = main.findFragment(OttHomePagerFragment.class);
            // The field is read by name through reflection, so renaming it breaks the test at run
            // time, not at compile time.
            View atmosphere = ReflectionHelpers.getField(home, "atmosphereButton");
            Dialog dialog = open(activity, atmosphere);
            View rock = dialog.findViewById(R.id.button_rock);
            walkTo(activity, rock);
            keys(activity, "DPAD_CENTER");
            // Picking rock must set the play control's current light to "3" and show the selected
            // mark inside the same button.
            assertEquals("3", main.playControl.getCurrentLight());
            assertTrue("the picked scene shows selected", rock.findViewById(R.id.image_selected).isShown());
            closeByBack(activity, dialog, atmosphere);

            View language = ReflectionHelpers.getField(home, "languageButton");
            dialog = open(activity, language);
            walkTo(activity, dialog.findViewById(R.id.text_language));
            keys(activity, "DPAD_CENTER");
            // Choosing the language row opens a second dialog, the list, which is the newest
            // dialog at this point.
            Dialog list = ShadowDialog.getLatestDialog();
            // The entry is found by its shown text, and focus is walked to its nearest focusable
            // ancestor, since the text view itself may not take focus.
            walkTo(activity, focusable(find(list.getWindow().getDecorView(), "繁體中文")));
            keys(activity, "DPAD_CENTER");
            // Picking an entry closes the list, while the language dialog under it stays open for
            // its confirm button.
            assertFalse(list.isShowing());
            walkTo(activity, dialog.findViewById(R.id.button_confirm));
            // The restart 3 s after the choice ends the process: its timer waits on a clock that doesn't run here.
            TestScheduler clock = new TestScheduler();
            // The handler is set just before confirm, and the finally block undoes it with
            // RxJavaPlugins.reset so later tests get the real computation scheduler.
            RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
            keys(activity, "DPAD_CENTER");
            assertFalse(dialog.isShowing());
            // The choice is already stored as key "tw" even though the restart never fires.
            assertEquals("tw", prefs.getLanguage().getKey());
        } finally {
            // The language is reset to "cn" because AppConfig is static and shared by later tests
            // in this class loader.
            RxJavaPlugins.reset();
            AppConfig.language = "cn";
            StartTest.cloud.stop();
        }
    }

    /** The tradition control bar of a box with full tone control (its setting player.fullToneCtrl): tone and light scenes open by OK, act and close by BACK. */
    @Test
    @Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
    public void barToneScoreAndLightDialogs() throws Exception {
        ConfigPrefs prefs = new ConfigPrefs(RuntimeEnvironment.getApplication(), new ConfigStore());
        prefs.setLightCtrl(AtmosphereConfig.createPlayCtrl8(RuntimeEnvironment.getApplication()));
        // The skin is chosen before launch, so the main screen waited for is TraditionMainFragment
        // rather than OttMainFragment.
        TraditionShellTest.chooseSkin(true, false);
        // The video's idle timer off, so a slow run keeps it windowed.
        RuntimeEnvironment.getApplication().getSharedPreferences("muse_config", 0).edit().putInt("fullscreen_delay", -1).commit();
        MainActivity activity = launch(c -> c.player.fullToneCtrl = true);
        try {
            TraditionMainFragment main = StartTest.waitFor(activity, TraditionMainFragment.class);
            // A phone orders a song; it plays.
            for (int i = 0; i < 100 && StartTest.cloud.connectedBoxes() == 0; i++) {
                run(100);
            }
            // The push must reach exactly one box, the launched one.
            assertEquals(1, StartTest.cloud.push("{\"cmd\":\"addMedia\",\"id\":\"o1003\",\"media_id\":\"1003\",\"media_type\":1,\"nickname\":\"phone\",\"headimgurl\":\"\"}"));
            MuseVideoView video = main.screenCtrl.getVideoView();
            // Up to 300 passes: each pass runs the loop for 50 ms and calls
            // PlaybackHost.createSurfaces on the window, until the play control reports playing
            // and the video position is past zero.
            for (int i = 0; i < 300 && !(main.playControl.isPlaying() && video.getCurrentPosition() > 0); i++) {
                run(50);
                PlaybackHost.createSurfaces(activity.getWindow().getDecorView());
            }
            // The player is a private field of the video view, and its pitch before the dialog is
            // the baseline for the check below.
            VideoPlayerBase player = ReflectionHelpers.getField(video, "player");
            int pitch = player.getPitch();

            View tone = activity.findViewById(R.id.ctrl_tone);
            Dialog dialog = open(activity, tone);
            // The plus image inside the number-change view is the tone-up control.
            View up = dialog.findViewById(R.id.number_change_view_key).findViewById(R.id.image_plus);
            walkTo(activity, up);
            keys(activity, "DPAD_CENTER");
            // One OK on plus must raise the pitch by exactly one, for example from 0 to 1.
            assertEquals("tone up raises the player's pitch", pitch + 1, player.getPitch());
            closeByBack(activity, dialog, tone);

            View light = activity.findViewById(R.id.ctrl_light);
            dialog = open(activity, light);
            View rock = dialog.findViewById(R.id.button_rock);
            walkTo(activity, rock);
            keys(activity, "DPAD_CENTER");
            // The bar's light dialog must set the same light "3" for rock as the home atmosphere
            // dialog does.
            assertEquals("3", main.playControl.getCurrentLight());
            closeByBack(activity, dialog, light);
        } finally {
            // Cleanup for the tradition runs goes through TraditionShellTest.stop, the counterpart
            // of its chooseSkin call above.
            TraditionShellTest.stop();
        }
    }

    /** The box scores singing (the shipped setting song.score): while a song plays, the bar's score dialog takes keys and stores the chosen mode. */
    @Test
    @Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
    public void barScoreModeStoredWhenScoring() throws Exception {
        // No light scenes are stored here; prefs is kept only to read the score mode back after
        // confirm.
        ConfigPrefs prefs = new ConfigPrefs(RuntimeEnvironment.getApplication(), new ConfigStore());
        TraditionShellTest.chooseSkin(true, false);
        RuntimeEnvironment.getApplication().getSharedPreferences("muse_config", 0).edit().putInt("fullscreen_delay", -1).commit();
        // An empty consumer leaves the loaded configuration as it is, so scoring follows the
        // shipped setting.
        MainActivity activity = launch(c -> { });
        try {
            TraditionMainFragment main = StartTest.waitFor(activity, TraditionMainFragment.class);
            for (int i = 0; i < 100 && StartTest.cloud.connectedBoxes() == 0; i++) {
                run(100);
            }
            assertEquals(1, StartTest.cloud.push("{\"cmd\":\"addMedia\",\"id\":\"o1003\",\"media_id\":\"1003\",\"media_type\":1,\"nickname\":\"phone\",\"headimgurl\":\"\"}"));
            MuseVideoView video = main.screenCtrl.getVideoView();
            for (int i = 0; i < 300 && !(main.playControl.isPlaying() && video.getCurrentPosition() > 0); i++) {
                run(50);
                PlaybackHost.createSurfaces(activity.getWindow().getDecorView());
            }
            View score = activity.findViewById(R.id.ctrl_score);
            Dialog dialog = open(activity, score);
            // Choosing the pro option and confirming must show the success toast and store score
            // mode 1.
            walkTo(activity, dialog.findViewById(R.id.option_pro));
            keys(activity, "DPAD_CENTER");
            walkTo(activity, dialog.findViewById(R.id.button_confirm));
            keys(activity, "DPAD_CENTER");
            assertEquals(activity.getString(R.string.setting_score_mode_change_success), ShadowToast.getTextOfLatestToast());
            assertEquals(1, prefs.getScoreMode());
        } finally {
            TraditionShellTest.stop();
        }
    }

    /** Starts the program; once it has read its settings file, sets them as the test's own settings file would. */
    private static MainActivity launch(Consumer<Configuration> settings) throws Exception {
        // Touch mode is turned off before launch, as on a TV, so the windows start with key focus.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // The old configuration object is kept so the wait can tell by identity when the program
        // replaces it, checking every 10 ms for up to about 6 s; if no new object appears, the
        // switches go onto the old one.
        Configuration before = FeatureFlags.songConfig;
        MainActivity activity = StartTest.launch();
        for (int i = 0; i < 600 && FeatureFlags.songConfig == before; i++) {
            Thread.sleep(10);
        }
        // Applied after the swap, so the program's own load cannot overwrite the test's values.
        settings.accept(FeatureFlags.songConfig);
        return activity;
    }

    /** Keys to the view, OK: the dialog it opens. */
    private static Dialog open(MainActivity activity, View button) throws Exception {
        walkTo(activity, button);
        keys(activity, "DPAD_CENTER");
        // getLatestDialog gives the most recently created dialog, which is taken as the one this
        // OK opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("OK opens no dialog", dialog != null && dialog.isShowing());
        return dialog;
    }

    private static void closeByBack(MainActivity activity, Dialog dialog, View button) throws Exception {
        // Both checks run right after the key, with no extra wait.
        keys(activity, "BACK");
        assertFalse("BACK closes the dialog", dialog.isShowing());
        assertTrue("focus returns to the button", button.hasFocus());
    }

    /** Arrow keys toward the view until it has the focus, as a user turns toward it. */
    public static void walkTo(MainActivity activity, View target) throws Exception {
        // seen records the views that held focus; a view focused a second time means vertical
        // moves are stuck, so the next key goes sideways.
        java.util.Set<View> seen = new java.util.HashSet<>();
        StringBuilder path = new StringBuilder();
        // At most 30 keys are sent, and the loop ends as soon as the target has focus.
        for (int i = 0; i < 30 && !target.hasFocus(); i++) {
            View focus = target.getRootView().findFocus();
            Rect f = new Rect();
            Rect t = new Rect();
            target.getGlobalVisibleRect(t);
            // With nothing focused, DOWN is sent so that some view takes focus.
            String key = "DPAD_DOWN";
            if (focus != null) {
                focus.getGlobalVisibleRect(f);
                // A horizontal key is chosen when the focus and the target share rows. For
                // example, focus top 100 bottom 150 and target top 120 bottom 170 overlap, so LEFT
                // or RIGHT is picked by the centres; otherwise UP or DOWN is picked by the
                // vertical centres.
                boolean across = (f.top < t.bottom && t.top < f.bottom) || !seen.add(focus);
                key = across ? (t.centerX() < f.centerX() ? "DPAD_LEFT" : "DPAD_RIGHT") : (t.centerY() < f.centerY() ? "DPAD_UP" : "DPAD_DOWN");
                // path logs each focused view's class, its rectangle and the key sent, for the
                // failure message.
                path.append(focus.getClass().getSimpleName()).append(f.toShortString()).append(' ');
            }
            path.append(key).append(' ');
            keys(activity, key);
        }
        assertTrue("no key path to " + target + ": " + path, target.hasFocus());
    }

    /**
     * Depth-first search for the first shown TextView whose text equals the given text; returns
     * null when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        // The loop condition doubles as the ViewGroup check, so a leaf that does not match returns
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Climbs the parents to the first focusable view; if none is found, the view itself is
     * returned so walkTo still has a target.
     */
    private static View focusable(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isFocusable()) {
                return v;
            }
        }
        return view;
    }
}
